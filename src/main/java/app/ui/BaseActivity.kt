package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.rating.BasePresenter

/**
 * Base of the section screens: once the screen is built, onAdsLoaded() lets it show its first content.
 */
abstract class BaseActivity : AppCompatActivity() {

    open fun onAdsLoaded() {}

    open fun createAdConfig(): BasePresenter? = null

    open fun getBasePresenter(): BasePresenter? = null

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onAdsLoaded()
    }
}

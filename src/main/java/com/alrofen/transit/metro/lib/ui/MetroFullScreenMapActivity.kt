/*
 * Shows a single map image from the app's assets in a zoomable view that fills the screen. The
 * image is loaded on each resume and recycled on each pause, so it takes memory only while the
 * screen is visible. The companion start method opens the screen with a custom transition.
 */
package com.alrofen.transit.metro.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

import app.ads.SimpleAdsActivity
import app.rating.BasePresenter

import res.AnimResIds
import res.LayoutResIds
import res.ResourceIds
import res.StringResIds

/**
 * Shows the metro map full screen.
 */
class MetroFullScreenMapActivity : SimpleAdsActivity() {

    override fun createAdConfig(): BasePresenter? {
        return null
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResIds.fullScreenMap)
    }

    protected override fun onPause() {
        super.onPause()

        // Release the map bitmap while the screen is not visible
        val imageView: SubsamplingScaleImageView = findViewById(ResourceIds.mapView)
        imageView.recycle()

        // The exit animation is overridden only when the activity is closing, not when another
        // screen merely covers it.
        if (isFinishing()) {
            overridePendingTransition(
                AnimResIds.slideIn,
                AnimResIds.fadeOut
            )
        }
    }

    protected override fun onResume() {
        super.onResume()

        val imageView: SubsamplingScaleImageView = findViewById(ResourceIds.mapView)
        // The image must be set again on every resume, because onPause recycled the one loaded
        // before.
        imageView.setImage(ImageSource.asset(getString(StringResIds.mapImage)))
    }

    companion object {
        /**
         * Start the activity.
         *
         * @param context
         * the context
         */
        fun start(context: Context) {
            val intent = Intent(context, MetroFullScreenMapActivity::class.java)
            context.startActivity(intent)

            // Only an AppCompatActivity gets the custom transition; from any other Context the
            // default one is kept.
            if (context is AppCompatActivity) {
                context.overridePendingTransition(
                    AnimResIds.slideOut,
                    AnimResIds.slideIn
                )
            }
        }
    }
}

package favorites

import android.content.Context
import app.ui2.FavoriteButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A screen's favourite button that the screen sets up once: its button, its two icons, what a confirmed
 * removal and a press do.
 */
interface FavoriteView : FavoriteButton {
    fun setupFavoriteButton(
        context: Context,
        favoriteView: FloatingActionButton,
        unfavoriteDrawable: Int,
        favoriteDrawable: Int,
        favoriteRemovalConfirmationAction: () -> Unit,
        favoritePressedAction: () -> Unit
    )
}

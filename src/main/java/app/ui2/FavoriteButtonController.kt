/*
 * Carries out the FavoriteView callbacks on a floating action button: bind, also reached through
 * setupFavoriteButton, stores the context, both icon ids and the removal action, and wires clicks
 * to favoritePressedAction. A click only runs that action; the icon changes solely when
 * showFavorited or showUnfavorited is called back, and removal goes through showRemovalDialog,
 * whose positive button runs the stored confirmation action. bind must run before any other
 * method, since the fields are lateinit or start as -1.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import resources.IconResources
import resources.PermissionConstants
import support.fadeIn
import favorites.FavoriteView

internal class FavoriteButtonController : FavoriteView {
    lateinit var context: Context
    lateinit var favoriteView: FloatingActionButton
    /**
     * Both icon ids stay -1 until bind stores the caller's drawable ids; showUnfavorited and
     * showFavorited pass them to setImageResource.
     */
    private var unfavoriteIconRes: Int = -1
    private var favoriteIconRes: Int = -1
    lateinit var favoriteRemovalConfirmationAction: () -> Unit

    override fun showAddedMessage() {
        Toast.makeText(context, PermissionConstants.favoriteAdded, Toast.LENGTH_SHORT).show()
    }

    override fun showRemovedMessage() {
        Toast.makeText(context, PermissionConstants.favoriteRemoved, Toast.LENGTH_SHORT).show()
    }

    override fun showFavorited() {
        with(favoriteView) {
            setImageResource(favoriteIconRes)
            // Fades in only when the button is not visible, so repeated calls just swap the icon
            // without running the animation again.
            if (visibility != View.VISIBLE) {
                fadeIn()
            }
        }
    }

    override fun showUnfavorited() {
        with(favoriteView) {
            setImageResource(unfavoriteIconRes)
            if (visibility != View.VISIBLE) {
                fadeIn()
            }
        }
    }

    override fun showRemovalDialog() {
        MaterialDialog(context).apply {
            // The !! throws if the drawable cannot be loaded.
            icon(drawable = AppCompatResources.getDrawable(context, IconResources.favoriteRemovalIcon)!!)
            title(PermissionConstants.favoriteRemovalTitle)
            message(PermissionConstants.favoriteRemovalMessage)
            // Only the positive button runs the stored removal action; cancelling leaves the
            // favorite in place.
            positiveButton(PermissionConstants.accept) {
                favoriteRemovalConfirmationAction()
            }
            negativeButton(PermissionConstants.cancel)
            show()
        }
    }

    override fun setupFavoriteButton(
            context: Context,
            favoriteView: FloatingActionButton,
            unfavoriteDrawable: Int,
            favoriteDrawable: Int,
            favoriteRemovalConfirmationAction: () -> Unit,
            favoritePressedAction: () -> Unit
    ) = bind(context, favoriteView, unfavoriteDrawable, favoriteDrawable, favoriteRemovalConfirmationAction, favoritePressedAction)

    fun bind(
            context: Context,
            favoriteView: FloatingActionButton,
            unfavoriteDrawable: Int,
            favoriteDrawable: Int,
            favoriteRemovalConfirmationAction: () -> Unit,
            favoritePressedAction: () -> Unit
    ) {
        this.context = context
        this.favoriteRemovalConfirmationAction = favoriteRemovalConfirmationAction
        this.unfavoriteIconRes = unfavoriteDrawable
        this.favoriteIconRes = favoriteDrawable
        this.favoriteView = favoriteView

        favoriteView.setOnClickListener {
            favoritePressedAction()
        }
    }
}

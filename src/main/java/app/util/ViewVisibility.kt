/*
 * Extension shortcuts that hand a view to support's hide and show.
 */
package app.util

import android.view.View

fun View.hide() = support.hide(this)

fun View.show() = support.show(this)

/*
 * Gives string ids for the developer dialog, its cancel button and the sharing text, read from R
 * on each access.
 */
package strings

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object AppResources {
    val developer_dialog_message: Int get() = R.string.developer_dialog_message
    val developer_dialog_open: Int get() = R.string.developer_dialog_open
    val dialog_cancel: Int get() = R.string.dialog_cancel
    val sharing_message: Int get() = R.string.sharing_message
    val sharing_dynamic_link: Int get() = R.string.sharing_dynamic_link
}

/*
 * Copies the consent screens' R.id values into compile-time constants, under the same names as the
 * resources.
 */
package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The consent screens' view ids, by the names the code reads.
 */
object ViewIds {
    /**
     * toolbar and progressBar are the same R.id values that IdRes holds.
     */
    const val toolbar = R.id.toolbar
    const val progressBar = R.id.progressBar
    const val analyticsCheckBox = R.id.analyticsCheckBox
    const val marketingCheckBox = R.id.marketingCheckBox
    const val descriptionTextView = R.id.descriptionTextView
    const val acceptButton = R.id.acceptButton
    const val rejectButton = R.id.rejectButton
    const val primaryTextView = R.id.primaryTextView
    const val secondaryTextView = R.id.secondaryTextView
    const val button = R.id.button
    const val checkBox = R.id.checkBox
}

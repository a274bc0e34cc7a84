/*
 * Shows and edits a user's consent settings through a view model supplied by Koin. The view
 * model's state stream drives the progress bar, the two checkboxes and the description text, while
 * buttons and checkbox toggles are passed back to it. A second stream of one-off events opens
 * URLs, shows two non-cancelable confirmation dialogs, clears the app's data or shows a toast. The
 * listener methods are private extension functions in the companion object, so they can reach the
 * activity's private view model.
 */
package com.alrofen.gdpr.lib.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.afollestad.materialdialogs.MaterialDialog
import events.ObserverAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.LayoutIds
import resources.StringIds
import resources.ViewIds
import support.gone
import support.openUrl
import support.visible
import gdpr.viewmodel.GdprSettingsViewModel
import gdpr.viewmodel.GdprSettingsViewModel.SettingsEvent
import gdpr.viewmodel.GdprSettingsViewModel.SettingsState

class GdprSettingsActivity2: AppCompatActivity() {

    /**
     * Koin resolves this lazily on first access, which happens in onCreate after super.onCreate
     * has run.
     */
    private val viewModel by viewModel<GdprSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.gdprSettings)
        // The home-as-up arrow enabled here is handled in onOptionsItemSelected.
        findViewById<MaterialToolbar>(ViewIds.toolbar).let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                title = getString(StringIds.settingsTitle)
            }

        }
        val activity = this
        // With the activity as lifecycle owner, state arrives only once the activity is started.
        // So the checkbox listeners attached further down are already in place when the first
        // state is applied.
        viewModel.state.observe(activity) {
            when (it) {
                // Both checkboxes are disabled while loading, so the user cannot send toggles to
                // the model mid-load.
                SettingsState.SettingsLoading -> {
                    findViewById<LinearProgressIndicator>(ViewIds.progressBar).visible()
                    findViewById<MaterialCheckBox>(ViewIds.analyticsCheckBox).isEnabled = false
                    findViewById<CheckBox>(ViewIds.marketingCheckBox).isEnabled = false
                }
                is SettingsState.Success -> {
                    findViewById<LinearProgressIndicator>(ViewIds.progressBar).gone()
                    findViewById<MaterialCheckBox>(ViewIds.analyticsCheckBox).apply {
                        isChecked = true
                        isEnabled = true
                    }
                    findViewById<CheckBox>(ViewIds.marketingCheckBox).apply {
                        // The listener is detached while the published value is applied, so the
                        // model is not handed back the value it just published.
                        if (isChecked != it.thirdPartyConsent) {
                            setOnCheckedChangeListener(null)
                            isChecked = it.thirdPartyConsent
                            setOnCheckedChangeListener { button, isChecked -> activity.onMarketingToggled(button, isChecked) }
                        }
                        isEnabled = true
                    }
                    // The description text shows the uid carried by the success state.
                    findViewById<TextView>(ViewIds.descriptionTextView).text = it.uid
                }
            }.exhaustive
        }
        // Accept and reject both call the third-party consent method, with true and false
        // respectively. This is the same call the marketing checkbox makes.
        findViewById<MaterialButton>(ViewIds.acceptButton).setOnClickListener { activity.onAcceptClick(it) }
        findViewById<MaterialButton>(ViewIds.rejectButton).setOnClickListener { activity.onRejectClick(it) }
        // The analytics box maps to app consent, and the marketing box maps to third-party
        // consent.
        findViewById<MaterialCheckBox>(ViewIds.analyticsCheckBox).setOnCheckedChangeListener { button, isChecked -> activity.onAnalyticsToggled(button, isChecked) }
        findViewById<CheckBox>(ViewIds.marketingCheckBox).setOnCheckedChangeListener { button, isChecked -> activity.onMarketingToggled(button, isChecked) }
        viewModel.events.observe(this, ObserverAdapter<SettingsEvent> {
            when (it) {
                is SettingsEvent.ShowTerms -> openUrl(this, it.url)
                is SettingsEvent.ShowPrivacyPolicy -> openUrl(this, it.url)
                // The dialog cannot be dismissed without a choice. Confirming asks the model to
                // close the screen, and declining reloads state so the checkboxes reflect stored
                // values again.
                SettingsEvent.ShowAppConsentDisabled -> MaterialDialog(this).apply {
                    title(StringIds.confirmDialogTitle)
                    message(StringIds.confirmDialogMessage)
                    positiveButton(StringIds.positiveButton) { _ -> viewModel.onCloseScreen() }
                    negativeButton(StringIds.negativeButton) { _ -> viewModel.refreshState() }
                    cancelable(false)
                    show()
                }
                // This is a second, separate confirmation. Only its positive button triggers the
                // final account and data elimination.
                SettingsEvent.CloseScreen -> MaterialDialog(this).apply {
                    title(StringIds.secondDialogTitle)
                    message(StringIds.secondDialogMessage)
                    positiveButton(StringIds.positiveButton) { _ -> viewModel.onUserConfirmedFinalAccountAndDataElimination() }
                    negativeButton(StringIds.negativeButton) { _ -> viewModel.refreshState() }
                    cancelable(false)
                    show()
                }
                SettingsEvent.AccountDeleted -> {
                    // clearApplicationUserData erases this app's local data, and the system stops
                    // the app. Its boolean result is ignored here.
                    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    am.clearApplicationUserData()
                }
                SettingsEvent.DataEliminated -> {
                    Toast.makeText(this, getString(StringIds.dataEliminatedMessage), Toast.LENGTH_LONG).show()
                }
            }.exhaustive
        })
    }

    /**
     * The extension functions take the activity as receiver, which lets the listener lambdas in
     * onCreate call them with the activity reference.
     */
    companion object {

        /**
         * The activity is launched with an explicit intent and no extras, so all its content comes
         * from the view model.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GdprSettingsActivity2::class.java))
        }

        private fun GdprSettingsActivity2.onAcceptClick(button: View) {
            viewModel.onThirdPartyConsentChanged(true)
        }

        private fun GdprSettingsActivity2.onRejectClick(button: View) {
            viewModel.onThirdPartyConsentChanged(false)
        }

        private fun GdprSettingsActivity2.onAnalyticsToggled(button: CompoundButton, isChecked: Boolean) {
            viewModel.onAppConsentChanged(isChecked)
        }

        private fun GdprSettingsActivity2.onMarketingToggled(button: CompoundButton, isChecked: Boolean) {
            viewModel.onThirdPartyConsentChanged(isChecked)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in onCreate. The activity just finishes
        // instead of navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows a notice in a bottom sheet that the user cannot cancel. Each click and each checkbox
 * change goes to GdprNoticeViewModel, and the view model's events come back as a toast, a
 * dismissal, an opened URL or a started settings activity. A NoticeAccepted event sets the
 * accepted flag and then dismisses the sheet. onDismiss then tells the host activity, if it
 * implements CompletionListener.
 */
package app.consent

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.alrofen.gdpr.lib.ui.GdprSettingsActivity2
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import support.openUrl
import events.ObserverAdapter
import gdpr.viewmodel.GdprNoticeViewModel
import gdpr.viewmodel.GdprNoticeViewModel.NoticeEvent
import resources.LayoutIds
import resources.StringIds
import resources.ViewIds

class ConsentBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: GdprNoticeViewModel by viewModel()
    /**
     * Stays false until the NoticeAccepted event or a caller sets it, so onDismiss tells the host
     * only when the dismissal follows acceptance.
     */
    private var accepted = false

    companion object {
        fun create() = ConsentBottomSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.bottomSheet, container, false)
    }

    private fun onPrimaryClick(v: View) = viewModel.onPrivacyPolicyPressed()

    private fun onSecondaryClick(v: View) = viewModel.onAdminConfigurationPressed()

    private fun onTertiaryClick(v: View) = viewModel.onAcceptPressed()

    /**
     * A checked box calls onConfirmRead and an unchecked box calls onCancelConfirmRead, so the
     * view model sees every toggle in both directions.
     */
    private fun onCheckedChanged(btn: CompoundButton, isChecked: Boolean) =
        if (isChecked) {
            viewModel.onConfirmRead()
        } else {
            viewModel.onCancelConfirmRead()
        }

    fun setAccepted(accepted: Boolean) {
        this.accepted = accepted
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The flag check and the type check must both pass; a host activity that does not
        // implement CompletionListener is never notified.
        if (accepted && activity is CompletionListener) {
            (activity as CompletionListener).onConsentCompleted()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This stops back presses and outside touches from closing the sheet.
        isCancelable = false

        requireView().findViewById<TextView>(ViewIds.primaryTextView).setOnClickListener(::onPrimaryClick)
        requireView().findViewById<TextView>(ViewIds.secondaryTextView).setOnClickListener(::onSecondaryClick)
        requireView().findViewById<Button>(ViewIds.button).setOnClickListener(::onTertiaryClick)
        requireView().findViewById<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener(::onCheckedChanged)

        // The observer is tied to viewLifecycleOwner, so events stop when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, ObserverAdapter { event ->
            when (event) {
                is NoticeEvent.ShowConfirmReadPrompt -> {
                    context?.let {
                        Toast.makeText(it, it.getString(StringIds.confirmReadPrompt), Toast.LENGTH_SHORT).show()
                    }
                }

                is NoticeEvent.NoticeAccepted -> {
                    // The flag must be set before dismiss(), because onDismiss reads it.
                    setAccepted(true)
                    dismiss()
                }

                is NoticeEvent.ShowPrivacyPolicy -> {
                    activity?.let {
                        // The cast needs the host to be an AppCompatActivity; any other activity
                        // throws ClassCastException here.
                        openUrl(it as AppCompatActivity, event.url)
                    }
                }

                is NoticeEvent.AdminConfigurationOpened -> GdprSettingsActivity2.start(requireContext())
            }.exhaustive
        })
    }

    /**
     * A host activity implements this to learn that the sheet was dismissed after acceptance.
     */
    interface CompletionListener {
        fun onConsentCompleted()
    }
}

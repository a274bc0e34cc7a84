/*
 * Switches a shared progress layout's text and two progress bars between fixed visibility
 * combinations; bind must run first because the binding is lateinit.
 */
package app.ui2

import com.alrofen.transit.shared.databinding.SharedRetrievingDataProgressBinding
// The progress indicators have their own show()/hide(); the aliases make sure the view helpers are used.
import support.hide as hideView
import support.show as showView

internal class ProgressIndicatorController {
    private lateinit var binding: SharedRetrievingDataProgressBinding

    fun bind(binding: SharedRetrievingDataProgressBinding) {
        this.binding = binding
    }

    fun showAllProgress() {
        with(binding) {
            progressTv.showView()
            indeterminatePb.showView()
            determinatePb.showView()
        }
    }

    fun hideAllProgress() {
        with(binding) {
            progressTv.hideView()
            indeterminatePb.hideView()
            determinatePb.hideView()
        }
    }

    /**
     * Hides the text too, leaving the indeterminate bar as the only visible part.
     */
    fun showIndeterminateProgress() {
        binding.progressTv.hideView()
        binding.indeterminatePb.showView()
        binding.determinatePb.hideView()
    }


    fun showDeterminateProgress() {
        binding.progressTv.hideView()
        binding.indeterminatePb.hideView()
        binding.determinatePb.showView()
    }

    /**
     * Only sets the value and does not make the bar visible; pair it with showDeterminateProgress.
     */
    fun setProgress(progress: Int) {
        binding.determinatePb.progress = progress
    }

}

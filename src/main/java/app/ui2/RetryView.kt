package app.ui2

import support.gone as hide
import support.visible as show
import com.alrofen.transit.shared.databinding.SharedRetryBinding

class RetryView {

    private lateinit var binding: SharedRetryBinding

    /**
     * Must run before hideRetryGroup or showRetryGroup, which read the lateinit binding.
     */
    fun bind(binding: SharedRetryBinding, onRetryPressedAction: () -> Unit) {
        this.binding = binding
        binding.retryButton.setOnClickListener { onRetryPressedAction() }
    }

    fun hideRetryGroup() = binding.retryGroup.hide()

    fun showRetryGroup() = binding.retryGroup.show()

}

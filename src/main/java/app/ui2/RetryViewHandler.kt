package app.ui2

import com.alrofen.transit.shared.databinding.SharedRetryBinding

/**
 * A screen's retry views: bound once to the shared retry layout, then shown or hidden.
 */
interface RetryViewHost {
    fun bindRetry(binding: SharedRetryBinding, onRetryPressedAction: () -> Unit)
    fun showRetry()
    fun hideRetry()
}

/**
 * RetryViewHost over the RetryView helper, for screens that take it by delegation.
 */
class RetryViewHandler : RetryViewHost {
    private val retryView = RetryView()

    override fun bindRetry(binding: SharedRetryBinding, onRetryPressedAction: () -> Unit) =
        retryView.bind(binding, onRetryPressedAction)

    override fun showRetry() = retryView.showRetryGroup()

    override fun hideRetry() = retryView.hideRetryGroup()
}

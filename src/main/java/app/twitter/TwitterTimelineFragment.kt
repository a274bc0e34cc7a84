/*
 * Shows a Twitter profile timeline by loading the platform's embed widget into a WebView, driven
 * by states from a Koin-provided DisplayViewModel built with the handle. LoadAndDisplay shows a
 * loading status with the WebView transparent, then loads the embed HTML when online, or schedules
 * a reset after two seconds when offline. When the page finishes, the WebView is revealed after
 * half a second. Idle shows an error and a retry button that calls startLoading. Web links open
 * outside the app.
 */
package app.twitter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.display.DisplayState
import app.display.DisplayViewModel
import app.logging.LogFacade
import app.resources.TwitterResIds
import app.resources.TwitterStrings
import com.alrofen.common.twitter.databinding.FragmentTwitterTimelineBinding
import support.hide
import support.isNetworkConnected
import support.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TwitterTimelineFragment : Fragment() {

    companion object {
        private const val TWITTER_HANDLE = "TWITTER_HANDLE"

        /**
         * Use this factory: the view model reads the handle from arguments, and requireArguments
         * or the !! throws if it is missing.
         */
        fun newInstance(handle: String): TwitterTimelineFragment {
            val bundle = Bundle().apply {
                putString(TWITTER_HANDLE, handle)
            }
            return TwitterTimelineFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentTwitterTimelineBinding? = null

    // Resolves the view model for this fragment, passing the twitter handle as its parameter
    private val viewModel: DisplayViewModel by viewModel {
        parametersOf(requireArguments().getString(TWITTER_HANDLE)!!)
    }

    /**
     * Throws if called while no view exists.
     */
    private fun getBinding(): FragmentTwitterTimelineBinding {
        return binding!!
    }

    /**
     * Safe calls matter here because the posted runnable can run after onDestroyView has cleared
     * the binding.
     */
    private fun revealTimelineDelayed() {
        binding?.webView?.postDelayed({
            revealTimeline()
        }, 500L)
    }

    private fun revealTimeline() {
        binding?.progressBar?.let { hide(it) }
        binding?.twitterStatusTv?.let { hide(it) }
        binding?.retryBt?.let { hide(it) }
        binding?.webView?.alpha = 1.0f
    }

    private fun showError() {
        hide(getBinding().progressBar)
        show(getBinding().twitterStatusTv)
        getBinding().twitterStatusTv.setText(TwitterStrings.timelineError)
        show(getBinding().retryBt)
        getBinding().webView.alpha = 0.0f
    }

    /**
     * Idle is handled as a failure: it shows the error and retry UI.
     */
    private fun onStateChanged(state: DisplayState) {
        when (state) {
            is DisplayState.LoadAndDisplay -> loadTimeline(state.handle)
            is DisplayState.Idle -> showError()
        }
    }

    private fun loadTimeline(handle: String) {
        show(getBinding().progressBar)
        show(getBinding().twitterStatusTv)
        getBinding().twitterStatusTv.setText(TwitterStrings.loadingTimeline)
        hide(getBinding().retryBt)
        // Transparent while loading, so the page is not visible until revealTimeline sets alpha
        // back to 1.
        getBinding().webView.alpha = 0.0f
        LogFacade.logInfo("loadTimeLineForHandle $handle")
        getBinding().webView.settings.javaScriptEnabled = true
        getBinding().webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                onTimelinePageFinished()
            }

            // http and https links start an ACTION_VIEW intent and return true so the WebView
            // stays put. Other schemes return false and load inside the WebView.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                return if (view != null && url != null && (url.startsWith("http://") || url.startsWith(
                        "https://"
                    ))) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    view.context.startActivity(intent)
                    true
                } else {
                    false
                }
            }

            // Same rule for the request-based overload that newer Android versions call instead.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url: String? = request?.url?.toString()
                return if (view != null && url != null && (url.startsWith("http://") || url.startsWith(
                        "https://"
                    ))) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    view.context.startActivity(intent)
                    true
                } else {
                    false
                }
            }
        }
        // With no attached context, the network counts as unavailable.
        val networkAvailable: Boolean = context?.let {
            it.isNetworkConnected()
        } ?: false
        if (networkAvailable) {
            // A true boolean resource adds the data-theme="dark" attribute to the embed anchor;
            // otherwise an empty string is inserted.
            val isNightMode: Boolean = context?.resources?.getBoolean(TwitterResIds.darkThemeRes)
                ?: false
            val darkTheme: String = if (isNightMode) "data-theme=\"dark\"" else ""
            // Inline HTML: an anchor naming the handle plus the async widget script, which renders
            // the timeline. Its onPageFinished then leads to the delayed reveal.
            getBinding().webView.loadData(
                "<a class=\"twitter-timeline\" " + darkTheme + " href=\"" + "https://twitter.com/" + handle + "?ref_src=twsrc%5Etfw\">Tweets by " + handle + "</a> <script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>",
                "text/html",
                "UTF-8"
            )
        } else {
            // Offline: the loading UI stays as is, and after 2000 ms retryLoad resets the view
            // model. This binding access is not null-safe if the view is gone by then.
            getBinding().webView.postDelayed({
                retryLoad()
            }, 2000L)
        }
    }

    private fun onTimelinePageFinished() {
        revealTimelineDelayed()
    }

    private fun retryLoad() {
        viewModel.reset()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTwitterTimelineBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference so the fragment does not keep it past the view's
        // life.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so state updates stop when the view is destroyed and restart
        // with a new view.
        viewModel.getState().observe(viewLifecycleOwner, Observer {
            onStateChanged(it)
        })
        getBinding().retryBt.setOnClickListener {
            onRetryClicked()
        }
    }

    private fun onRetryClicked() {
        viewModel.startLoading()
    }
}

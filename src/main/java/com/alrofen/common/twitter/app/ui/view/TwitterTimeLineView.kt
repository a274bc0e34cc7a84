/*
 * Shows a Twitter timeline widget inside a WebView, with the loading and error states driven by
 * TimeLinePresenter. The init block creates the presenter and inflates the layout. onInitialize
 * then wires the retry button and starts the presenter. loadTimeLine(handle) is this view's
 * TimeLineView callback: it shows a spinner, keeps the WebView invisible until the page has
 * rendered, and loads an HTML snippet that pulls in widgets.js. Without a network connection it
 * shows the error and a retry button after a 2 second delay. setHandle only forwards the handle to
 * the presenter.
 */
package com.alrofen.common.twitter.app.ui.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alrofen.common.twitter.databinding.ViewTwitterTimeLineBinding
import com.alrofen.transit.shared.lib.ui.CustomConstraintLayoutView
import app.logging.LogFacade
import app.rating.BasePresenter
import support.gone
import support.isNetworkConnected
import support.visible
import timeline.TimeLinePresenter
import twitterres.TwitterBools
import twitterres.TwitterLayouts
import twitterres.TwitterStrings

class TwitterTimeLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomConstraintLayoutView(context, attrs, defStyleAttr), TimeLinePresenter.TimeLineView {

    /**
     * Created in init, before the layout is inflated, and exposed again to the base class through
     * basePresenter.
     */
    val presenter: TimeLinePresenter

    private lateinit var binding: ViewTwitterTimeLineBinding

    init {
        presenter = TimeLinePresenter(this)

        // Inflating with attachToRoot true adds the layout as children of this view, and bind
        // wraps the returned root.
        binding = ViewTwitterTimeLineBinding.bind(LayoutInflater.from(context).inflate(TwitterLayouts.timeLineView, this, true))
    }

    override fun onInitialize() {
        // Hiding the button before retrying keeps it out of sight until a later failure reveals it
        // again through showError.
        binding.timeLineRetryBt.setOnClickListener {
            binding.timeLineRetryBt.gone()
            presenter.retry()
        }

        // Started only after the retry listener is in place, so an early failure can already be
        // retried.
        presenter.start()
    }

    override val basePresenter: BasePresenter
        get() = presenter

    private fun showError() {
        binding.timeLineProgress.visibility = View.GONE
        binding.timeLineStatusTv.setText(TwitterStrings.loadError)
        binding.timeLineRetryBt.visible()
    }

    /**
     * The 2000 ms delay is posted through the button's handler, so showError runs on the UI
     * thread.
     */
    fun showErrorDelayed() {
        binding.timeLineRetryBt.postDelayed({
            showError()
        }, 2000)
    }

    override fun loadTimeLine(handle: String) {
        LogFacade.logInfo("loadTimeLineForHandle $handle")

        binding.timeLineProgress.visibility = View.VISIBLE
        binding.timeLineStatusTv.setText(TwitterStrings.loading)
        // Alpha 0 hides the unstyled markup while the widget script runs; onPageFinished restores
        // alpha 1 half a second later.
        binding.timeLineWebView.alpha = 0.0F
        // JavaScript must be on, or the widgets.js script never turns the anchor into a timeline.
        binding.timeLineWebView.settings.javaScriptEnabled = true

        binding.timeLineWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Give the embedded widget time to render before revealing it
                binding.timeLineWebView.postDelayed({
                    binding.timeLineProgress.visibility = View.GONE
                    binding.timeLineWebView.alpha = 1.0F
                }, 500)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (view != null && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }

                return false
            }

            // The request-based overload applies the same http/https rule to the URL taken from
            // the request.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString()
                if (view != null && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

                    return true
                }
                return false
            }
        }

        if (context.isNetworkConnected()) {
            // Reads the darkTheme boolean resource and falls back to false when it cannot be read.
            val darkModeEnabled = context?.resources?.getBoolean(TwitterBools.darkTheme) ?: false

            // When darkModeEnabled is true, data-theme="dark" is placed in the anchor; otherwise
            // nothing is inserted and the widget uses its default theme.
            val theme = if (darkModeEnabled) "data-theme=\"dark\"" else ""

            // The handle is interpolated unescaped into both the profile href and the link text;
            // the text stays visible only if the script fails to load.
            binding.timeLineWebView.loadData("<a class=\"twitter-timeline\" $theme href=\"https://twitter.com/${handle}?ref_src=twsrc%5Etfw\">Tweets by $handle</a> <script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>", "text/html", "UTF-8")
        } else {
            showErrorDelayed()
        }
    }

    fun setHandle(handle: String) {
        presenter.setHandle(handle)
    }
}

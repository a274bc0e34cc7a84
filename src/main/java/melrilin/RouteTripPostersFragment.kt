/*
 * Shows a route's trip poster in a zoomable big image view, driven by a view model's state and
 * events. The view model is built from the route id and type that create stores in the arguments.
 * onCreateView makes sure the BigImageViewer library is set up, inflates the layout and binds the
 * retry and progress views to its root. onViewCreated wires the image loader callback, the retry
 * and progress handlers, both observers and the two buttons. The Loading state and the download
 * callbacks both drive the progress indicator; a failed download goes back to the view model, and
 * the shapes event is passed to the host, which must implement Listener.
 */
package melrilin

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torravel.univ.databinding.FragmentRouteTripPostersBinding
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.ImageLoader
import com.alrofen.transit.shared.databinding.SharedRetrievingDataProgressBinding
import com.alrofen.transit.shared.databinding.SharedRetryBinding
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import imageloader.BigImageConfigFactory
import events.ObserverAdapter as EventObserver
import app.logging.LogFacade
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import platform.BigConfig
import routes.RouteType
import support.hide as hideView
import support.reveal
import support.show as showView
import app.ui2.ProgressIndicatorController
import app.ui2.RetryView
import app.routes.viewmodel.RouteTripPostersViewModel
import app.routes.viewmodel.RouteTripPostersViewModel.RouteTripPostersEvent
import app.routes.viewmodel.RouteTripPostersViewModel.RouteTripPostersViewState
import java.io.File

class RouteTripPostersFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; outside that window the require getters
     * throw IllegalStateException, including for image callbacks that arrive after the view is
     * gone.
     */
    private var postersBinding: FragmentRouteTripPostersBinding? = null

    private var retryBinding: SharedRetryBinding? = null
    private var progressBinding: SharedRetrievingDataProgressBinding? = null

    private var listener: Listener? = null

    private val retryHandler = RetryView()
    private val progressHandler = ProgressIndicatorController()

    private val bigConfig: BigConfig by inject()

    /**
     * Arguments are read lazily on first use. A missing COMPOSED_ROUTE_ID makes the !! throw, and
     * a missing type reads as 0 before RouteType.fromInt.
     */
    private val viewModel: RouteTripPostersViewModel by viewModel {
        parametersOf(
            UnivAgencyAndId(requireArguments().getString(COMPOSED_ROUTE_ID)!!),
            RouteType.fromInt(requireArguments().getInt(KEY_ROUTE_TYPE))
        )
    }

    private val requireBinding get() = checkNotNull(postersBinding)
    private val requireProgressBinding get() = checkNotNull(progressBinding)
    private val requireRetryBinding get() = checkNotNull(retryBinding)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attach fails unless the host context implements Listener, so listener is non-null once
        // onAttach returns.
        listener = context as? Listener
        listener ?: throw ClassCastException("$context must implement RouteTripPostersFragmentListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Runs before inflation, so the library is already set up by the time the layout's image
        // view is created.
        initBigImageView()

        postersBinding = FragmentRouteTripPostersBinding.inflate(inflater, container, false)
        // Both helper bindings are bound to this fragment's root, so their views must be inside
        // this layout.
        retryBinding = SharedRetryBinding.bind(requireBinding.root)
        progressBinding = SharedRetrievingDataProgressBinding.bind(requireBinding.root)

        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupImageCallback()

        bindRetry(requireRetryBinding, viewModel::onRetryPressed)
        bindProgress(requireProgressBinding)

        // Both observers use viewLifecycleOwner, so they stop with the view and are registered
        // again when the view is recreated.
        viewModel.viewState.observe(viewLifecycleOwner, ::observeState)
        viewModel.events.observe(viewLifecycleOwner, EventObserver(::observeEvents))

        requireBinding.directionFab.setOnClickListener(::onDirectionClicked)
        requireBinding.shapesFab.setOnClickListener(::onShapesClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the bindings means the fragment keeps no reference to views after its view is
        // destroyed.
        postersBinding = null
        retryBinding = null
        progressBinding = null
    }

    /**
     * Any exception from the probe counts as not initialized. Setup uses the application context,
     * so the process-wide loader holds no reference to this fragment's context.
     */
    private fun initBigImageView() {
        // imageLoader() throws while BigImageViewer has not been initialized yet
        try {
            BigImageViewer.imageLoader()
            LogFacade.logInfo("BIG already initialized")
        } catch (e: Exception) {
            LogFacade.logInfo("BIG initialize")
            BigImageViewer.initialize(
                BigImageConfigFactory.build(
                    requireContext().applicationContext,
                    bigConfig.config
                )
            )
        }
    }

    private fun setupImageCallback() {
        // During a download, onStart switches to indeterminate progress, onProgress sets the
        // percent, and onSuccess hides progress and shows the image. onFail does not show retry
        // itself; it calls viewModel.showError, and the resulting state decides the UI.
        val callback = object : ImageLoader.Callback {
            override fun onCacheHit(imageType: Int, image: File?) {
                LogFacade.logInfo("BIG onCacheHit ${image?.path}")
            }

            override fun onCacheMiss(imageType: Int, image: File?) {
                LogFacade.logInfo("BIG onCacheMiss ${image?.path}")
            }

            override fun onStart() {
                LogFacade.logInfo("BIG onStart")
                showLoading()
            }

            override fun onProgress(progress: Int) {
                LogFacade.logInfo("BIG onProgress $progress")
                showProgress(progress)
            }

            override fun onFinish() {
                LogFacade.logInfo("BIG onFinish")
            }

            override fun onSuccess(image: File?) {
                LogFacade.logInfo("BIG onSuccess ${image?.path}")
                hideProgress()
                requireBinding.bigImageBiv.showView()
            }

            override fun onFail(error: Exception?) {
                LogFacade.logInfo("BIG onFail")
                viewModel.showError()
            }
        }

        requireBinding.bigImageBiv.setImageLoaderCallback(callback)
    }

    private fun observeState(state: RouteTripPostersViewState) {
        requireBinding.apply {
            when (state) {
                // Only directionFab is hidden here; shapesFab keeps whatever visibility it had
                // before.
                RouteTripPostersViewState.Loading -> {
                    showLoading()
                    hideRetry()

                    directionFab.hideView()
                }
                is RouteTripPostersViewState.Success -> {
                    // This switches to determinate progress instead of hiding it, so the bar stays
                    // visible and receives percentages from the download until onSuccess hides it.
                    hideLoading()
                    hideRetry()

                    LogFacade.logInfo("BIG ${state.url}")
                    bigImageBiv.reveal()
                    // Starting the image here triggers the callback set in setupImageCallback, so
                    // progress and error handling continue from there.
                    bigImageBiv.showImage(Uri.parse(state.url))

                    // For example, a route with hasMultipleMaps true shows the direction button,
                    // and each press calls showNextPoster to switch posters.
                    if (state.hasMultipleMaps) {
                        directionFab.showView()
                    } else {
                        directionFab.hideView()
                    }

                    if (state.hasShapes) {
                        shapesFab.showView()
                    } else {
                        shapesFab.hideView()
                    }
                }
                // This state can come from the view model or from a failed image download reported
                // through showError. Both buttons are hidden so that only retry stays available.
                RouteTripPostersViewState.Failure -> {
                    hideProgress()
                    showRetry()

                    directionFab.hideView()
                    shapesFab.hideView()
                }
            }.exhaustive
        }
    }

    private fun observeEvents(event: RouteTripPostersEvent) {
        when (event) {
            is RouteTripPostersEvent.NavigateToShapes -> {
                // The id and type come from the event, not from the arguments. Nothing happens if
                // listener is null.
                listener?.onRouteSelected(event.composedRouteId, event.type)
            }
        }.exhaustive
    }

    /**
     * The unused View parameter is there only so the method reference fits setOnClickListener.
     */
    private fun onDirectionClicked(ignore: View) {
        viewModel.showNextPoster()
    }

    private fun onShapesClicked(ignore: View) {
        viewModel.navigateToShapes()
    }

    fun showProgress(percent: Int) {
        progressHandler.setProgress(percent)
    }

    fun showLoading() {
        progressHandler.showIndeterminateProgress()
    }

    fun hideLoading() {
        progressHandler.showDeterminateProgress()
    }

    fun bindProgress(progressBinding: SharedRetrievingDataProgressBinding) {
        progressHandler.bind(progressBinding)
    }

    fun bindRetry(retryBinding: SharedRetryBinding, onRetryPressedAction: () -> Unit) {
        retryHandler.bind(
            binding = retryBinding,
            onRetryPressedAction = onRetryPressedAction
        )
    }

    fun hideProgress() {
        progressHandler.hideAllProgress()
    }

    fun showRetry() {
        retryHandler.showRetryGroup()
    }

    fun hideRetry() {
        retryHandler.hideRetryGroup()
    }

    interface Listener {
        fun onRouteSelected(routeId: UnivAgencyAndId, type: RouteType)
    }

    companion object {
        /**
         * Only the id string and the type int go into the bundle. The viewModel delegate reads
         * them back with the same keys and rebuilds UnivAgencyAndId and RouteType from them.
         */
        fun create(routeId: UnivAgencyAndId, type: RouteType) = RouteTripPostersFragment().apply {
            arguments = Bundle().apply {
                putString(COMPOSED_ROUTE_ID, routeId.agencyAndIdString)
                putInt(KEY_ROUTE_TYPE, type.value)
            }
        }
    }
}

/**
 * These keys are shared by create and the viewModel delegate; changing one side alone would break
 * the argument lookup.
 */
private const val COMPOSED_ROUTE_ID = "route_id"
private const val KEY_ROUTE_TYPE = "univ_type"

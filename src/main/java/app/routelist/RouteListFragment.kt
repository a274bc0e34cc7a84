/*
 * Shows a list of transit routes for a set of agency configs, with a search field that
 * autocompletes routes. The view model is built from the config list stored in the fragment
 * arguments. It publishes view states that switch between the loading, list and retry views, and
 * events that pass a chosen route to the host Listener. The same route list feeds both the
 * RecyclerView adapter and the autocomplete adapter, and a scroll drag or the FAB toggles between
 * the FAB and the search field.
 */
package app.routelist

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.UnivConfigBundle
import app.graphics.tintDrawable
import events.ObserverAdapter
import adapters.FastAdapter as GenericAdapter
import app.res.FavoriteViewsIds
import app.route.overlay.AgencyConfigRepository
import app.routes.sort.RouteComparator
import app.routes.viewmodel.RouteListViewModel
import app.routes.viewmodel.RouteListViewModel.RouteListEvent
import app.routes.viewmodel.RouteListViewModel.RouteListViewState
import app.ui2.AutoCompleteSearch
import app.ui2.AutoCompleteSetup
import app.ui2.RetryView
import com.torravel.univ.databinding.FragmentRouteListBinding
import com.torravel.univ.databinding.ViewHolderRouteBinding
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivRoute
import com.torravel.univ.lib.ui.routeslist.RouteHolder
import com.alrofen.transit.shared.databinding.SharedRetryBinding
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import support.ViewUtils
import support.hideKeyboard
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class RouteListFragment : Fragment(), AutoCompleteSetup<UnivRoute> {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class assumes
     * it runs inside that window.
     */
    private var binding: FragmentRouteListBinding? = null
    private var retryBinding: SharedRetryBinding? = null
    private var listener: Listener? = null
    private val stateController = RetryView()
    /**
     * Autocomplete source; it receives the same routes as the list adapter through setRoutes.
     */
    private val listAdapter = AutoCompleteSearch<UnivRoute>()
    private val configMapper = UnivConfigBundle()

    // view model resolved from Koin with the agency config list taken from the arguments
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // First read in onViewCreated, so requireArguments throws unless the fragment was given an
        // arguments Bundle, as newInstance does.
        getViewModel<RouteListViewModel> {
            parametersOf(
                parseArguments(
                    requireArguments()
                )
            )
        }
    }
    private val colorMapperHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AgencyConfigRepository>()
    }
    /**
     * Lazy because it passes the view model as item callback; RouteDiffCallback lets submitList
     * update only changed rows, matched by agencyAndId.
     */
    private val suggestionAdapter by lazy {
        GenericAdapter(
            layoutRes = FavoriteViewsIds.routeLayout,
            itemViewHolderClass = RouteHolder::class.java,
            callback = viewModel,
            diffCallback = RouteDiffCallback()
        )
    }

    interface Listener {
        fun onRouteSelected(route: UnivRoute)
    }

    /**
     * Failure leads to showContent, which hides the progress bar, FAB and search field and calls
     * hideRetry; Loading shows the spinner; Success fills both adapters.
     */
    private fun handleViewState(state: RouteListViewState){
        when (state) {
            RouteListViewState.Failure -> {
                showContent()
            }
            RouteListViewState.Loading -> {
                showLoading()
            }
            is RouteListViewState.Success -> {
                showRoutes(state.routes)
            }
        }.exhaustive
    }

    /**
     * Reverses the scroll listener: the search field appears and the FAB hides.
     */
    private fun onSearchClicked(view: View){
        ViewUtils.show(binding!!.textInputLayout)
        ViewUtils.hide(binding!!.searchFab)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement Listener; the field is assigned first, so a failed cast leaves
        // it null when the exception is thrown.
        val listener = (context as? Listener)
        this.listener = listener
        if (listener == null) {
            throw ClassCastException("$context must implement RouteListFragmentListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The retry views are bound from the same root, so they belong to this fragment's layout
        // and share its lifetime.
        return FragmentRouteListBinding.inflate(inflater, container, false)
            .also { binder ->
                binding = binder
                retryBinding = SharedRetryBinding.bind(binding!!.root)
            }
            .run {
                root
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached first, while the binding is still reachable, so the RecyclerView
        // drops its reference to it.
        binding!!.recyclerView.adapter = null
        binding = null
        retryBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.run {
            // The retry controller is bound before the view state is observed below, so state
            // callbacks find it ready; retry presses go to the view model.
            showRetry(retryBinding!!, viewModel::onRetryPressed)

            recyclerView.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(
                    DividerItemDecoration(
                        binding!!.recyclerView.context,
                        RecyclerView.VERTICAL
                    )
                )
                addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            scrollState: Int
                        ) {
                            // Only a drag hides the search field and brings back the FAB; other
                            // scroll states leave both alone.
                            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                ViewUtils.hide(binding!!.textInputLayout)
                                ViewUtils.show(binding!!.searchFab)
                            }
                        }
                    })
                adapter = suggestionAdapter
            }

            searchFab.setOnClickListener { onSearchClicked(it) }

            // Picking a suggestion casts the host activity to AppCompatActivity to hide the
            // keyboard, then asks the view model to select the route; suggestions are ordered by
            // RouteComparator and labeled by RouteLabelFormatter.
            setupAutoComplete(
                context = requireContext(),
                autoCompleteTextView = lineAcet,
                failMessage = "Selecciona una línea entre las sugeridas",
                layoutRes = FavoriteViewsIds.routeLayout,
                viewMapper = { v, univRoute ->
                    ViewHolderRouteBinding.bind(v).apply {
                        // The color comes from the config of the route's agency and type;
                        // parseColor needs a hex string such as FF0000, giving #FF0000, and throws
                        // on anything else.
                        val routeColor = colorMapperHolder
                            .configFor(univRoute.agencyAndType)
                            .routeColor(univRoute)

                        routeIdText.text = univRoute.humanId
                        routeNameText.text = univRoute.name
                        tintDrawable(
                            routeIdText.background,
                            Color.parseColor("#$routeColor")
                        )
                    }.run { v }
                },
                toStringConverter = RouteLabelFormatter,
                onClickAction = {
                    (activity as AppCompatActivity).hideKeyboard()
                    viewModel.selectRoute(it)
                },
                comparator = RouteComparator()
            )
        }

        viewModel.run {
            // Both observers follow viewLifecycleOwner, so they stop before onDestroyView nulls
            // the binding that handleViewState reads.
            viewState.observe(viewLifecycleOwner, ::handleViewState)
            events.observe(viewLifecycleOwner, ObserverAdapter<RouteListEvent> { event ->
                when (event) {
                    is RouteListEvent.RouteSelected -> {
                        // The safe call skips the event if no listener is set.
                        listener?.onRouteSelected(event.route)
                    }
                }.exhaustive
            })
        }
    }

    private fun showContent(){
        ViewUtils.hide(binding!!.progressBar)
        ViewUtils.hide(binding!!.searchFab)
        ViewUtils.hide(binding!!.textInputLayout)
        hideRetry()
    }

    private fun showLoading(){
        ViewUtils.show(binding!!.progressBar)
        ViewUtils.hide(binding!!.searchFab)
        ViewUtils.hide(binding!!.textInputLayout)
        showRouteList()
    }

    /**
     * The same list goes to the RecyclerView adapter and, as an array, to the autocomplete
     * adapter, so suggestions match the visible rows.
     */
    private fun showRoutes(routes: List<UnivRoute>){
        suggestionAdapter.submitList(routes)
        setRoutes(routes.toTypedArray())
        ViewUtils.hide(binding!!.progressBar)
        ViewUtils.show(binding!!.searchFab)
        ViewUtils.hide(binding!!.textInputLayout)
        showRouteList()
    }

    fun setRoutes(items: Array<UnivRoute>) {
        listAdapter.setItems(items)
    }

    fun hideRetry() {
        stateController.showRetryGroup()
    }

    fun showRetry(binding: SharedRetryBinding, onRetryPressedAction: () -> Unit) {
        stateController.bind(binding, onRetryPressedAction)
    }

    override fun setupAutoComplete(
        context: Context,
        autoCompleteTextView: AutoCompleteTextView,
        failMessage: String,
        layoutRes: Int,
        viewMapper: (View, UnivRoute) -> View,
        toStringConverter: (UnivRoute) -> String,
        onClickAction: (UnivRoute) -> Unit,
        comparator: Comparator<UnivRoute>?
    ){
        listAdapter.setupAutoComplete(
            context,
            autoCompleteTextView,
            failMessage,
            layoutRes,
            viewMapper,
            toStringConverter,
            onClickAction,
            comparator
        )
    }

    fun showRouteList() {
        stateController.hideRetryGroup()
    }

    /**
     * Builds the Bundle that parseArguments later reads back with the same configMapper.
     */
    fun createArguments(configList: List<UnivAgencyAndType>) =
        configMapper.putConfigList(configList)

    fun parseArguments(bundle: Bundle): List<UnivAgencyAndType> =
        configMapper.getConfigList(bundle)

    companion object {
        // Sets the arguments the lazy view model reads in onViewCreated.
        fun newInstance(configList : List<UnivAgencyAndType>): RouteListFragment {
            return RouteListFragment().apply {
                arguments = createArguments(configList)
            }
        }

        private object RouteLabelFormatter : (UnivRoute) -> String {
            /**
             * Autocomplete text for a route; humanId 12 and name Centro give "12 - Centro".
             */
            override fun invoke(item: UnivRoute): String {
                return "${item.humanId} - ${item.name}"
            }
        }
    }
}

/*
 * Runs the setup screen for a home-screen widget: a subclass supplies the agency and type, which
 * is passed into the view model, and the widget provider class. onCreate marks the result as
 * cancelled and reads the widget id from the launching intent. It then collects view-model state
 * to switch between loading, retry and the stop list, and observes one-off events to show field
 * errors or finish. The picked stop and the typed name go to the view model. When the view model
 * emits a widget, the widget is rendered and the activity returns RESULT_OK with the id.
 */
package app.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import app.ads.SimpleAdsActivity
import app.logging.LogFacade
import app.ui2.AutoCompleteSearch
import app.ui2.AutoCompleteSetup
import app.ui2.RetryView
import app.routes.viewmodel.UnivWidgetConfigurationViewModel
import app.routes.viewmodel.UnivWidgetConfigurationViewModel.WidgetConfigState
import app.routes.viewmodel.UnivWidgetConfigurationViewModel.WidgetEvent
import app.route.overlay.AgencyConfigRepository
import app.rating.BasePresenter
import com.torravel.univ.databinding.ActivityUnivWidgetConfigurationBinding
import com.torravel.univ.databinding.AutocompleteUnivUiStopFavoriteBinding
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.domain.entities.UnivUserWidget
import com.alrofen.transit.shared.databinding.SharedRetryBinding
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import events.ObserverAdapter
import support.dpToPx
import support.gone as hide
import support.hideKeyboard
import support.visible as show
import res.FavoriteStrings
import res.FavoriteViewsIds
import res.ThemeAttrs
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

abstract class BaseWidgetConfigActivity : SimpleAdsActivity(), AutoCompleteSetup<UnivUiStop> {

    private lateinit var binding: ActivityUnivWidgetConfigurationBinding
    private lateinit var retryBinding: SharedRetryBinding

    private val stopsAdapter = AutoCompleteSearch<UnivUiStop>()
    private val retryDelegate = RetryView()
    /**
     * Resolved from Koin on first use, under a lock. It supplies the per-agency config used both
     * to draw autocomplete rows and to render the finished widget.
     */
    private val presenter: AgencyConfigRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AgencyConfigRepository::class, null, null)
    }

    /**
     * Placeholder until onCreate replaces it with the intent's id, or with INVALID_APPWIDGET_ID
     * when the intent has none.
     */
    private var appWidgetId: Int = -1

    abstract fun getAgencyAndType(): UnivAgencyAndType

    override fun getBasePresenter(): BasePresenter? = null

    abstract fun getWidgetProviderClass(): Class<*>

    /**
     * Created on first access, which happens in onCreate when viewModel::reloadUiStops is bound.
     * getAgencyAndType() must therefore already work by then.
     */
    private val viewModel: UnivWidgetConfigurationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<UnivWidgetConfigurationViewModel>(parameters = {
            parametersOf(getAgencyAndType())
        })
    }

    /**
     * The loading, error and stop-list methods each set the retry group, spinner and content
     * together, so only one of the three is visible at a time.
     */
    private fun showLoading() {
        hideRetry()
        binding.widgetConfigLoading.show()
        binding.widgetConfigContent.hide()
    }

    private fun showError() {
        showRetry()
        binding.widgetConfigLoading.hide()
        binding.widgetConfigContent.hide()
    }

    private fun showStops(stops: List<UnivUiStop>) {
        hideRetry()
        binding.widgetConfigLoading.hide()
        binding.widgetConfigContent.show()
        setStops(stops.toTypedArray())
    }

    /**
     * Draws the widget before finishing, then hands the widget id back in the result so the host
     * keeps the widget it asked to configure.
     */
    private fun finishWithWidget(widget: UnivUserWidget) {
        WidgetRenderer.renderInitialState(
            this, widget,
            getWidgetProviderClass(), presenter.configFor(getAgencyAndType())
        )
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }

    open fun hideRetry() = retryDelegate.hideRetryGroup()
    open fun showRetry() = retryDelegate.showRetryGroup()

    /**
     * Open so subclasses can intercept the list. The default replaces the autocomplete adapter's
     * items.
     */
    open fun setStops(items: Array<UnivUiStop>) {
        stopsAdapter.setItems(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnivWidgetConfigurationBinding.inflate(layoutInflater, null, false)
        // The retry views are bound from the same root view, so they belong to this screen's
        // layout.
        retryBinding = SharedRetryBinding.bind(binding.root)
        bindRetry(
            retryBinding,
            onRetryPressedAction = viewModel::reloadUiStops
        )
        setContentView(binding.root)
        // Set before anything else, so leaving the screen by back or an early finish reports a
        // cancelled setup. Android then discards the pending widget. Only finishWithWidget
        // overrides this with RESULT_OK.
        setResult(RESULT_CANCELED)
        // Missing extras and a missing key both fall back to INVALID_APPWIDGET_ID rather than the
        // initial -1.
        appWidgetId =
            intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                ?: AppWidgetManager.INVALID_APPWIDGET_ID
        LogFacade.logInfo("BaseUnivWidgetConfigurationActivity appWidgetId: $appWidgetId")


        // Collection runs only while the activity is at least started, so state changes arriving
        // in the background are applied on return.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                when (state) {
                    WidgetConfigState.Idle -> {
                        showLoading()

                    }

                    WidgetConfigState.Error -> {
                        showError()
                    }

                    is WidgetConfigState.Success -> {
                        showStops(state.uiStops)
                    }
                }.exhaustive
            }
        }

        // One-off results from validation or creation, observed with this activity as lifecycle
        // owner. The two error cases put a message on the matching text field, and CreateWidget
        // ends the screen.
        viewModel.event.observe(this, ObserverAdapter { event ->

            when (event) {
                WidgetEvent.EmptyNameError -> {
                    binding.widgetNameTil.error =
                        getString(FavoriteStrings.emptyName)
                }

                WidgetEvent.NoStopSelected -> {
                    binding.widgetStopTil.error =
                        getString(FavoriteStrings.selectStop)
                }

                is WidgetEvent.CreateWidget -> {
                    finishWithWidget(event.widget)
                }
            }.exhaustive
        })
        // Wires the stop field to stopsAdapter. Each row shows the human id only when the stop's
        // agency config asks for it. Rows also get one non-clickable chip per route, coloured with
        // that route's colour. Picking a stop hides the keyboard, clears the stop error and sends
        // the stop to the view model.
        setupAutoComplete(
            this,
            binding.widgetStopAc, getString(FavoriteStrings.selectStop),
            layoutRes = FavoriteViewsIds.list,
            viewMapper = { view, item ->
                val stopItemViewBinding = AutocompleteUnivUiStopFavoriteBinding.bind(view)
                val agencyConfig = presenter.configFor(item.config)
                if (agencyConfig.showHumanId) {
                    stopItemViewBinding.humanIdTv.setText(item.stop.humanId)
                    stopItemViewBinding.humanIdTv.show()
                    stopItemViewBinding.firstSeparatorTv.show()
                } else {
                    stopItemViewBinding.humanIdTv.hide()
                    stopItemViewBinding.firstSeparatorTv.hide()
                }
                stopItemViewBinding.nameTv.text = item.stop.name
                stopItemViewBinding.routesGroup.removeAllViews()
                item.routes.forEach { route ->
                    val routeColor = agencyConfig.routeColor(route)
                    val chip = Chip(view.context, null, ThemeAttrs.chipStyle)
                    chip.isClickable = false
                    // The route colour is read as hex digits without a leading '#'. For example,
                    // "FF0000" becomes "#FF0000" before parseColor.
                    chip.chipBackgroundColor = ColorStateList.valueOf(
                        Color.parseColor("#$routeColor")
                    )
                    // Chips wrap their text in width and are fixed at 20dp high, converted to
                    // pixels for the row's density.
                    chip.layoutParams = ChipGroup.LayoutParams(
                        ChipGroup.LayoutParams.WRAP_CONTENT,
                        view.context.dpToPx(20f)
                    )
                    chip.text = route.humanId
                    stopItemViewBinding.routesGroup.addView(chip)
                }
                stopItemViewBinding.stopIcon.setImageResource(agencyConfig.iconRes)
                view
            },
            toStringConverter = { it.stop.humanId + " - " + it.stop.name },
            onClickAction = { stop ->
                hideKeyboard()
                binding.widgetStopTil.isErrorEnabled = false
                viewModel.selectStop(stop)
            }
        )

        binding.widgetNameEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only clears the name error. The error is set again solely by an EmptyNameError
                // event after the next save attempt.
                if (!s.isNullOrBlank()) {
                    binding.widgetNameTil.isErrorEnabled = false
                }

            }

        })

        binding.widgetStopAc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing any non-blank text into the stop field clears its error, even before a
                // stop is actually picked from the list.
                if (!s.isNullOrBlank()) {
                    binding.widgetStopTil.isErrorEnabled = false
                }

            }

        })

        binding.widgetSaveBt.setOnClickListener {
            // Sends the raw name and id without local checks. The view model answers through the
            // event stream, with an empty-name error, a no-stop error, or a widget to create.
            viewModel.createWidget(binding.widgetNameEt.text.toString(), appWidgetId)
        }

    }

    /**
     * Binds the retry click listener
     *
     * @param onRetryPressedAction - the retry click callback
     */
    open fun bindRetry(binding: SharedRetryBinding, onRetryPressedAction: () -> Unit) =
        retryDelegate.bind(binding, onRetryPressedAction)

    /**
     * Passes every argument straight to stopsAdapter, which owns the autocomplete's items, row
     * rendering and click handling.
     */
    override fun setupAutoComplete(
        context: Context,
        autoCompleteTextView: AutoCompleteTextView,
        failMessage: String,
        @LayoutRes layoutRes: Int,
        viewMapper: (View, UnivUiStop) -> View,
        toStringConverter: (UnivUiStop) -> String,
        onClickAction: (UnivUiStop) -> Unit,
        comparator: Comparator<UnivUiStop>?
    ) = stopsAdapter.setupAutoComplete(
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

/*
 * Lets the user pick a stop for a real-time home-screen widget. The widget id comes from the
 * launching intent, and the station field is an autocomplete whose stops arrive through showStops
 * from the presenter's subscription. Choosing a suggestion passes the stop and that id to
 * presenter.selectStop. The showRealTimeStop callback then draws the widget and returns RESULT_OK;
 * otherwise the RESULT_CANCELED set in onCreate stands. AutoCompleteSetup is delegated to
 * stopList, so setupAutoComplete and setItems work on the same object.
 */
package com.alrofen.transit.lorlazo.lib.ui

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import app.ads.SimpleAdsActivity
import app.lorlazo.presenter.LorlazoStopPresenter
import app.logging.LogFacade
import app.rating.BasePresenter
import di.scope
import app.ui2.AutoCompleteSearch
import app.ui2.AutoCompleteSetup
import com.alrofen.transit.lorlazo.lib.R
import com.alrofen.transit.lorlazo.lib.ui.widget.LorlazoRealTimeWidgetProvider
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import support.setColoredLines
import params.RealTimeWidgetArgsFactory

class LorlazoRealTimeWidgetConfigurationActivity(
    private val stopList: AutoCompleteSearch<StopInfo> = AutoCompleteSearch()
) : SimpleAdsActivity(),
    LorlazoStopPresenter.StopView,
    AutoCompleteSetup<StopInfo> by stopList {

    /**
     * Built on first access under a lock, so the ad config, the subscription and the selection
     * callback all share one instance.
     */
    private val presenter: LorlazoStopPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.bind(LorlazoStopPresenter::class, null) { RealTimeWidgetArgsFactory.from(this@LorlazoRealTimeWidgetConfigurationActivity) }
    }

    /**
     * Stops are requested only after ads load, so the suggestion list stays empty until then.
     */
    override fun onAdsLoaded() {
        presenter.subscribeToStops()
    }

    override fun showStops(stops: List<StopInfo>) {
        // Replaces the autocomplete's items with the latest stop list.
        stopList.setItems(stops.toTypedArray())
    }

    public override fun createAdConfig(): BasePresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lorlazo_widget_configuration)
        // The widget stays unconfigured unless a station gets picked
        setResult(RESULT_CANCELED)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Missing extras or a missing key both fall back to INVALID_APPWIDGET_ID.
        val appWidgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Toast.makeText(this, "Invalid AppWidgetId", Toast.LENGTH_SHORT).show()
            LogFacade.logException("Invalid AppWidgetId", IllegalArgumentException("Invalid AppWidgetId"))
            finish()
        }

        // Rows show the description and the stop's line ids in orange, and suggestions match on
        // the description. The captured appWidgetId goes with the picked stop to the presenter.
        setupAutoComplete(
            this,
            findViewById<AppCompatAutoCompleteTextView>(R.id.statitonActv),
            getString(R.string.lorlazo_select_station_among_suggested),
            R.layout.adapter_lorlazo_station_list,
            { view, stop ->
                view.findViewById<TextView>(R.id.descriptionTv).text = stop.description
                setColoredLines(stop.lineIds, view.findViewById<TextView>(R.id.originTv), R.color.orange)
                return@setupAutoComplete view
            },
            { it.description },
            { presenter.selectStop(it, appWidgetId) })

        findViewById<AppCompatAutoCompleteTextView>(R.id.statitonActv).requestFocus()
        val inputMethodManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The flag value 1 is InputMethodManager.SHOW_IMPLICIT, and the keyboard opens on the
        // field focused just above.
        inputMethodManager.showSoftInput(findViewById<AppCompatAutoCompleteTextView>(R.id.statitonActv), 1)
    }

    /**
     * The widget is initialized before returning, and the host keeps the widget only when
     * RESULT_OK carries the same EXTRA_APPWIDGET_ID.
     */
    override fun showRealTimeStop(appWidgetId: Int, stopInfo: StopInfo) {
        LorlazoRealTimeWidgetProvider.showInitializedWidget(this, appWidgetId, stopInfo)
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }
}

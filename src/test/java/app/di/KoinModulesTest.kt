package app.di

import analytics.EventTracker
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.display.DisplayViewModel
import contact.SupportViewModel
import app.config2.AgencyConfigs
import app.routes.viewmodel.UnivWidgetConfigurationViewModel
import app.routes.viewmodel.EvroTixViewModel
import app.routes.viewmodel.IxdeFenViewModel
import app.routes.viewmodel.RouteListViewModel
import app.routes.viewmodel.RouteTripPostersViewModel
import app.routes.viewmodel.SollaViaTimesViewModel
import app.routes.viewmodel.StopFavoritesViewModel
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivStop
import com.torravel.univ.domain.entities.UnivUiStop
import routes.RouteType
import app.logging.LogFacade
import city.CityConfig
import com.google.firebase.auth.FirebaseAuth
import consent.di.ConsentModules
import gdpr.consent.GdprConsentPresenter
import gdpr.consent.GdprNoticePresenter
import java.lang.reflect.Proxy
import keys.ApiKeys
import logger.AndroidLogger
import maps.MapDi
import network.NetworkDi
import notifications.NotificationsDi
import metro.tabs.MetroTabPresenter
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import preferences.PreferencesDi
import storage.StorageDi
import tracking.AnalyticsEventLogger
import transport.TransportDi
import updater.UpdaterDi

/**
 * Every definition of the module holders in the build can be created, with the properties the
 * start-up provider sets (until ApplicationContentProvider itself is in the build).
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionCanBeCreated() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        LogFacade.setLogger(AndroidLogger(enabled = true, tag = "test"))
        EventTracker.setEventLogger(AnalyticsEventLogger(context))
        FirebaseAuth.getInstance().signInAnonymously()
        val koin = startKoin {
            androidContext(context)
            properties(ConsentModules.buildLegalUrls(tncUrl = "http://127.0.0.1/t", ppUrl = "http://127.0.0.1/p") +
                UpdaterDi.buildUpdaterParams(baseUrl = "http://127.0.0.1/", updateInfoFile = "u.json") +
                CityConfig.buildCityParams(tag = "Barcelona", latitude = "41.39", longitude = "2.16", shortLabel = "bcn") +
                ApiKeys.buildApiKeyParams(apiKey = "key") + AppModules.buildContainerConfig(baseUrl = "http://127.0.0.1/"))
            modules(listOf(TransportDi.getModule(), MapDi.getModule(), NetworkDi.getModule(), ConsentModules.getModule(),
                UpdaterDi.getModule(), StorageDi.getModule(), NotificationsDi.getModule(), CityConfig.getModule(),
                PreferencesDi.getModule(), ApiKeys.getModule(), AppModules.buildModule()))
        }.koin
        // The parameters that definitions take: presenters their views, the timeline its handle.
        val view = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(GdprConsentPresenter.GdprConsentView::class.java, GdprNoticePresenter.GdprNoticeView::class.java,
                MetroTabPresenter.MetroTabView::class.java,
                app.metro.MetroStopLineTimesPresenter.MetroStopLineTimesView::class.java,
                presentation.RatingPresenter.RatingView::class.java)) { _, _, _ -> null }
        val parameters = mapOf(DisplayViewModel::class to parametersOf("@FGC"), SupportViewModel::class to parametersOf(false),
            UnivWidgetConfigurationViewModel::class to parametersOf(AgencyConfigs.tmbAgency),
            RouteListViewModel::class to parametersOf(listOf(AgencyConfigs.tmbAgency)),
            StopFavoritesViewModel::class to parametersOf(listOf(AgencyConfigs.tmbAgency)),
            EvroTixViewModel::class to parametersOf(listOf(AgencyConfigs.tmbAgency), AgencyConfigs.barcelonaCenter, 1000f),
            SollaViaTimesViewModel::class to parametersOf(UnivUiStop(UnivStop("TMB_1003", "1003", "Pl. Catalunya", "41.387", "2.17"),
                AgencyConfigs.tmbAgency, emptyList())),
            RouteTripPostersViewModel::class to parametersOf(UnivAgencyAndId("TMB_V15"), RouteType.BusMode),
            IxdeFenViewModel::class to parametersOf(UnivAgencyAndId("TMB_V15"), RouteType.BusMode))

        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().forEach {
            koin.get<Any>(it.primaryType, it.qualifier) { parameters[it.primaryType] ?: parametersOf(view) }
        }
    }
}

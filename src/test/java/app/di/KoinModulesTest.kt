package app.di

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.config2.AgencyConfigs
import app.display.DisplayViewModel
import app.lorlazo.presenter.FavoritesPresenter
import app.lorlazo.presenter.FavoritesPresenter2
import app.lorlazo.presenter.LorlazoStopPresenter
import app.lorlazo.presenter.MainTabPresenter
import app.lorlazo.presenter.RouteSchedulePresenter
import app.lorlazo.presenter.StopDetailPresenter
import app.lorlazo.widget.RealTimeWidgetRepository
import app.routes.viewmodel.EvroTixViewModel
import app.routes.viewmodel.IxdeFenViewModel
import app.routes.viewmodel.RouteListViewModel
import app.routes.viewmodel.RouteTripPostersViewModel
import app.routes.viewmodel.SollaViaTimesViewModel
import app.routes.viewmodel.StopFavoritesViewModel
import app.routes.viewmodel.UnivWidgetConfigurationViewModel
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivStop
import com.torravel.univ.domain.entities.UnivUiStop
import contact.SupportViewModel
import gdpr.consent.GdprConsentPresenter
import gdpr.consent.GdprNoticePresenter
import java.lang.reflect.Proxy
import metro.tabs.MetroTabPresenter
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import routes.RouteType

/**
 * Koin as the start-up provider starts it: every definition of its twelve module holders can be created,
 * with the properties the provider sets.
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
        TestAppStart.start(ApplicationProvider.getApplicationContext())
        val koin = GlobalContext.get()
        // The parameters that definitions take: presenters their views, the timeline its handle.
        val view = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(GdprConsentPresenter.GdprConsentView::class.java, GdprNoticePresenter.GdprNoticeView::class.java,
                MetroTabPresenter.MetroTabView::class.java,
                presentation.RatingPresenter.RatingView::class.java, LorlazoStopPresenter.StopView::class.java,
                StopDetailPresenter.StopDetailView::class.java, FavoritesPresenter2.FavoritesView::class.java,
                FavoritesPresenter.FavoritesView::class.java, RouteSchedulePresenter.RouteScheduleView::class.java,
                MainTabPresenter.MainTabView::class.java,
                app.bikes.BikeTabPresenter.BikeTabView::class.java,
                app.metro.MetroStopLineTimesPresenter.MetroStopLineTimesView::class.java,
                app.metro.MetroLinesPresenter.MetroLinesView::class.java,
                app.metro.MetroLineInfoMapPresenter.MetroLineInfoMapView::class.java)) { _, _, _ -> null }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val parameters = mapOf(DisplayViewModel::class to parametersOf("@FGC"), SupportViewModel::class to parametersOf(false),
            UnivWidgetConfigurationViewModel::class to parametersOf(AgencyConfigs.tmbAgency),
            RealTimeWidgetRepository::class to parametersOf(Intent()),
            RouteListViewModel::class to parametersOf(listOf(AgencyConfigs.tmbAgency)),
            StopFavoritesViewModel::class to parametersOf(listOf(AgencyConfigs.tmbAgency)),
            EvroTixViewModel::class to parametersOf(listOf(AgencyConfigs.tmbAgency), AgencyConfigs.barcelonaCenter, 1000f),
            SollaViaTimesViewModel::class to parametersOf(UnivUiStop(UnivStop("TMB_1003", "1003", "Pl. Catalunya", "41.387", "2.17"),
                AgencyConfigs.tmbAgency, emptyList())),
            RouteTripPostersViewModel::class to parametersOf(UnivAgencyAndId("TMB_V15"), RouteType.BusMode),
            IxdeFenViewModel::class to parametersOf(UnivAgencyAndId("TMB_V15"), RouteType.BusMode),
            contracts.LineInfoRepository::class to parametersOf(context),
            app.metro.MetroLinesPresenter::class to parametersOf(view, app.favorites.firestore.StopService(context)),
            app.metro.MetroLineInfoMapPresenter::class to parametersOf(view, app.favorites.firestore.StopService(context)))

        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().forEach {
            koin.get<Any>(it.primaryType, it.qualifier) { parameters[it.primaryType] ?: parametersOf(view) }
        }
    }
}

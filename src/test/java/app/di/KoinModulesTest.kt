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
import app.routes.viewmodel.UnivWidgetConfigurationViewModel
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
                app.bikes.BikeTabPresenter.BikeTabView::class.java)) { _, _, _ -> null }
        val parameters = mapOf(DisplayViewModel::class to parametersOf("@FGC"), SupportViewModel::class to parametersOf(false),
            UnivWidgetConfigurationViewModel::class to parametersOf(AgencyConfigs.tmbAgency),
            RealTimeWidgetRepository::class to parametersOf(Intent()))

        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().forEach {
            koin.get<Any>(it.primaryType, it.qualifier) { parameters[it.primaryType] ?: parametersOf(view) }
        }
    }
}

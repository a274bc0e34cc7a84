/*
 * Declares the Koin module that builds the app's data sources, repositories and presenters. Data
 * sources, favorites stores and the widget store are singletons, while presenters and the widget
 * repository are factories that take their view or Intent as a resolution parameter. Two
 * StaticDataSource bindings and two favorites bindings share a type, so they are told apart by
 * named qualifiers. The favorites singletons read the Koin property "use_flavor_prefix", so the
 * map from flavorParams should be loaded as properties before they are first resolved.
 */
package lorlazo.di

import android.content.Intent
import app.lorlazo.LorlazoRealTimeRepositoryImpl
import app.lorlazo.LorlazoScheduleRepository
import app.lorlazo.LorlazoTransit
import app.lorlazo.LorlazoTransitProvider
import app.lorlazo.FirestoreFavoritesRepository
import app.lorlazo.FirestoreFavoritesRepository2
import app.lorlazo.LorlazoWidgetStoreImpl
import app.lorlazo.presenter.LorlazoStopPresenter
import app.lorlazo.presenter.FavoritesPresenter
import app.lorlazo.presenter.FavoritesPresenter2
import app.lorlazo.presenter.MainTabPresenter
import app.lorlazo.presenter.RouteSchedulePresenter
import app.lorlazo.presenter.StopDetailPresenter
import app.lorlazo.repository.LorlazoRealTimeRepository
import app.lorlazo.repository.LorlazoWidgetStore
import app.lorlazo.repository.ScheduleSource
import app.lorlazo.widget.RealTimeWidgetRepository
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledFavorite
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoStopFavorite
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import transit.dependencies.FavoritesRepository
import transit.dependencies.StaticDataSource
import transit.dependencies.TransformerProvider

/**
 * Keeps the module and its qualifier names in one object, so every caller gets the same module
 * instance.
 */
object LorlazoDi {

    /**
     * Used as qualifier names: a plain get<StaticDataSource>() or get<FavoritesRepository<...>>()
     * without named(...) would not pick either of these bindings.
     */
    private val stopFavoriteProviderKey = "lorlazoStopFavoriteProvider"
    private val scheduledFavoriteProviderKey = "lorlazoScheduledFavoriteProvider"
    /**
     * Also exposed through getRealTimeStaticDataProviderKey for lookups outside this module.
     */
    private val realTimeStaticDataProviderKey = "lorlazoRealTimeStaticDataProvider"
    private val scheduledStaticDataProviderKey = "lorlazoScheduledStaticDataProvider"

    /**
     * Built once when the object is first used; later getModule calls return this same instance.
     */
    private val module = module {
        // timetables static data provider
        single<StaticDataSource>(named(scheduledStaticDataProviderKey)) {
            // One instance, shared by FavoritesPresenter and RouteSchedulePresenter through the
            // scheduled qualifier.
            LorlazoTransit(androidContext())
        }
        // real data static data provider
        single<StaticDataSource>(named(realTimeStaticDataProviderKey)) {
            // Locale.ROOT keeps the lowercasing the same under any device locale. "cercabarcelona"
            // holds no "madrid", so as written this resolves to LorlazoTransit.
            if("cercaBarcelona".toLowerCase(Locale.ROOT).contains("madrid")) {
                LorlazoTransitProvider(androidContext())
            } else {
                // This is a separate single, so it builds its own LorlazoTransit apart from the
                // scheduled one, shared by the stop, stop-detail and FavoritesPresenter2
                // presenters.
                LorlazoTransit(androidContext())
            }
        }
        // real time data provider
        single<LorlazoRealTimeRepository> {
            // Unqualified, so StopDetailPresenter's lorlazoRealTimeDataProvider = get() resolves
            // here by type.
            LorlazoRealTimeRepositoryImpl(androidContext())
        }
        // timetables data provider
        single<ScheduleSource> {
            // Unqualified, so RouteSchedulePresenter's lorlazoScheduledDataProvider = get()
            // resolves here by type.
            LorlazoScheduleRepository(androidContext())
        }
        // stops favorites repository
        single<FavoritesRepository<LorlazoStopFavorite>>(named(stopFavoriteProviderKey)) {
            // String.toBoolean gives true only for "true" in any letter case; any other text, such
            // as "yes", gives false.
            FirestoreFavoritesRepository2(getProperty<String>("use_flavor_prefix").toBoolean())
        }
        single<FavoritesRepository<LorlazoScheduledFavorite>>(named(scheduledFavoriteProviderKey)) {
            // Reads the same property as the stop repository, so both favorites stores follow one
            // flag.
            FirestoreFavoritesRepository(getProperty<String>("use_flavor_prefix").toBoolean())
        }
        // stops presenter
        factory { (view: LorlazoStopPresenter.StopView) ->
            LorlazoStopPresenter(
                view,
                get<StaticDataSource>(named(realTimeStaticDataProviderKey)),
                get()
            )
        }
        // schedulers of the presenters' Single chains
        single { TransformerProvider() }
        // widget data provider
        single<LorlazoWidgetStore> {
            LorlazoWidgetStoreImpl(androidContext())
        }
        // A new repository per request; the caller supplies the Intent through parametersOf, and
        // the last two get() calls are matched by the constructor's parameter types.
        factory { (intent: Intent) ->
            RealTimeWidgetRepository(
                androidContext(),
                intent,
                get(),
                get()
            )
        }
        // stops presenter
        factory { (view: StopDetailPresenter.StopDetailView) ->
            StopDetailPresenter(
                view = view,
                authenticator = get(),
                lorlazoStaticDataProvider = get<StaticDataSource>(named(realTimeStaticDataProviderKey)),
                lorlazoStopFavoritesProvider = get<FavoritesRepository<LorlazoStopFavorite>>(named(stopFavoriteProviderKey)),
                transformerProvider = get(),
                lorlazoRealTimeDataProvider = get()
            )
        }
        // Works with stop favorites and the real-time static source, unlike FavoritesPresenter
        // below, which uses scheduled favorites and the scheduled source.
        factory { (view: FavoritesPresenter2.FavoritesView) ->
            FavoritesPresenter2(
                view = view,
                authenticator = get(),
                lorlazoStaticDataProvider = get<StaticDataSource>(named(realTimeStaticDataProviderKey)),
                lorlazoStopFavoritesProvider = get<FavoritesRepository<LorlazoStopFavorite>>(named(stopFavoriteProviderKey)),
                transformerProvider = get()
            )
        }
        // Takes only its view, so it resolves no other bindings.
        factory { (view: MainTabPresenter.MainTabView) ->
            MainTabPresenter(
                view = view
            )
        }
        // Builds a new presenter per view; its favorites come from the scheduled qualifier, not
        // the stop one.
        factory { (view: FavoritesPresenter.FavoritesView) ->
            FavoritesPresenter(
                view = view,
                authenticator = get(),
                lorlazoStaticDataProvider = get<StaticDataSource>(named(scheduledStaticDataProviderKey)),
                lorlazoScheduledFavoritesProvider = get<FavoritesRepository<LorlazoScheduledFavorite>>(
                    named(scheduledFavoriteProviderKey)
                ),
                transformerProvider = get(),
                timeProvider = get()
            )
        }
        // timetables presenter
        factory { (view: RouteSchedulePresenter.RouteScheduleView) ->
            RouteSchedulePresenter(
                view = view,
                authenticator = get(),
                lorlazoStaticDataProvider = get<StaticDataSource>(named(scheduledStaticDataProviderKey)),
                lorlazoScheduledFavoritesProvider = get<FavoritesRepository<LorlazoScheduledFavorite>>(named(scheduledFavoriteProviderKey)),
                lorlazoScheduledDataProvider = get()
            )
        }
    }

    // Koin properties read by the favorites repositories
    fun flavorParams(useFlavorPrefix: Boolean) = mapOf("use_flavor_prefix" to useFlavorPrefix.toString())

    /**
     * The explicit return type keeps the private module's type visible to callers that load it
     * into Koin.
     */
    fun getModule(): org.koin.core.module.Module = module

    /**
     * Lets outside code pass named(key) to fetch the same real-time StaticDataSource singleton.
     */
    fun getRealTimeStaticDataProviderKey(): String = realTimeStaticDataProviderKey
}

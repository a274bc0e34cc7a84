package app.di

import adunits.AdUnitIds
import adunits.AdmobAppOpenAdUnitsConfig
import android.content.Context
import app.bikes.BikeTabPresenter
import app.config2.AdsConfigurationProvider
import app.config2.AgencyConfigs
import app.config2.OldTmbFavoritesMigrator
import app.config2.UserWidgetStore
import app.consent2.ConsentGateway
import app.display.DisplayViewModel
import app.favorites.FavoritesProvider
import app.favorites.RouteImageRenderer
import app.favorites.firestore.FirestoreFavoriteRepository
import app.favorites.firestore.LineColorProvider
import app.favorites.firestore.MetroLineColorsSpanGenerator
import app.favorites.firestore.MetroLineTimesBinding
import app.favorites.firestore.MetroRealTimeDataProvider
import app.favorites.firestore.StopService
import app.metro.MetroLineInfoMapPresenter
import app.metro.MetroLinesPresenter
import app.metro.MetroStopLineTimesPresenter
import app.metro.view.LineBadgeRenderer
import app.metro.view.LineColorMapper
import app.metro.view.MetroLineTimesBinder
import app.metro.view.MetroStaticDataProvider
import app.platform.Compatibility
import app.platform.FirebaseAuthenticator2
import app.platform.GeocoderPlaceSearch
import app.platform.PermissionsPresenter
import app.platform.RatingPrefsStore
import app.purchases.PurchasesProvider
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.FavoritesRepository
import app.route.overlay.RouteIconRenderer
import app.route.overlay.RouteTripPostersProvider
import app.route.overlay.SollaViaRealTimesImageProvider
import app.route.overlay.SollaViaRealTimesProvider
import app.route.overlay.SollaViaScheduledTimesProvider
import app.route.overlay.StaticDataProvider
import app.route.overlay.TransitServerClient
import app.route.overlay.UserWidgetsProvider
import app.routes.viewmodel.EvroTixViewModel
import app.routes.viewmodel.IxdeFenViewModel
import app.routes.viewmodel.RouteListViewModel
import app.routes.viewmodel.RouteNavigationViewModel
import app.routes.viewmodel.RouteTripPostersViewModel
import app.routes.viewmodel.SollaViaTimesViewModel
import app.routes.viewmodel.StopFavoritesViewModel
import app.routes.viewmodel.UnivWidgetConfigurationViewModel
import app.settings.UserDefaults
import app.weather.state.WeatherMapsViewModel
import app.weather.state.WeatherMiniWidgetViewModel
import app.weather.state.WeatherViewModel
import city.CityConfig
import com.alrofen.ads.lib.dependencies.AdmobAppOpenAdsProvider
import com.alrofen.ads.lib.dependencies.AdmobBannerAdsProvider
import com.alrofen.transit.metro.mvp.domain.entities.MetroStopFavorite
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivUiStop
import contact.SupportViewModel
import contracts.LineInfoRepository
import contracts.MetroDataProvider
import favorites2.OldFavorite
import favorites2.OldFavoritesProvider
import metro.tabs.MetroTabPresenter
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import platform.BigConfig
import presentation.RatingPresenter
import presenter.PurchasesPresenter
import providers.AdsPrefsStore
import providers.AppOpenAdsProvider
import repository.ConfigRepository
import routes.RouteType
import transit.dependencies.AppCompatibility
import transit.dependencies.AskRatingStatusProvider
import transit.dependencies.Authenticator2
import transit.dependencies.DeviceLocationProvider
import transit.dependencies.GeocoderViewModel
import transit.dependencies.LocationProvider
import transit.dependencies.PermissionsViewModel
import transit.dependencies.StaticDataSource
import transit.dependencies.SystemTimeProvider
import transit.dependencies.TimeProvider
import viewmodel.AccountViewModel
import viewmodel.AllBusViewModel
import viewmodel.FgcViewModel
import viewmodel.MainViewModel
import viewmodels.AdsViewModel

/**
 * The app's own definitions: view models, presenters, repositories and providers.
 */
object AppModules {
    const val CONTAINER_BASE_URL = "container_base_url"
    const val PURCHASES_API_KEY = "purchases_api_key"
    const val METRO_STOP_FAVORITES = "metroStopFavorites"

    /** The system property container_base_url, where set, points the containers at another server. */
    fun buildContainerConfig(baseUrl: String): Map<String, Any> =
        mapOf(CONTAINER_BASE_URL to System.getProperty(CONTAINER_BASE_URL, baseUrl))

    fun buildModule(): Module = module {
        factory { (view: RatingPresenter.RatingView) -> RatingPresenter(view, get()) }
        single<AgencyConfigRepository> { AgencyConfigs() }
        single<LocationProvider> { DeviceLocationProvider(androidContext()) }
        single<TimeProvider> { SystemTimeProvider() }
        single { TransitServerClient(getProperty<String>(CONTAINER_BASE_URL)) }
        single { StaticDataProvider(get(), get(), get()) }
        single { SollaViaScheduledTimesProvider(get(), get(), get()) }
        single { SollaViaRealTimesProvider(get(), get(), get()) }
        single { SollaViaRealTimesImageProvider(get(), get(), get()) }
        single { RouteTripPostersProvider(get(), get()) }
        single<app.linking.PurchasesProvider> { PurchasesProvider(androidContext(), getProperty(PURCHASES_API_KEY, ""), get()) }
        single<ConfigRepository> { AdsConfigurationProvider(get(), get(named("GDPR_REMOTE_PROVIDER")), get()) }
        single {
            AdmobBannerAdsProvider(androidApplication(), get(), AdUnitIds(BANNER_AD_UNIT, List(14) { BANNER_AD_UNIT }))
        }
        viewModel { AdsViewModel(get()) }
        single<AppOpenAdsProvider> {
            AdmobAppOpenAdsProvider(
                androidApplication(), get(), get(),
                AdsPrefsStore(androidContext().getSharedPreferences("ads", Context.MODE_PRIVATE)),
                AdmobAppOpenAdUnitsConfig(APP_OPEN_AD_UNIT)
            )
        }
        viewModel { (handle: String) -> DisplayViewModel(handle) }
        viewModel { WeatherViewModel(get(), getProperty(CityConfig.CITY_TAG), get(), get()) }
        viewModel { WeatherMiniWidgetViewModel(get()) }
        viewModel { WeatherMapsViewModel(get()) }
        single<Authenticator2> { FirebaseAuthenticator2(androidContext(), get()) }
        factory { ConsentGateway(get(named("GDPR_REMOTE_PROVIDER")), get(named("GDPR_REMOTE_PROVIDER")), get()) }
        single<StaticDataSource> { MetroStaticDataProvider(androidContext()) }
        single<MetroDataProvider> { MetroRealTimeDataProvider(get(), get()) }
        single<LineColorProvider> { LineColorMapper() }
        single<MetroLineTimesBinding> { MetroLineTimesBinder(get()) }
        single<MetroLineColorsSpanGenerator> { LineBadgeRenderer(get()) }
        factory { (view: MetroTabPresenter.MetroTabView) -> MetroTabPresenter(view) }
        viewModel { (isWhatsappAvailable: Boolean) -> SupportViewModel(isWhatsappAvailable) }
        single<AskRatingStatusProvider> { RatingPrefsStore(androidContext()) }
        single<PermissionsViewModel> { PermissionsPresenter() }
        single<GeocoderViewModel> { GeocoderPlaceSearch(androidContext()) }
        factory { PurchasesPresenter(get(), androidContext().packageName) }
        single<AppCompatibility> { Compatibility(androidContext()) }
        viewModel { AccountViewModel(get()) }
        single {
            val prefs = androidContext().getSharedPreferences("user_widgets", Context.MODE_PRIVATE)
            UserWidgetStore(prefs, prefs.edit())
        } binds arrayOf(UserWidgetsProvider::class, UserDefaults::class)
        viewModel { (config: UnivAgencyAndType) -> UnivWidgetConfigurationViewModel(config, get(), get()) }
        single<FavoritesRepository> { FavoritesProvider(get()) }
        single<transit.dependencies.FavoritesProvider<OldFavorite>> { OldFavoritesProvider(get()) }
        factory { OldTmbFavoritesMigrator(get(), get(), get(), get(), get()) }
        viewModel { MainViewModel(get(), get(), get(named("GDPR_REMOTE_PROVIDER")), get(), get()) }
        single<RouteIconRenderer> { RouteImageRenderer(androidContext(), get()) }
        factory { (view: BikeTabPresenter.BikeTabView) -> BikeTabPresenter(view) }
        single<transit.dependencies.FavoritesRepository<MetroStopFavorite>>(named(METRO_STOP_FAVORITES)) { FirestoreFavoriteRepository() }
        factory { (view: MetroStopLineTimesPresenter.MetroStopLineTimesView) ->
            MetroStopLineTimesPresenter(view, get(), get(), get(named(METRO_STOP_FAVORITES)), get())
        }
        viewModel { AllBusViewModel() }
        viewModel { FgcViewModel() }
        viewModel { RouteNavigationViewModel() }
        viewModel { (configList: List<UnivAgencyAndType>) -> RouteListViewModel(configList, get()) }
        viewModel { (configList: List<UnivAgencyAndType>) -> StopFavoritesViewModel(configList, get(), get(), get(), get()) }
        viewModel { (configList: List<UnivAgencyAndType>, center: GeoPoint, maxAutoCenterDistance: Float) ->
            EvroTixViewModel(configList, center, maxAutoCenterDistance, get(), get())
        }
        viewModel { (uiStop: UnivUiStop) -> SollaViaTimesViewModel(uiStop, get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { (routeId: UnivAgencyAndId, type: RouteType) -> RouteTripPostersViewModel(routeId, type, get(), get(), get()) }
        viewModel { (routeId: UnivAgencyAndId, type: RouteType) -> IxdeFenViewModel(routeId, type, get(), get(), get()) }
        single { BigConfig(OkHttpClient()) }
        factory<LineInfoRepository> { (context: Context) -> StopService(context) }
        factory { (view: MetroLinesPresenter.MetroLinesView, navigator: LineInfoRepository) -> MetroLinesPresenter(view, get(), navigator) }
        factory { (view: MetroLineInfoMapPresenter.MetroLineInfoMapView, navigator: LineInfoRepository) ->
            MetroLineInfoMapPresenter(view, get(), navigator)
        }
    }

    // Google's published sample ad units; the tree names none of its own.
    private const val BANNER_AD_UNIT = "ca-app-pub-3940256099942544/6300978111"
    private const val APP_OPEN_AD_UNIT = "ca-app-pub-3940256099942544/3419835294"
}

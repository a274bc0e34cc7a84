/*
 * Drives a stop's arrival screen. On creation it reads the agency config for the stop to choose
 * what to load: scheduled times, real times or a real-times image, either alone or paired with
 * scheduled times. Each step is published as a ViewState through LiveData. Paired loads fetch
 * scheduled times in parallel with the real source, then read back the state written after the
 * real fetch to pick the final pair state. onRetry reads the current state and refetches only the
 * half that needs it, keeping data already shown. Separately, a favorite flag is checked at start
 * and toggled by onFavoriteClicked, and list callbacks are forwarded to a dispatcher.
 */
package app.routes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.LogFacade
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.FavoritesRepository
import app.route.overlay.StaticDataProvider
import app.route.overlay.SollaViaRealTimesImageProvider
import app.route.overlay.SollaViaRealTimesProvider
import app.route.overlay.SollaViaScheduledTimesProvider
import triptimes.TripTime as StopRouteScheduledTimes
import app.routes.model.StopRouteTimes
import app.univ.mapping.toFavorite
import com.torravel.univ.domain.entities.UnivFavorite
import com.torravel.univ.domain.entities.UnivRoute
import com.torravel.univ.domain.entities.UnivSollaViaRealTimes2
import com.torravel.univ.domain.entities.UnivSollaViaScheduledTimes
import com.torravel.univ.domain.entities.UnivUiStop
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import result.Err
import result.Ok
import transit.dependencies.Authenticator
import transit.dependencies.TimeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.list.ListChangeDispatcher
import app.list.RouteListListener

/**
 * All time loading runs in viewModelScope and writes state there, while the mapping of fetched
 * data is moved to Dispatchers.Default.
 */
class SollaViaTimesViewModel(
    internal val uiStop: UnivUiStop,
    private val authenticator: Authenticator,
    private val favoritesProvider: FavoritesRepository,
    internal val staticDataProvider: StaticDataProvider,
    internal val sollaViaScheduledTimesProvider: SollaViaScheduledTimesProvider,
    private val sollaViaRealTimesProvider: SollaViaRealTimesProvider,
    private val sollaViaRealTimesImageProvider: SollaViaRealTimesImageProvider,
    internal val timeProvider: TimeProvider,
    internal val appConfigurationsProvider: AgencyConfigRepository,
) : ViewModel(), RouteListListener {
    /**
     * Receives every RouteListListener callback forwarded at the bottom of the class; this view
     * model keeps no list state of its own.
     */
    private val listDelegate = ListChangeDispatcher()
    /**
     * The three flags are read once from the stop's agency config at construction and choose the
     * load path in loadTimes. Changing the config later does not change the path for this
     * instance.
     */
    private val realTimesEnabled: Boolean =
        appConfigurationsProvider.configFor(uiStop.config).realTimesEnabled
    private val realTimesImageEnabled: Boolean =
        appConfigurationsProvider.configFor(uiStop.config).realTimesImageEnabled
    private val scheduledEnabled: Boolean = appConfigurationsProvider.configFor(
            uiStop.config
    ).scheduledEnabled
    /**
     * In this class it only ever holds the stop passed to the constructor.
     */
    private val uiStopLiveData = MutableLiveData(uiStop)
    /**
     * Has no value until loadTimes picks a path. Each loader sets a loading state before its
     * coroutine fetches anything.
     */
    private val state = MutableLiveData<ViewState>()
    /**
     * Starts as FavoriteUnknown, which onFavoriteClicked ignores, until loadFavoriteState posts
     * the checked result.
     */
    private val favoriteState =
        MutableLiveData<ViewStateFavorite>(ViewStateFavorite.FavoriteUnknown)

    /**
     * Observers get a read-only LiveData, so only this class writes the state.
     */
    val stateLiveDataOut: LiveData<ViewState>
        get() = state

    val favoriteLiveData: LiveData<ViewStateFavorite>
        get() = favoriteState

    val uiStopLiveDataOut: LiveData<UnivUiStop>
        get() = uiStopLiveData

    /**
     * This block runs after the property initializers above, so the config flags are already set
     * when loadTimes reads them. Moving it above them would make loadTimes see false for every
     * flag. The favorite check and the time load run as separate coroutines with no order between
     * them.
     */
    init {
        appConfigurationsProvider.configFor(uiStop.config).realTimesEnabled
        loadFavoriteState()
        loadTimes()
    }

    /**
     * Used when realTimesEnabled and scheduledEnabled both hold. The first state change happens
     * before the coroutine starts, so an onRetry right after it sees a loading state and does
     * nothing.
     */
    private fun loadBothScheduledAndRealTimes() {
        state.value = ViewState.LoadingBothScheduledAndRealTimes

        viewModelScope.launch {
            // Scheduled times load concurrently while the real times are fetched
            val scheduledAsync = async {
                sollaViaScheduledTimesProvider.fetch(
                    uiStop.stop.agency,
                    uiStop.config
                )
            }
            // Real times are awaited first. The intermediate state records whether they succeeded,
            // so the scheduled result below can be merged with them.
            when (val realTimes = sollaViaRealTimesProvider.fetch(
                uiStop.stop.agency,
                uiStop.config
            )) {
                is Ok -> state.value = ViewState.PairSuccessRealLoadingScheduled(
                    mapForUiStopRouteRealTimesList(realTimes.value)
                )

                is Err -> state.value = ViewState.PairErrorRealLoadingScheduled
            }

            // The scheduled result and the state written above decide the end state. Real ok plus
            // scheduled ok gives PairSuccessRealSuccessScheduled; real failed plus scheduled ok
            // gives PairErrorRealSuccessScheduled. A scheduled failure gives
            // PairSuccessRealErrorScheduled or ErrorBothScheduledAndRealTimes.
            when (val scheduledTimes = scheduledAsync.await()) {
                is Ok -> {
                    // The real times are carried over from the current state. Any state other than
                    // the success one is treated as a failed real fetch.
                    val currentState = state.value
                    if (currentState is ViewState.PairSuccessRealLoadingScheduled) {
                        state.value = ViewState.PairSuccessRealSuccessScheduled(
                            currentState.realTimes,
                            mapForUiStopScheduledTimesList(scheduledTimes.value)
                        )
                    } else {
                        state.value = ViewState.PairErrorRealSuccessScheduled(
                            mapForUiStopScheduledTimesList(scheduledTimes.value)
                        )
                    }
                }

                is Err -> {
                    val currentState = state.value
                    if (currentState is ViewState.PairSuccessRealLoadingScheduled) {
                        state.value = ViewState.PairSuccessRealErrorScheduled(
                            currentState.realTimes
                        )
                    } else {
                        state.value = ViewState.ErrorBothScheduledAndRealTimes
                    }
                }
            }
        }
    }

    /**
     * Same parallel flow as loadBothScheduledAndRealTimes, but the real half is raw image bytes
     * stored as they are, without mapping. Reached when realTimesImageEnabled and scheduledEnabled
     * hold and realTimesEnabled does not.
     */
    private fun loadBothScheduledAndRealTimesImage() {
        state.value = ViewState.LoadingBothImage

        viewModelScope.launch {
            // Scheduled times load concurrently while the real times image is fetched
            val scheduledAsync = async {
                sollaViaScheduledTimesProvider.fetch(
                    uiStop.stop.agency,
                    uiStop.config
                )
            }
            when (val realTimesImage = sollaViaRealTimesImageProvider.fetch(
                uiStop.stop.agency,
                uiStop.config
            )) {
                is Ok -> state.value =
                    ViewState.PairSuccessRealImageLoadingScheduled(realTimesImage.value)
                is Err -> state.value = ViewState.PairErrorRealImageLoadingScheduled
            }

            // Merges as in the text-times flow. With an image in hand, the pair ends in a success
            // or error scheduled state that keeps the image. Without one, it ends in
            // PairErrorRealImageSuccessScheduled or ErrorBothImage.
            when (val scheduledTimes = scheduledAsync.await()) {
                is Ok -> {
                    val currentState = state.value
                    if (currentState is ViewState.PairSuccessRealImageLoadingScheduled) {
                        state.value = ViewState.PairSuccessRealImageSuccessScheduled(
                            currentState.image,
                            mapForUiStopScheduledTimesList(scheduledTimes.value)
                        )
                    } else {
                        state.value = ViewState.PairErrorRealImageSuccessScheduled(
                            mapForUiStopScheduledTimesList(scheduledTimes.value)
                        )
                    }
                }

                is Err -> {
                    val currentState = state.value
                    if (currentState is ViewState.PairSuccessRealImageLoadingScheduled) {
                        state.value = ViewState.PairSuccessRealImageErrorScheduled(
                            currentState.image
                        )
                    } else {
                        state.value = ViewState.ErrorBothImage
                    }
                }
            }
        }
    }

    /**
     * Asks the repository whether the stop's agency and config type are saved for the current
     * user, passing null as the third UnivFavorite field. Results are sent with postValue, and an
     * Err keeps the state at FavoriteUnknown.
     */
    private fun loadFavoriteState() {
        viewModelScope.launch {
            when (val favorite = favoritesProvider.checkFavorite(
                authenticator.getUid(),
                UnivFavorite(
                    uiStop.stop.agency,
                    uiStop.config.type,
                    null,
                )
            )) {
                is Ok -> when (val favoriteCheckResult = favorite.value) {
                    // The stored favorite from Exists is kept in the state, but onFavoriteClicked
                    // only checks the state's type and builds its own favorite from uiStop.
                    FavoritesRepository.FavoriteCheckResult.Missing -> favoriteState.postValue(
                        ViewStateFavorite.NotFavorite
                    )
                    is FavoritesRepository.FavoriteCheckResult.Exists -> favoriteState.postValue(
                        ViewStateFavorite.Favorite(favoriteCheckResult.favorite)
                    )
                }.exhaustive
                is Err -> favoriteState.postValue(ViewStateFavorite.FavoriteUnknown)
            }
        }
    }

    /**
     * Branches are tested top to bottom and the first match wins. With realTimesEnabled,
     * realTimesImageEnabled and scheduledEnabled all true, loadBothScheduledAndRealTimes runs and
     * no image is loaded. With all three false, no branch matches, nothing loads and state keeps
     * no value.
     */
    private fun loadTimes() {
        when {
            // Scheduled-only needs both real flags off. With scheduled on and either real flag on,
            // a later paired branch is taken instead.
            !realTimesEnabled && !realTimesImageEnabled && scheduledEnabled -> loadOnlyScheduledTimes()
            realTimesEnabled && !scheduledEnabled -> loadOnlyRealTimes()
            // Reached only when realTimesEnabled is false, because the branch above catches every
            // case with real times on and scheduled off.
            realTimesImageEnabled && !scheduledEnabled -> loadOnlyRealTimesImage()
            realTimesEnabled && scheduledEnabled -> loadBothScheduledAndRealTimes()
            realTimesImageEnabled && scheduledEnabled -> loadBothScheduledAndRealTimesImage()
        }
    }

    /**
     * Retry path for PairSuccessRealErrorScheduled. The real times already mapped are reused, and
     * only the scheduled times are fetched again, with no parallel work.
     */
    private fun keepRealTimeAndRetryScheduled(realTimes: List<StopRouteTimes>) {
        viewModelScope.launch {
            // Setting a loading pair state first makes onRetry ignore further taps until this
            // fetch ends.
            state.value =
                ViewState.PairSuccessRealLoadingScheduled(realTimes)

            when (val scheduledTimes = sollaViaScheduledTimesProvider.fetch(
                uiStop.stop.agency,
                uiStop.config
            )) {
                is Ok -> {
                    val scheduledMapped = mapForUiStopScheduledTimesList(scheduledTimes.value)
                    state.value = ViewState.PairSuccessRealSuccessScheduled(
                        realTimes,
                        scheduledMapped
                    )
                }

                is Err -> state.value = ViewState.PairSuccessRealErrorScheduled(
                    realTimes
                )
            }
        }
    }

    /**
     * Image version of keepRealTimeAndRetryScheduled. The bytes already shown are kept and passed
     * into whichever end state the scheduled fetch yields.
     */
    private fun keepRealTimeImageAndRetryScheduled(image: ByteArray) {
        viewModelScope.launch {
            state.value =
                ViewState.PairSuccessRealImageLoadingScheduled(image)

            when (val scheduledTimes = sollaViaScheduledTimesProvider.fetch(
                uiStop.stop.agency,
                uiStop.config
            )) {
                is Ok -> {
                    val scheduledMapped = mapForUiStopScheduledTimesList(scheduledTimes.value)
                    state.value = ViewState.PairSuccessRealImageSuccessScheduled(
                        image,
                        scheduledMapped
                    )
                }

                is Err -> state.value = ViewState.PairSuccessRealImageErrorScheduled(
                    image
                )
            }
        }
    }

    /**
     * Retry path when scheduled times are present, whether the real half failed or succeeded. The
     * mapped scheduled list is reused, and only the real times are refetched and mapped.
     */
    private fun keepScheduledTimesAndRetryRealTime(
        scheduled: List<StopRouteScheduledTimes>
    ) {
        viewModelScope.launch {
            state.value =
                ViewState.PairLoadingRealSuccessScheduled(scheduled)

            when (val realTimes = sollaViaRealTimesProvider.fetch(
                uiStop.stop.agency,
                uiStop.config
            )) {
                is Ok -> state.value = ViewState.PairSuccessRealSuccessScheduled(
                    mapForUiStopRouteRealTimesList(realTimes.value),
                    scheduled
                )

                is Err -> state.value = ViewState.PairErrorRealSuccessScheduled(
                    scheduled
                )
            }
        }
    }

    /**
     * Refetches only the image. On failure the scheduled list is still shown through
     * PairErrorRealImageSuccessScheduled.
     */
    private fun keepScheduledTimesAndRetryRealTimeImage(
        scheduled: List<StopRouteScheduledTimes>
    ) {
        viewModelScope.launch {
            state.value =
                ViewState.PairLoadingRealImageSuccessScheduled(scheduled)

            when (val realTimesImage = sollaViaRealTimesImageProvider.fetch(
                uiStop.stop.agency,
                uiStop.config
            )) {
                is Ok -> state.value = ViewState.PairSuccessRealImageSuccessScheduled(
                    realTimesImage.value,
                    scheduled
                )

                is Err -> state.value = ViewState.PairErrorRealImageSuccessScheduled(
                    scheduled
                )
            }
        }
    }

    /**
     * Turns the real-times payload into one StopRouteTimes per stopInRoute entry, in the same
     * order. It runs on Dispatchers.Default so the route lookups and mapping stay off the caller's
     * dispatcher.
     */
    private suspend fun mapForUiStopRouteRealTimesList(
        univSollaViaRealTimes: UnivSollaViaRealTimes2
    ): List<StopRouteTimes> {
        return withContext(Dispatchers.Default) {
            // The start of today in the zone from getZoneId is computed once and shared by every
            // arrival. Arrivals are seconds from that start: 30600 gives 08:30, and 90000 gives a
            // time 25 hours after the start, on the next calendar day.
            val agencyStartOfDayDate = timeProvider.startOfDay(
                appConfigurationsProvider.getZoneId()
            )

            // A failed route lookup never fails the whole list; each entry still yields a
            // StopRouteTimes. Each arrival pairs its time with its extras, or with an empty map
            // when the extras are null.
            univSollaViaRealTimes.stopInRouteRealTimesList.map { stopInRoute ->
                StopRouteTimes(
                    route = when (val uiRouteResult = staticDataProvider.getRoute(
                        type = uiStop.config,
                        routeAgencyId = stopInRoute.toAgencyAndId()
                    )) {
                        is Ok -> uiRouteResult.value
                        // Placeholder route when the static data has no entry for it
                        is Err -> UnivRoute(
                            uiStop.config.type,
                            stopInRoute.toAgencyAndId(),
                            stopInRoute.toAgencyAndId().id,
                            "000000",
                            stopInRoute.head,
                            listOf()
                        )
                    },
                    iconTexts = stopInRoute.head,
                    times = stopInRoute.realTimeArrivalDataList.map { realTime ->
                        agencyStartOfDayDate.plusSeconds(realTime.arrivalTimeSeconds) to (
                            realTime.extras ?: mapOf()
                            )
                    },
                )
            }
        }
    }

    /**
     * Scheduled mapping is handed to StopRouteTimesMapper, which gets the raw data and this view
     * model. Like the real-times mapping, it runs on Dispatchers.Default.
     */
    private suspend fun mapForUiStopScheduledTimesList(
        univSollaViaScheduledTimes: UnivSollaViaScheduledTimes
    ): List<StopRouteScheduledTimes> {
        return withContext(Dispatchers.Default) {
            StopRouteTimesMapper(univSollaViaScheduledTimes, this@SollaViaTimesViewModel).map()
        }
    }

    /**
     * Only this scheduled-only loader logs the fetch error before showing the error state. The
     * other loaders change state without logging.
     */
    private fun loadOnlyScheduledTimes() {
        state.value = ViewState.LoadingOnlyScheduledTimes

        viewModelScope.launch {
            when (val result = sollaViaScheduledTimesProvider.fetch(
                uiStop.stop.agency,
                uiStop.config
            )) {
                is Ok -> state.value = ViewState.SuccessOnlyScheduledTimes(
                    mapForUiStopScheduledTimesList(result.value)
                )

                is Err -> {
                    LogFacade.logWarning(
                        result.error
                    )
                    state.value = ViewState.ErrorOnlyScheduledTimes
                }
            }
        }
    }

    /**
     * Single-source loader. onRetry calls it again from both its error state and its success
     * state, so it also serves as a refresh.
     */
    private fun loadOnlyRealTimes() {
        state.value = ViewState.LoadingOnlyRealTimes

        viewModelScope.launch {
            when (val result = sollaViaRealTimesProvider.fetch(
                uiStop.stop.agency,
                uiStop.config
            )) {
                is Ok -> state.value = ViewState.SuccessOnlyRealTimes(
                    mapForUiStopRouteRealTimesList(result.value)
                )

                is Err -> state.value = ViewState.ErrorOnlyRealTimes
            }
        }
    }

    /**
     * The image bytes go into the state unchanged, with no mapping and no dispatcher switch.
     */
    private fun loadOnlyRealTimesImage() {
        state.value = ViewState.LoadingOnlyRealTimesImage

        viewModelScope.launch {
            when (val result = sollaViaRealTimesImageProvider.fetch(
                uiStop.stop.agency,
                uiStop.config
            )) {
                is Ok -> state.value = ViewState.SuccessOnlyRealTimesImage(result.value)
                is Err -> state.value = ViewState.ErrorOnlyRealTimesImage
            }
        }
    }

    /**
     * Toggles only from a known state: Favorite removes, NotFavorite adds, and FavoriteUnknown
     * does nothing. The new state is set with setValue right after the repository call, built from
     * uiStop.toFavorite().
     */
    fun onFavoriteClicked() {
        if (favoriteLiveData.value is ViewStateFavorite.Favorite) {
            favoritesProvider.removeFavorite(authenticator.getUid(), uiStop.toFavorite())
            favoriteState.value = ViewStateFavorite.NotFavorite
        } else if (favoriteLiveData.value == ViewStateFavorite.NotFavorite) {
            favoritesProvider.addFavorite(authenticator.getUid(), uiStop.toFavorite())
            favoriteState.value = ViewStateFavorite.Favorite(uiStop.toFavorite())
        }
    }

    /**
     * Picks the retry from the current state, and the !! requires that a loader has already set
     * one. Success states count as retryable too and act as a refresh. In paired states, the
     * scheduled half is kept whenever it succeeded, and otherwise the real half is kept.
     */
    fun onRetry() {
        when (val viewState = state.value!!) {
            // Still loading: nothing to retry yet
            ViewState.LoadingOnlyRealTimes,
            ViewState.LoadingOnlyScheduledTimes,
            ViewState.LoadingOnlyRealTimesImage,
            ViewState.LoadingBothScheduledAndRealTimes,
            ViewState.LoadingBothImage,
            ViewState.PairErrorRealLoadingScheduled,
            ViewState.PairErrorRealImageLoadingScheduled,
            is ViewState.PairLoadingRealSuccessScheduled,
            is ViewState.PairSuccessRealLoadingScheduled,
            is ViewState.PairLoadingRealImageSuccessScheduled,
            is ViewState.PairSuccessRealImageLoadingScheduled,
                -> {
            }

            // Single-source states reload from scratch, whether the last result was an error or a
            // success.
            ViewState.ErrorOnlyScheduledTimes,
            is ViewState.SuccessOnlyScheduledTimes,
                -> loadOnlyScheduledTimes()

            ViewState.ErrorOnlyRealTimes,
            is ViewState.SuccessOnlyRealTimes,
                -> loadOnlyRealTimes()

            ViewState.ErrorOnlyRealTimesImage,
            is ViewState.SuccessOnlyRealTimesImage,
                -> loadOnlyRealTimesImage()

            is ViewState.PairErrorRealSuccessScheduled -> keepScheduledTimesAndRetryRealTime(
                viewState.scheduled
            )

            is ViewState.PairSuccessRealSuccessScheduled -> keepScheduledTimesAndRetryRealTime(
                viewState.scheduled
            )

            is ViewState.PairSuccessRealErrorScheduled -> keepRealTimeAndRetryScheduled(
                viewState.realTimes
            )

            // When both halves failed, nothing is kept and the full parallel load runs again.
            ViewState.ErrorBothScheduledAndRealTimes -> loadBothScheduledAndRealTimes()
            ViewState.ErrorBothImage -> loadBothScheduledAndRealTimesImage()

            is ViewState.PairErrorRealImageSuccessScheduled -> keepScheduledTimesAndRetryRealTimeImage(
                viewState.scheduled
            )

            is ViewState.PairSuccessRealImageSuccessScheduled -> keepScheduledTimesAndRetryRealTimeImage(
                viewState.scheduled
            )

            is ViewState.PairSuccessRealImageErrorScheduled -> keepRealTimeImageAndRetryScheduled(
                viewState.image
            )
        }.exhaustive
    }

    /**
     * Names read Pair plus the real half's status plus the scheduled half's status for paired
     * loads, and Only or Both for single-source and all-or-nothing states. onRetry lists every
     * subclass, so a new state needs a matching case there.
     */
    sealed class ViewState {
        data class SuccessOnlyScheduledTimes(
            val scheduled: List<StopRouteScheduledTimes>,
        ) : ViewState()

        data class SuccessOnlyRealTimes(
            val realTimes: List<StopRouteTimes>,
        ) : ViewState()

        /**
         * Data classes compare ByteArray properties by reference, so the image states override
         * equals and hashCode with contentEquals and contentHashCode. Two states holding the same
         * bytes in different arrays are then equal.
         */
        data class SuccessOnlyRealTimesImage(
            val image: ByteArray,
        ) : ViewState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as SuccessOnlyRealTimesImage

                if (!image.contentEquals(other.image)) return false

                return true
            }

            override fun hashCode(): Int {
                return image.contentHashCode()
            }
        }

        /**
         * Equality needs both equal byte content and an equal scheduled list. hashCode folds them:
         * an image hash of 5 and a list hash of 7 give 31 * 5 + 7 = 162.
         */
        data class PairSuccessRealImageSuccessScheduled(
            val image: ByteArray,
            val scheduled: List<StopRouteScheduledTimes>,
        ) : ViewState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as PairSuccessRealImageSuccessScheduled

                if (!image.contentEquals(other.image)) return false
                if (scheduled != other.scheduled) return false

                return true
            }

            override fun hashCode(): Int {
                var result = image.contentHashCode()
                result = 31 * result + scheduled.hashCode()
                return result
            }
        }

        /**
         * Image kept after the scheduled half failed; onRetry refetches only the scheduled times
         * from here.
         */
        data class PairSuccessRealImageErrorScheduled(
            val image: ByteArray,
        ) : ViewState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as PairSuccessRealImageErrorScheduled

                if (!image.contentEquals(other.image)) return false

                return true
            }

            override fun hashCode(): Int {
                return image.contentHashCode()
            }
        }

        data class PairSuccessRealSuccessScheduled(
            val realTimes: List<StopRouteTimes>,
            val scheduled: List<StopRouteScheduledTimes>,
        ) : ViewState()

        data class PairSuccessRealErrorScheduled(
            val realTimes: List<StopRouteTimes>,
        ) : ViewState()

        /**
         * Intermediate state read back in loadBothScheduledAndRealTimes to recover the real times
         * once the scheduled times arrive.
         */
        data class PairSuccessRealLoadingScheduled(
            val realTimes: List<StopRouteTimes>,
        ) : ViewState()

        /**
         * Held while a scheduled fetch is pending. Its image is copied into the end state once the
         * fetch completes.
         */
        data class PairSuccessRealImageLoadingScheduled(
            val image: ByteArray,
        ) : ViewState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as PairSuccessRealImageLoadingScheduled

                if (!image.contentEquals(other.image)) return false

                return true
            }

            override fun hashCode(): Int {
                return image.contentHashCode()
            }
        }

        data class PairErrorRealImageSuccessScheduled(
            val scheduled: List<StopRouteScheduledTimes>,
        ) : ViewState()

        data class PairErrorRealSuccessScheduled(
            val scheduled: List<StopRouteScheduledTimes>,
        ) : ViewState()

        data class PairLoadingRealSuccessScheduled(
            val scheduled: List<StopRouteScheduledTimes>,
        ) : ViewState()

        data class PairLoadingRealImageSuccessScheduled(
            val scheduled: List<StopRouteScheduledTimes>,
        ) : ViewState()

        object ErrorOnlyScheduledTimes : ViewState()
        object LoadingOnlyScheduledTimes : ViewState()

        object ErrorOnlyRealTimes : ViewState()
        object LoadingOnlyRealTimes : ViewState()

        object ErrorOnlyRealTimesImage : ViewState()
        object LoadingOnlyRealTimesImage : ViewState()

        object LoadingBothScheduledAndRealTimes : ViewState()
        object ErrorBothScheduledAndRealTimes : ViewState()
        /**
         * The real fetch failed while the scheduled fetch is still running, so onRetry treats this
         * state as still loading.
         */
        object PairErrorRealLoadingScheduled : ViewState()

        object LoadingBothImage : ViewState()
        object ErrorBothImage : ViewState()
        object PairErrorRealImageLoadingScheduled : ViewState()
    }

    /**
     * FavoriteUnknown is both the starting value and the result of a failed check.
     */
    sealed class ViewStateFavorite {
        data class Favorite(
            val favorite: UnivFavorite,
        ) : ViewStateFavorite()

        object NotFavorite : ViewStateFavorite()
        object FavoriteUnknown : ViewStateFavorite()
    }

    companion object {}

    /**
     * Each RouteListListener callback is passed straight to listDelegate with the same arguments.
     */
    override fun onItemClick(position: Int) = listDelegate.onItemClick(position)
    override fun onItemMoved(fromPosition: Int, toPosition: Int) =
        listDelegate.onItemMoved(fromPosition, toPosition)

    override fun onItemInserted(position: Int, itemCount: Int) =
        listDelegate.onItemInserted(position, itemCount)

    override fun onItemRemoved(position: Int) = listDelegate.onItemRemoved(position)
    override fun onItemChanged(position: Int) = listDelegate.onItemChanged(position)
    override fun onItemRangeChanged(position: Int) =
        listDelegate.onItemRangeChanged(position)

}

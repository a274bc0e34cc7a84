/*
 * Runs app startup as a chain of coroutines on viewModelScope: a compatibility check, then getting
 * a user (existing or anonymous), then a GDPR check, then final checks. Each step either writes a
 * failure or pending AppState2 and stops, or launches the next step. The chain only moves forward,
 * so later states are never reached once a step stops. runFinalChecks lets a caller resume the
 * chain after GdprPending. Compatibility and update work are handed to helper objects built from
 * the constructor dependencies.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.OldTmbFavoritesMigrator
import com.alrofen.common.updater.mvp.domain.UpdateOptions
import com.alrofen.transit.shared.mvp.domain.entities.AppState2
import com.alrofen.transit.shared.mvp.domain.entities.User
import contract.GdprProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.updater.repository.UpdateRepository
import result.Err
import result.Ok
import transit.dependencies.AppCompatibility
import transit.dependencies.Authenticator
import updates.UpdateChecker
import updates.UpdateSource
import viewmodel.composed.ComposedCheckCompatibilityViewModel

class MainViewModel(
    private val authenticator: Authenticator,
    private val compatibility: AppCompatibility,
    private val gdprProvider: GdprProvider,
    private val updateProvider: UpdateRepository,
    private val oldTmbFavoritesMigrator: OldTmbFavoritesMigrator,
) : ViewModel(), UpdateSource {


    /**
     * Each tab is a Kotlin object, so every tab is a single instance and can be matched with when.
     */
    sealed class Tab(val label: String) {
        object HomeTab : Tab("HomeTab")
        object ShareTab : Tab("ShareTab")
        object PremiumTab : Tab("PremiumTab")
        object AdminTab : Tab("AdminTab")
    }

    // --- Embedded Logic from ComposedCheckCompatibilityViewModel ---
    private val compatibilityChecker: ComposedCheckCompatibilityViewModel =
        ComposedCheckCompatibilityViewModel(compatibility)

    // --- Embedded Logic from UpdateChecker ---
    private val updateChecker: UpdateChecker = UpdateChecker(updateProvider)

    // --- Main ViewModel State and Logic ---

    private val _appState = MutableStateFlow<AppState2>(AppState2.Initializing)

    /**
     * Returns the mutable flow behind the read-only StateFlow type. It holds Initializing until
     * the chain sets another state.
     */
    fun getAppState(): StateFlow<AppState2> = _appState

    private val _selectedTab: MutableStateFlow<Tab> = MutableStateFlow(Tab.HomeTab)
    fun getSelectedTab(): StateFlow<Tab> = _selectedTab

    private val _user: MutableStateFlow<User?> = MutableStateFlow(null)

    /**
     * The startup chain begins as soon as the ViewModel is built, so the state can change before
     * anything collects it.
     */
    init {
        checkAppCompatibility()
    }

    private fun checkUserState() {
        viewModelScope.launch {
            if (authenticator.hasUser()) {
                // return@launch ends this coroutine, so an existing user never leads to anonymous
                // sign-in.
                _user.value = authenticator.getCurrentUser() as User
                checkGdprStatus()
                return@launch
            }

            // This is reached only when there is no user. On Err, _user stays null and the chain
            // stops at UnableToAnonymousSignIn.
            when (val userCreated = authenticator.getAnonymousSignInResult()) {
                is Ok -> {
                    _user.value = userCreated.value
                    checkGdprStatus()
                }

                is Err -> {
                    _appState.value = AppState2.UnableToAnonymousSignIn
                }
            }
        }
    }

    /**
     * The tab is reset and Ready is published before the update fetch and the migration run. Ready
     * therefore shows even if those later calls suspend for a long time.
     */
    private fun doFinalChecks() {
        viewModelScope.launch {
            selectTab(Tab.HomeTab)
            _appState.value = AppState2.Ready
            checkForUpdates()
            oldTmbFavoritesMigrator.migrate()
        }
    }

    private fun checkAppCompatibility() {
        viewModelScope.launch {
            runCompatibilityFlow(
                onCompatible = {
                    checkUserState()
                },
                onNotCompatibleButResolvable = { _appState.value = AppState2.AppNotCompatibleButResolvable },
                onNotCompatible = { _appState.value = AppState2.AppNotCompatible }
            )
        }
    }

    private fun checkGdprStatus() {
        viewModelScope.launch {
            // The uid is read only after a user was set, either existing or anonymous. GdprPending
            // stops the chain until runFinalChecks is called.
            val id = authenticator.getUid()
            val isPending = gdprProvider.shouldShowGdprNotice(id)
            if (isPending) {
                _appState.value = AppState2.GdprPending
            } else {
                doFinalChecks()
            }
        }
    }

    fun runFinalChecks() {
        doFinalChecks()
    }

    fun selectTab(selectedTab: Tab) {
        _selectedTab.value = selectedTab
    }

    // --- Embedded methods from ComposedCheckCompatibilityViewModel ---
    fun resetCompatibility() {
       compatibilityChecker.invokeOnCompatible()
    }

    // --- Embedded methods from UpdateChecker ---

    override fun updateOptions(): LiveData<UpdateOptions> = updateChecker.updateOptions()

    /**
     * This is a suspend function, so it can only be called from a coroutine. doFinalChecks calls
     * it inside its own launch.
     */
    suspend fun checkForUpdates() = updateChecker.fetchUpdates()

    suspend fun runCompatibilityFlow(    onCompatible: () -> Unit,
                                         onNotCompatibleButResolvable: suspend () -> Unit,
                                         onNotCompatible: suspend () -> Unit,
    ) {
        // The checker's incompatible result maps to the resolvable state and its unsupported
        // result maps to not compatible. onCompatible is not a suspend function, so checkUserState
        // launches its own coroutine.
        compatibilityChecker.checkCompatibility(
            onCompatible = onCompatible,
            onIncompatible = onNotCompatibleButResolvable,
            onUnsupported = onNotCompatible
        )
    }
}

/*
 * MainActivity hosts a bottom-navigation screen whose content follows the app state emitted by
 * MainViewModel. onCreate sets up the Play Services resolver, the login prompt and the update
 * checker, hides the bottom bar, and collects app state while the activity is started. Each state
 * goes to a handler: resolve or fail compatibility, show login, or show the consent sheet. Ready
 * reveals the tabs. Tab changes flow one way: a bar tap calls viewModel.selectTab, the
 * selected-tab flow emits, and selectTab plus replaceFragment bring the bar and the fragment
 * container into line. currentTab, tabsJob and firstTransition carry state between these calls.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.databinding.ActivityMainWithBottomMenuBinding
import com.alrofen.transit.shared.mvp.domain.entities.AppState2
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import app.consent.ConsentBottomSheet
import app.ui2.LoginPrompt
import app.ui2.PlayServicesResolver
import app.home.AccountFragment
import app.home.HomeFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.LogFacade
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.PurchasesWithSyncFragment
import app.sharing.SharingFragment
import update.UpdateChecker
import updates.UpdateSource
import viewmodel.MainViewModel
import viewmodel.MainViewModel.Tab
import support.gone
import support.visible

class MainActivity : AppCompatActivity(), ConsentBottomSheet.CompletionListener {

    private lateinit var binding: ActivityMainWithBottomMenuBinding

    /**
     * Label of the tab whose fragment is attached. It is null until the first tab is shown, so the
     * first replaceFragment finds nothing to detach.
     */
    private var currentTab: Tab? = null

    private val resultHandler = PlayServicesResolver()

    private val loginHelper = LoginPrompt()

    private val updateChecker = UpdateChecker()

    private val viewModel: MainViewModel by viewModel()

    /**
     * Captured when the activity object is constructed and used only to log how long it took to
     * reach Ready.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Makes the delayed background change in replaceFragment run for the first committed tab only.
     */
    private var firstTransition = true

    /**
     * Holds the selected-tab collector so repeated Ready emissions do not start a second one.
     */
    private var tabsJob: Job? = null

    /* Lifecycle */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and inflation so the inflated views use it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityMainWithBottomMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the user fixes compatibility through the resolver, the view model resets its
        // compatibility state.
        initCompatibility(this, viewModel::resetCompatibility)
        initLogin(this, showLoginAction = {}, hideLoginAction = {})

        checkForUpdates(this, binding.rootCl, viewModel, this)
        // The bar stays hidden until showTabs runs on Ready.
        binding.bottomBar.gone()

        // With no listener attached, setting the home item here does not call viewModel.selectTab.
        // The empty reselect listener makes tapping the current tab do nothing.
        binding.bottomBar.setOnNavigationItemSelectedListener(null)
        binding.bottomBar.setOnNavigationItemReselectedListener { }
        binding.bottomBar.selectedItemId = R.id.tab_home

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the latest state is
            // handled again after each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.getAppState()
                        .collect {
                            when (it) {
                                AppState2.Initializing -> {
                                    LogFacade.logInfo("App is initializing")
                                }
                                AppState2.AppNotCompatibleButResolvable -> {
                                    onNotCompatibleResolvable()
                                }
                                AppState2.AppNotCompatible -> {
                                    onNotCompatible()
                                }
                                AppState2.UnableToAnonymousSignIn -> {
                                    onAnonymousSignInFailed()
                                }
                                AppState2.GdprPending -> {
                                    showGdprNotice()
                                }
                                AppState2.Ready -> {
                                    LogFacade.logInfo("App is ready in ${System.currentTimeMillis() - startTime}ms")
                                    showTabs()
                                }
                            }.exhaustive
                        }
                }
            }
        }
    }

    private fun showTabs() {
        // `!= true` covers both a null job and a finished one. Because repeatOnLifecycle keeps the
        // job active across stop and start, a later Ready emission does not stack collectors.
        if (tabsJob?.isActive != true) tabsJob = lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                // Each emission first updates the bar item, then swaps the fragment.
                viewModel.getSelectedTab().collect { tab ->
                    selectTab(tab)
                    replaceFragment(tab)
                }
            }
        }
        binding.bottomBar.visible()
    }

    fun onNotCompatibleResolvable() {
        resultHandler.ensurePlayServices()
    }

    fun onNotCompatible() {
        resultHandler.showErrorAndFinish()
    }

    fun onAnonymousSignInFailed() {
        loginHelper.show()
    }

    override fun onConsentCompleted() {
        viewModel.runFinalChecks()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request codes the resolver recognises are forwarded to it. super still receives
        // every result.
        if (isRequestHandled(requestCode)) {
            handleActivityResult(resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    fun checkForUpdates(
        context: Context,
        snackbarRootView: View,
        checkUpdateViewModel: UpdateSource,
        lifecycleOwner: LifecycleOwner,
    ) {
        updateChecker.checkForUpdates(context, snackbarRootView, checkUpdateViewModel, lifecycleOwner)
    }

    fun handleActivityResult(resultCode: Int, data: Intent?) {
        resultHandler.onActivityResult(resultCode, data)
    }

    fun initLogin(
        activity: AppCompatActivity,
        showLoginAction: () -> Unit,
        hideLoginAction: () -> Unit,
    ) {
        loginHelper.initialize(activity, showLoginAction, hideLoginAction)
    }

    fun initCompatibility(activity: AppCompatActivity, onUserFixedCompatibility: () -> Unit) {
        resultHandler.initialize(activity, onUserFixedCompatibility)
    }

    fun isRequestHandled(requestCode: Int): Boolean {
        return resultHandler.isResolutionRequest(requestCode)
    }

    private fun showGdprNotice() {
        // Looking up by tag reuses a sheet that already exists, for example after recreation,
        // instead of adding a second one. An existing sheet is attached again.
        val fragment = supportFragmentManager.findFragmentByTag("gdprNotice")
        if (fragment == null) {
            LogFacade.logInfo("gdprNotice Fragment is null")
            ConsentBottomSheet.create()
                .show(supportFragmentManager, "gdprNotice")
        } else {
            LogFacade.logInfo("reusing fragment")
            with(supportFragmentManager.beginTransaction()) {
                attach(fragment)
                commit()
            }
        }
    }

    private fun replaceFragment(newTab: Tab) {
        // Reselecting the shown tab skips the whole transaction.
        if (currentTab == newTab) return
        with(supportFragmentManager.beginTransaction()) {
            setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            // Detaching keeps the old fragment in the manager, so it can be reattached later by
            // its label with its state intact.
            supportFragmentManager.findFragmentByTag(currentTab?.label)
                ?.let { fragment ->
                    detach(fragment)
                }
            // An existing fragment for the tab is attached. Otherwise a new one is added under the
            // label as its tag, so later lookups find it.
            supportFragmentManager.findFragmentByTag(newTab.label)
                ?.let { fragment ->
                    currentTab = newTab
                    attach(fragment)
                }
                ?: run {
                    currentTab = newTab
                    val fragment = createFragment(newTab)
                    add(R.id.container, fragment, newTab.label)
                }
            commit()
            // The window background is applied once, shortly after the first tab is shown
            if (firstTransition) {
                firstTransition = false
                // runOnCommit waits for the transaction to execute, then the colour is applied 500
                // ms later.
                runOnCommit {
                    binding.rootCl.postDelayed({
                        binding.rootCl.setBackgroundColor(
                            ContextCompat.getColor(this@MainActivity, R.color.app_color_background)
                        )
                    }, 500)
                }
            }
        }

    }

    /**
     * Every Tab value maps to exactly one fragment. The premium fragment is created with `true`.
     */
    private fun createFragment(tab: Tab): Fragment {
        return when (tab) {
            Tab.AdminTab -> AccountFragment.newInstance()
            Tab.HomeTab -> HomeFragment.create()
            Tab.PremiumTab -> PurchasesWithSyncFragment.newInstance(true)
            Tab.ShareTab -> SharingFragment.newInstance()
        }
    }

    /**
     * Any id other than admin, home or premium, including tab_share, selects ShareTab. Returning
     * true lets the bar mark the tapped item as selected.
     */
    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener {
        when (it.itemId) {
            R.id.tab_admin -> {
                viewModel.selectTab(Tab.AdminTab)
            }
            R.id.tab_home -> {
                viewModel.selectTab(Tab.HomeTab)
            }
            R.id.tab_premium -> {
                viewModel.selectTab(Tab.PremiumTab)
            }
            else -> {
                viewModel.selectTab(Tab.ShareTab)
            }
        }
        true
    }

    /**
     * Brings the bar in line with the flow's tab without echoing the change back to the view
     * model. The listener is removed during the programmatic change and then attached.
     */
    private fun selectTab(tab: Tab) {
        val itemId = when (tab) {
            Tab.PremiumTab -> R.id.tab_premium
            Tab.AdminTab -> R.id.tab_admin
            Tab.ShareTab -> R.id.tab_share
            Tab.HomeTab -> R.id.tab_home
        }
        if (binding.bottomBar.selectedItemId != itemId) {
            binding.bottomBar.setOnNavigationItemSelectedListener(null)
            binding.bottomBar.selectedItemId = itemId
        }
        // The listener is attached even when the item did not change. Since onCreate left it null,
        // the first selected-tab emission is what enables user navigation.
        binding.bottomBar.setOnNavigationItemSelectedListener(navigationListener)
    }
}

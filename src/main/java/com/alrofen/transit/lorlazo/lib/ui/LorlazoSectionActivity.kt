/*
 * Hosts a tab section driven by a bottom navigation bar, with every tab operation forwarded to one
 * TabController. onCreate sets up the toolbar and hands the bar to the controller. Navigation is
 * reset each time onAdsLoaded fires, and the MainTabView selection callbacks pass straight through
 * to the controller. No ad configuration is supplied.
 */
package com.alrofen.transit.lorlazo.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomnavigation.BottomNavigationView

import app.ads.SimpleAdsActivity
import app.lorlazo.presenter.MainTabPresenter
import stops.TabController
import app.lines.TabType
import app.rating.BasePresenter
import res.AnimResources
import res.IdResources
import res.LayoutResources

class LorlazoSectionActivity :
    SimpleAdsActivity(),
    MainTabPresenter.MainTabView {

    companion object {
        /**
         * No extras are needed. The opening transition is overridden only for an AppCompatActivity
         * caller.
         */
        fun start(context: Context) {
            val intent = Intent(context, LorlazoSectionActivity::class.java)
            context.startActivity(intent)

            if (context is AppCompatActivity)
                context.overridePendingTransition(AnimResources.openEnter, AnimResources.stay)
        }
    }

    /**
     * Created with the activity and shared by setup, reset and both selection callbacks.
     */
    private val tabController = TabController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.lorlazoSection)

        setSupportActionBar(findViewById(IdResources.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        findViewById<BottomNavigationView>(IdResources.bottomBar).let {
            // The controller receives this activity and the bar together.
            setupBottomNavigation(this, it)
        }
    }

    override fun onAdsLoaded() {
        refreshTabs()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun createAdConfig(): BasePresenter? {
        // Returns null, so no presenter is supplied as the ad configuration.
        return null
    }

    override fun onPause() {
        super.onPause()

        // Only a finishing activity gets the closeEnter/closeExit pair, so moving to the
        // background keeps the default transition.
        if (isFinishing)
            overridePendingTransition(AnimResources.closeEnter, AnimResources.closeExit)
    }
    /**
     * Takes any AppCompatActivity; this class passes itself from onCreate.
     */
    fun setupBottomNavigation(activity: AppCompatActivity, bottomNavigationView: BottomNavigationView) {
        tabController.setup(activity, bottomNavigationView)
    }

    fun refreshTabs() {
        tabController.resetNavigation()
    }

    /**
     * Both the previous and the new tab are passed on unchanged.
     */
    override fun onSelectionChanged(selectedTab: TabType, newSelection: TabType) {
        tabController.onSelectionChanged(selectedTab, newSelection)
    }

    override fun showSelection(newSelection: TabType) {
        tabController.showSelection(newSelection)
    }
}

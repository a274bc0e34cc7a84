/*
 * Uses a ContentProvider's onCreate as an early start-up hook. It sets the log and analytics
 * sinks, runs support initialisation, and fills one map of Koin properties for consent, updater,
 * feature flag, city, API key and container settings. It then starts Koin with that map and twelve
 * modules. Once Koin is running, it resolves AppOpenAdsProvider from the global container and
 * initialises it. The query, insert, update, delete and type methods return null or zero, so the
 * provider serves no data.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import analytics.EventTracker
import tracking.AnalyticsEventLogger
import app.di.AppModules
import org.koin.android.ext.koin.androidContext
import app.logging.LogFacade
import updater.UpdaterDi
import lorlazo.di.LorlazoDi
import consent.di.ConsentModules
import logger.AndroidLogger
import config.AdsSettings
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import providers.AppOpenAdsProvider
import support.SupportInit
import city.CityConfig
import keys.ApiKeys
import transport.TransportDi
import maps.MapDi
import network.NetworkDi
import storage.StorageDi
import notifications.NotificationsDi
import preferences.PreferencesDi

/**
 * Android runs a provider's onCreate on the main thread before Application.onCreate, so everything
 * set up here is ready before the application class's own onCreate runs.
 */
class ApplicationContentProvider: ContentProvider() {

    override fun onCreate(): Boolean {

        Log.d("BCN", "****************************************************")
        Log.d("BCN", "*********** ApplicationContentProvider START *******")
        Log.d("BCN", "****************************************************")

        // 1) Logger
        LogFacade.setLogger(
            AndroidLogger(enabled = AdsSettings.SHOW_LOGS, tag = "BCN")
        )

        // 2) Event Logger para analytics
        val ctxApp = context!!.applicationContext
        // The analytics logger gets the application context; the context!! above throws if the
        // provider has no context at this point.
        EventTracker.setEventLogger(
            AnalyticsEventLogger(ctxApp)
        )

        // 3) Inicialización de soporte
        SupportInit.init()

        // 4) Configuración koin
        val properties = mutableMapOf<String, Any>()

        // The system property "app.storage.url" points the storage URLs at a stand-in server.
        val storageUrl = System.getProperty("app.storage.url") ?: "https://storage.app.example/"

        // 4.1) consent
        properties.putAll(ConsentModules.buildLegalUrls(
                tncUrl = storageUrl +
                        "terms-and-privacy/common/Terms_Of_Use.html",
                ppUrl  = storageUrl +
                            "terms-and-privacy/common/Privacy_Policy.html"

        ))

        // 4.2) updater
        properties.putAll(UpdaterDi.buildUpdaterParams(
            baseUrl = storageUrl + "updater/",
            updateInfoFile = "barcelona_mbrb_update_info.json"
        ))

        // 4.3) Cercanías feature flag
        properties.putAll(LorlazoDi.flavorParams(false))

        // 4.4) Ciudad
        properties.putAll(
            CityConfig.buildCityParams(
                tag               = "Barcelona",
                latitude          = "41.39",
                longitude         = "2.16",
                shortLabel        = "bcn"
            )
        )

        // 4.5) Key API

        properties.putAll(ApiKeys.buildApiKeyParams(
            apiKey = "YOUR_API_KEY"
        ))

        // 4.6) configuración del contenedor

        properties.putAll(
            AppModules.buildContainerConfig(
                baseUrl = "https://functions.app.example"
            )
        )

        // This call must be reached only once per process, because startKoin throws if a Koin
        // application is already started. Every property is in the map by now, and a key repeated
        // across the putAll calls above keeps its last value.
        startKoin {
            // a) para los androidContext()
            androidContext(context!!.applicationContext)

            // b) inyección confi en los módulos koin
            properties(properties)

            // All twelve modules are loaded in this one call, and their definitions can read the
            // properties registered just above.
            modules(
                listOf(
                    TransportDi.getModule(),
                    MapDi.getModule(),
                    NetworkDi.getModule(),
                    ConsentModules.getModule(),
                    UpdaterDi.getModule(),
                    LorlazoDi.getModule(),
                    StorageDi.getModule(),
                    NotificationsDi.getModule(),
                    CityConfig.getModule(),
                    PreferencesDi.getModule(),
                    ApiKeys.getModule(),
                    AppModules.buildModule()

                )
            )
        }
        // This line has to follow startKoin: GlobalContext.get() throws IllegalStateException when
        // Koin is not started, and get() throws if no loaded module defines AppOpenAdsProvider.
        GlobalContext.get().get<AppOpenAdsProvider>().init()

        Log.d("BCN", "****************************************************")
        Log.d("BCN", "*********** ApplicationContentProvider  END  *******")
        Log.d("BCN", "****************************************************")

        // Returning true reports to Android that the provider loaded.
        return true
    }

    /**
     * Each data method ignores its arguments and returns null or 0.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? { return null }
    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? { return null }
    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String?>?
    ): Int { return 0 }
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int { return 0 }
    override fun getType(uri: Uri): String? { return  null }

}

/*
 * Shows a full-screen, zoomable map image loaded from the app's assets, in one of two modes,
 * SCHEMATIC or GEOGRAPHIC. Callers go through start, which rejects any other mode, passes the mode
 * as the MAP_MODE extra and plays an enter animation. onCreate logs the request and picks the
 * asset name for the mode. onResume then loads that asset into the image view and onPause recycles
 * it, so the image is held only while the screen is in the foreground. No ad presenter is created
 * for this screen.
 */
package com.alrofen.transit.lorlazo.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics.EventTracker
import androidx.appcompat.app.AppCompatActivity
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.ads.SimpleAdsActivity
import app.rating.BasePresenter
import resources.AnimResources
import resources.IdResources
import resources.LayoutResources
import java.util.Locale

class LorlazoFullScreenActivity : SimpleAdsActivity() {

    private val namePrefix = "cerca"
    // Asset names start with the lowercase city name
    private val schematicMapAsset = "cercaBarcelona".removePrefix("cerca").lowercase(Locale.ROOT) + "_lorlazo_schematic.webp"
    /**
     * Example: "cercaBarcelona" yields barcelona_lorlazo_geographic.webp; Locale.ROOT keeps
     * lowercasing the same on every device language.
     */
    private val geographicMapAsset = "cercaBarcelona".removePrefix("cerca").lowercase(Locale.ROOT) + "_lorlazo_geographic.webp"

    /**
     * Set in onCreate from the MAP_MODE extra and read in onResume, which always runs after
     * onCreate, so it is assigned by then.
     */
    lateinit var assetPath: String

    companion object {
        fun start(context: Context, mapMode: String) {
            val intent = Intent(context, LorlazoFullScreenActivity::class.java)
            when(mapMode) {
                "SCHEMATIC", "GEOGRAPHIC" -> {
                    intent.putExtra("MAP_MODE", mapMode)
                }
                else -> throw IllegalArgumentException("mapMode must be SCHEMATIC or GEOGRAPHIC")
            }
            context.startActivity(intent)
            // Pairs the enter animation with hold for the calling screen; onPause plays hold and
            // exit when this screen finishes.
            if (context is AppCompatActivity) context.overridePendingTransition(AnimResources.enter, AnimResources.hold)
        }
    }

    override fun createAdConfig(): BasePresenter? = null
    override fun onAdsLoaded() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_lorlazo_full_screen)

        when(intent.getStringExtra("MAP_MODE")) {
            "SCHEMATIC" -> {
                EventTracker.logEventWithParam(
                    "cerca_map_request",
                    "SCHEMATIC"
                )
                assetPath = schematicMapAsset
            }
            "GEOGRAPHIC" -> {
                EventTracker.logEventWithParam(
                    "cerca_map_request",
                    "GEOGRAPHIC"
                )
                assetPath = geographicMapAsset
            }
            else -> throw IllegalArgumentException("mapMode must be SCHEMATIC or GEOGRAPHIC")
        }
    }

    override fun onPause() {
        super.onPause()
        // Recycling frees the decoded image each time the screen is paused, and onResume sets it
        // again from assetPath.
        findViewById<SubsamplingScaleImageView>(IdResources.scale_image_view).recycle()
        if (isFinishing) {
            overridePendingTransition(AnimResources.hold, AnimResources.exit)
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<SubsamplingScaleImageView>(IdResources.scale_image_view).setImage(ImageSource.asset(assetPath))
    }
}

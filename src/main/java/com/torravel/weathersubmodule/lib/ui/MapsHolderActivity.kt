/*
 * Shows a WeatherMapsFragment for coordinates that arrive as string extras. Callers use start,
 * which puts LAT and LNG into the intent. onCreate reads them back and adds the fragment to the
 * map container, but only on first creation.
 */
package com.torravel.weathersubmodule.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ads.SimpleAdsActivity
import androidx.fragment.app.add
import androidx.fragment.app.commit
import app.weather.forecast.WeatherMapsFragment
import com.torravel.weathersubmodule.databinding.ActivityMapsHolderBinding
import res.IdRes

internal class MapsHolderActivity : SimpleAdsActivity() {

    private lateinit var binding: ActivityMapsHolderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsHolderBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // After a restore the fragment manager re-creates the fragment it already holds, so adding
        // it again here would stack a second map.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<WeatherMapsFragment>(
                    IdRes.map_container,
                    args = WeatherMapsFragment.newInstance(
                        intent.getStringExtra("LAT")!!,
                        intent.getStringExtra("LNG")!!
                    )
                )
            }
        }
    }
    companion object {
        fun start(
            context: Context,
            lat: String,
            lng: String,
        ) {
            val intent = Intent(context, MapsHolderActivity::class.java)
            // These keys must match the ones onCreate reads.
            intent.putExtra("LAT", lat)
            intent.putExtra("LNG", lng)
            context.startActivity(intent)
        }
    }
}

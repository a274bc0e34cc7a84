/*
 * Shows a static metro map with a button, and either the button or the map image starts the
 * full-screen map activity. Both click listeners are set in onActivityCreated(), once the inflated
 * view exists. The casts there throw if the view or either widget is missing.
 */
package app.metro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.metro.R
import com.alrofen.transit.metro.lib.ui.MetroFullScreenMapActivity

class MetroMapFragment : Fragment() {

    companion object MetroMapFragmentFactory {
        fun create(): MetroMapFragment = MetroMapFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_metro_map, container, false)
    }

    private fun onMapButtonClick(view: View) {
        // When the fragment is detached, activity is null and the click does nothing.
        activity?.also { MetroFullScreenMapActivity.start(it) }
    }

    private fun onExpandButtonClick(view: View) {
        activity?.also { MetroFullScreenMapActivity.start(it) }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (view?.findViewById<View>(R.id.openMapBtn) as Button).apply {
            setOnClickListener { onMapButtonClick(it) }
        }

        (view?.findViewById<View>(R.id.mapIv) as ImageView).apply {
            setOnClickListener { onExpandButtonClick(it) }
        }
    }
}

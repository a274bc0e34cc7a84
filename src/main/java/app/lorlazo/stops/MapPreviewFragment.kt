/*
 * Shows a map preview whose button and image both open the full-screen activity in "SCHEMATIC"
 * mode. onCreateView inflates the layout, and onActivityCreated attaches the listeners once the
 * view exists.
 */
package app.lorlazo.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.lorlazo.resources.IdResources
import app.lorlazo.resources.LayoutResources
import com.alrofen.transit.lorlazo.lib.ui.LorlazoFullScreenActivity

class MapPreviewFragment : Fragment() {

    companion object Factory {
        fun create() = MapPreviewFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(LayoutResources.mapPreviewLayout, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both listeners end up in the same launch, so tapping either the button or the image has
        // the same effect.
        view!!.findViewById<Button>(IdResources.scheduleButton).setOnClickListener { onSchematicButtonClick(it) }
        view!!.findViewById<AppCompatImageView>(IdResources.scheduleImage).setOnClickListener { onSchematicImageClick(it) }
    }

    private fun onSchematicButtonClick(view: View) {
        // When the fragment has no activity, the launch is skipped instead of failing.
        activity?.let { LorlazoFullScreenActivity.start(it, "SCHEMATIC") }
    }

    private fun onSchematicImageClick(view: View) {
        activity?.let { LorlazoFullScreenActivity.start(it, "SCHEMATIC")  }
    }
}

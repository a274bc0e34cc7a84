/*
 * Shows two map entries, each a button plus an image, and starts the full-screen activity with
 * "SCHEMATIC" or "GEOGRAPHIC" when either part is tapped. onCreateView inflates the layout.
 * onActivityCreated runs after the view exists, which is why the view!! lookups there succeed, and
 * it attaches all click listeners. On API 21 and above it also sets the two images' drawables in
 * code.
 */
package app.lorlazo.stops

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.lorlazo.resources.DrawableResources
import app.lorlazo.resources.IdResources
import app.lorlazo.resources.LayoutResources
import com.alrofen.transit.lorlazo.lib.ui.LorlazoFullScreenActivity

class LorlazoMapFragment : Fragment() {

    companion object Factory {
        fun create() = LorlazoMapFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(LayoutResources.lorlazoMapLayout, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only on Lollipop and later are the drawables set here: the schedule image gets the
        // schematic drawable and the deviation image the geographic one. Older devices keep
        // whatever the layout supplies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view!!.findViewById<ImageView>(IdResources.scheduleImage).setImageResource(DrawableResources.schematicDrawable)
            view!!.findViewById<ImageView>(IdResources.deviationImage).setImageResource(DrawableResources.geographicDrawable)
        }

        // The button and the image of each pair open the same mode, so either one works as the tap
        // target.
        view!!.findViewById<Button>(IdResources.scheduleButton).setOnClickListener { onSchematicButtonClick(it) }
        view!!.findViewById<ImageView>(IdResources.scheduleImage).setOnClickListener { onSchematicImageClick(it) }

        view!!.findViewById<Button>(IdResources.deviationButton).setOnClickListener { onGeographicButtonClick(it) }
        view!!.findViewById<ImageView>(IdResources.deviationImage).setOnClickListener { onGeographicImageClick(it) }
    }

    private fun onSchematicButtonClick(view: View) {
        // activity is null once the fragment is detached; let then skips the launch instead of
        // throwing.
        activity?.let { LorlazoFullScreenActivity.start(it, "SCHEMATIC") }
    }

    private fun onSchematicImageClick(view: View) {
        activity?.let { LorlazoFullScreenActivity.start(it, "SCHEMATIC")  }
    }

    private fun onGeographicButtonClick(view: View) {
        activity?.let { LorlazoFullScreenActivity.start(it, "GEOGRAPHIC")  }
    }

    private fun onGeographicImageClick(view: View) {
        activity?.let { LorlazoFullScreenActivity.start(it, "GEOGRAPHIC")  }
    }
}

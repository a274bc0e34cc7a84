/*
 * Displays a fixed layout with no behaviour of its own. onCreateView inflates it without attaching
 * it to the container, which is left to the fragment manager.
 */
package app.lorlazo.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.lorlazo.resources.LayoutResources

class SimpleLayoutFragment : Fragment() {

    companion object Factory {
        fun create() = SimpleLayoutFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(LayoutResources.simpleLayout, container, false)
}

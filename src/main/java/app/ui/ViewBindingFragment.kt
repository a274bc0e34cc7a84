/*
 * Gives fragments a typed view binding created by reflection. onCreateView finds the binding
 * class's three-parameter inflate function, calls it with attaching turned off, and keeps the
 * result until onDestroyView clears it. The binding property may only be read between those two
 * callbacks; otherwise it throws.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.functions

abstract class ViewBindingFragment<T : ViewBinding>
constructor(private val kClass: KClass<in T>) : Fragment() {

    private var _binding: T? = null
    protected val binding: T
        get() {
            return _binding!!
        }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): T {
        val method: KFunction<*>? = kClass.functions.find { it.name == "inflate" && 3 == it.parameters.size }
        val binding = method?.call(inflater, parent, false)
        return binding as T
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater argument.
        _binding = inflateBinding(layoutInflater, parent)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

}

/*
 * Sends control to one of three callbacks based on the compatibility state, and keeps the
 * compatible callback so invokeOnCompatible can run it again later.
 */
package viewmodel.composed

import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import transit.dependencies.AppCompatibility

class ComposedCheckCompatibilityViewModel(
    private val compatibility: AppCompatibility
) {

    private lateinit var onCompatible: () -> Unit

    suspend fun checkCompatibility(
        onCompatible: () -> Unit,
        onIncompatible: suspend () -> Unit,
        onUnsupported: suspend () -> Unit
    ) {
        this.onCompatible = onCompatible
        // Using the when as an expression makes the compiler demand a branch for each State.
        when (compatibility.currentStateAsync()) {
            AppCompatibility.State.Available -> onCompatible()
            AppCompatibility.State.Recoverable -> onIncompatible()
            AppCompatibility.State.Unavailable -> onUnsupported()
        }.exhaustive
    }

    /**
     * Throws UninitializedPropertyAccessException unless checkCompatibility has run first.
     */
    fun invokeOnCompatible() {
        onCompatible.invoke()
    }
}

package app.platform

import transit.dependencies.PermissionsViewModel

/**
 * The callback the next PermissionsActivity reports its result to.
 */
class PermissionsPresenter : PermissionsViewModel {
    var callback: Callback? = null

    interface Callback {
        fun onGranted()
        fun onDenied()
    }
}

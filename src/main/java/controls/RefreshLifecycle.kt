package controls

/**
 * The refresh button contract (app.ui2.RefreshButton) under the name the Lorlazo stop screen implements.
 */
typealias RefreshLifecycle = app.ui2.RefreshButton

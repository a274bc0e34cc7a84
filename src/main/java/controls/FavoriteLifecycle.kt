package controls

/**
 * The favourite button contract (app.ui2.FavoriteButton) under the name the Lorlazo stop screen implements.
 */
typealias FavoriteLifecycle = app.ui2.FavoriteButton

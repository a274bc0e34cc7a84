package app.ui2

/**
 * The favourite button contract (FavoriteButton) under the name the Lorlazo presenters' views extend.
 */
typealias ActivityView = FavoriteButton

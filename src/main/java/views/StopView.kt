package views

/** The stop screen's favourite button as its presenter drives it. */
typealias StopView = controls.FavoriteButtonListener

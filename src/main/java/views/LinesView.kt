package views

/** The stop screen's refresh button, hidden while its lines load. */
typealias LinesView = controls.RefreshButtonListener

package app.rating

/** A presenter that a screen starts and stops through its PresenterHolder. */
typealias LifecycleAwarePresenter = BasePresenter

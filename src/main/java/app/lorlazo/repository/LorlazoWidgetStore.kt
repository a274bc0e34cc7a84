package app.lorlazo.repository

/**
 * The widget store contract (contracts.CercaniasWidgetStore) under the name LorlazoDi binds.
 */
typealias LorlazoWidgetStore = contracts.CercaniasWidgetStore

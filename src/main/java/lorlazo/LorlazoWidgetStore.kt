package lorlazo

/**
 * The widget store contract (contracts.CercaniasWidgetStore) under the name the stop presenter imports.
 */
typealias LorlazoWidgetStore = contracts.CercaniasWidgetStore

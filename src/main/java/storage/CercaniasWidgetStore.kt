/*
 * Gives contracts.CercaniasWidgetStore a name in the storage package; both names are one type.
 */
package storage

typealias CercaniasWidgetStore = contracts.CercaniasWidgetStore

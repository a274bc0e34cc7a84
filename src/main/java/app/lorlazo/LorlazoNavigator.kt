/*
 * Exposes contracts.CercaniasNavigator to the Lorlazo code under the name LorlazoNavigator.
 */
package app.lorlazo

typealias LorlazoNavigator = contracts.CercaniasNavigator

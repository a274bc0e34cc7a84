/*
 * Makes contracts.CercaniasNavigator usable in the lorlazo package as LorlazoNavigator.
 */
package lorlazo

typealias LorlazoNavigator = contracts.CercaniasNavigator

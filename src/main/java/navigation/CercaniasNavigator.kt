/*
 * Makes contracts.CercaniasNavigator usable from the navigation package by name.
 */
package navigation

typealias CercaniasNavigator = contracts.CercaniasNavigator

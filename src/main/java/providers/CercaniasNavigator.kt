/*
 * Makes contracts.CercaniasNavigator usable from the providers package by name.
 */
package providers

typealias CercaniasNavigator = contracts.CercaniasNavigator

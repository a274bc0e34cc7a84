/*
 * Exposes contracts.LineInfoRepository in the navigation package under the same name.
 */
package app.navigation

typealias LineInfoRepository = contracts.LineInfoRepository

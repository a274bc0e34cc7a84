/*
 * Exposes contracts.LineInfoRepository in the metro data package under the same name.
 */
package app.metro.data

typealias LineInfoRepository = contracts.LineInfoRepository

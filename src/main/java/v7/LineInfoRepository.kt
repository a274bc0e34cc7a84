/*
 * Gives contracts.LineInfoRepository a second name in this package.
 */
package v7

typealias LineInfoRepository = contracts.LineInfoRepository

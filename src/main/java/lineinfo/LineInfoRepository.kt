/*
 * Gives the line info repository contract its own name in this package.
 */
package lineinfo

typealias LineInfoRepository = contracts.LineInfoRepository

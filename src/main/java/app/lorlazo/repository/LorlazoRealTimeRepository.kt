/*
 * Makes LorlazoRealTimeRepository and contracts.CercaniasRealTimeRepository names for one and the
 * same type.
 */
package app.lorlazo.repository

typealias LorlazoRealTimeRepository = contracts.CercaniasRealTimeRepository

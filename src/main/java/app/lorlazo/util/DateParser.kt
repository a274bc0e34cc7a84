/*
 * Exposes dates.DateParser to the Lorlazo code as app.lorlazo.util.DateParser.
 */
package app.lorlazo.util

typealias DateParser = dates.DateParser

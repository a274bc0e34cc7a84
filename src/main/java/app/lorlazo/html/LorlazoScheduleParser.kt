/*
 * Turns a schedule page, parsed by jsoup, into a LorlazoScheduledInfoV2 for one origin,
 * destination and date. parseSchedule takes the first table, classifies it with detectRouteType
 * and hands it to the parser for direct, single-transfer or double-transfer trips. Every method
 * derives a table size from the td count of the last row, adding one when that row's HTML contains
 * "Tren Directo". The classifier and the parsers must therefore agree on which sizes mean which
 * layout. A size that no branch expects raises LineException. The object keeps no state between
 * calls.
 */
package app.lorlazo.html

import app.lines.LineException
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoDirectTripV2
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoDoubleTransferTripV2
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoSingleTransferTripV2
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

object LorlazoScheduleParser {
    /**
     * The route type chosen here decides which parser reads the table. That parser computes the
     * size again and throws LineException if the size is not one of its layouts.
     */
    fun parseSchedule(document: Document, originId: String, destinationId: String, date: String): LorlazoScheduledInfoV2 {
        val routeTable = selectTable(document)
        return when(detectRouteType(selectTable(document))){
            LorlazoScheduledInfoV2.RouteTypeV2.Direct -> parseDirectInfo(routeTable, originId, destinationId, date)
            LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer -> parseSingleTransferInfo(routeTable, originId, destinationId, date)
            LorlazoScheduledInfoV2.RouteTypeV2.DoubleTransfer -> parseDoubleTransferInfo(routeTable, originId, destinationId, date)
        }
    }

    /**
     * Sizes have different meanings depending on whether the last row mentions "recorrido". With
     * it, 6 means direct and 8 or 10 means single transfer. Without it, 4 or 5 means direct, 7
     * means single, 12 means double, and 9 depends on one cell being empty. For example, a last
     * row of 5 td cells containing "Tren Directo" and "Recorrido" has size 6 and is classified as
     * Direct.
     */
    fun detectRouteType(table: Element): LorlazoScheduledInfoV2.RouteTypeV2 {
        // Get last row and its size
        val rowSize = table.select("tr").size
        // A table with no tr rows makes this index -1, and the list lookup throws before any
        // LineException can be raised.
        val lastRow = table.select("tr")[rowSize-1]
        var tableSize = lastRow.select("td").size
        // The search runs over the row's HTML string, markup included, and is case-sensitive,
        // unlike the "recorrido" check below.
        if (lastRow.toString().contains("Tren Directo")) {
            tableSize += 1
        }

        // Lowercasing the text lets "Recorrido" in any letter case match.
        if (lastRow.toString().lowercase().contains("recorrido")) {
            // Direct or single transfer
            if (tableSize == 6) return LorlazoScheduledInfoV2.RouteTypeV2.Direct
            return when (tableSize) {
                8, 10 -> LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer
                else -> throw LineException("Unknown table type, size: $tableSize")
            }
        }
        else {
            // Direct, single or double transfer
            when (tableSize) {
                4, 5 -> return LorlazoScheduledInfoV2.RouteTypeV2.Direct
                12 -> return LorlazoScheduledInfoV2.RouteTypeV2.DoubleTransfer
                7 -> return LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer
                // A size of 9 covers two raw layouts. With "Tren Directo" there are 8 real cells,
                // and an empty column 5 marks a single transfer. If column 5 is not empty, the
                // check falls through to column 6. Without the marker there are 9 cells, and an
                // empty column 6 means single while any text there means double.
                9 -> {
                    val columns = lastRow.select("td")
                    if (lastRow.toString().contains("Tren Directo")) {
                        val opt = columns[5].text()
                        if (opt.isEmpty()) return LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer
                    }
                    val opt = columns[6].text()
                    if (opt.isEmpty()) return LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer
                    else return LorlazoScheduledInfoV2.RouteTypeV2.DoubleTransfer
                }
                else -> throw LineException("Unknown table type, size: ${rowSize}")
            }
        }
    }

    /**
     * @param doc the Document to read the route from
     * @return the first table inside of the document, where the information of the route can be found.
     */
    fun selectTable(doc: Document): Element {
        // Only the first table in the document is used. A page with no table raises LineException.
        val table = doc.select("table").firstOrNull()
        if (table == null || table.allElements.size == 0) {
            throw LineException("Select Table failed")
        }

        return table
    }


    /**
     * Row 0 is skipped as a header, and every later row becomes one trip. Each row must have at
     * least as many cells as the indexes read, or the lookup throws.
     */
    fun parseDirectInfo(table: Element, originId: String, destinationId: String, date: String): LorlazoScheduledInfoV2 {
        val info = LorlazoScheduledInfoV2(originId, destinationId, date, LorlazoScheduledInfoV2.RouteTypeV2.Direct)

        val trips = ArrayList<LorlazoDirectTripV2>()
        val rows = table.select("tr")
        val lastRow = rows[rows.size-1]
        var tableSize = lastRow.select("td").size
        if (lastRow.toString().contains("Tren Directo")) {
            tableSize += 1
        }
        when (tableSize) {
            // In the 5/6 layout, column 0 is the price, columns 2 to 4 are passed next, and column
            // 1 is only tested for "CIVIS" to set the last constructor flag.
            5, 6 -> {
                for(i in 1 until rows.size) {
                    val row = rows[i]
                    val columns = row.select("td")
                    val price = columns[0].text()
                    val origin = columns[2].text()
                    val arrival = columns[3].text()
                    val duration = columns[4].text()
                    val isOptional = columns[1].text().contains("CIVIS")
                    trips.add(LorlazoDirectTripV2(price, origin, arrival, duration, isOptional))
                }
            }
            // The 4-cell layout passes columns 0 to 3 in order, and the flag is always false.
            4 -> {
                for(i in 1 until rows.size) {
                    val row = rows[i]
                    val columns = row.select("td")
                    val price = columns[0].text()
                    val journey = columns[1].text()
                    val origin = columns[2].text()
                    val arrival = columns[3].text()
                    trips.add(LorlazoDirectTripV2(price, journey, origin, arrival, false))
                }
            }
            else -> throw LineException("Unknown table type, size: ${rows.size}")
        }
        info.directTrips = trips
        return info
    }


    /**
     * Rows 0 to 2 are treated as headers. Row 1 supplies the two transfer names from its first two
     * cells, and trips start at row 3.
     */
    fun parseDoubleTransferInfo(table: Element, originId: String, destinationId: String, date: String): LorlazoScheduledInfoV2 {
        val info = LorlazoScheduledInfoV2(originId, destinationId, date, LorlazoScheduledInfoV2.RouteTypeV2.DoubleTransfer)
        val trips = ArrayList<LorlazoDoubleTransferTripV2>()
        val rows = table.select("tr")
        val lastRow = rows[rows.size-1]
        var tableSize = lastRow.select("td").size
        if (lastRow.toString().contains("Tren Directo")) {
            tableSize += 1
        }
        // The transfer list has exactly two entries, so row 1 must hold at least two td cells.
        info.transfers = listOf(rows[1].select("td")[0].text(), rows[1].select("td")[1].text())
        when(tableSize){
            // In the 9 layout every column is read, but not in column order. Constructor arguments
            // come from columns 0, 1, 2, 4, 3, 5, 7, 6 and 8.
            9 -> {
                for(i in 3 until rows.size) {
                    val row = rows[i]
                    val columns = row.select("td")
                    val price = columns[0].text()
                    val origin = columns[1].text()
                    val arrival = columns[2].text()
                    val duration = columns[4].text()
                    val journey = columns[3].text()
                    val duration1 = columns[5].text()
                    val exchange = columns[7].text()
                    val duration2 = columns[6].text()
                    val extra = columns[8].text()
                    trips.add(LorlazoDoubleTransferTripV2(price, origin, arrival, duration, journey, duration1, exchange, duration2, extra))
                }
            }
            // The 12 layout reads columns 0, 2, 3, 5, 4, 7, 9, 8 and 11 into the same argument
            // positions as the 9 layout, leaving columns 1, 6 and 10 unread.
            12 -> {
                for(i in 3 until rows.size) {
                    val row = rows[i]
                    val columns = row.select("td")
                    val price = columns[0].text()
                    val origin = columns[2].text()
                    val arrival = columns[3].text()
                    val duration = columns[5].text()
                    val journey = columns[4].text()
                    val duration1 = columns[7].text()
                    val exchange = columns[9].text()
                    val duration2 = columns[8].text()
                    val extra = columns[11].text()
                    trips.add(LorlazoDoubleTransferTripV2(price, origin, arrival, duration, journey, duration1, exchange, duration2, extra))
                }
            }
            else -> throw LineException("Unknown table type, size: ${rows.size}")
        }
        info.doubleTransferTrips = trips
        return info
    }



    /**
     * The layout mirrors the double-transfer parser: headers occupy rows 0 to 2 and trips start at
     * row 3. Sizes 7, 8, 9 and 10 are accepted. Inside each size, a row whose raw cell count
     * differs from the size is read as a shorter row.
     */
    fun parseSingleTransferInfo(table: Element, originId: String, destinationId: String, date: String): LorlazoScheduledInfoV2 {
        val info = LorlazoScheduledInfoV2(originId, destinationId, date, LorlazoScheduledInfoV2.RouteTypeV2.SingleTransfer)
        val trips = ArrayList<LorlazoSingleTransferTripV2>()
        val rows = table.select("tr")
        val lastRow = rows[rows.size-1]
        var tableSize = lastRow.select("td").size
        if (lastRow.toString().contains("Tren Directo")) {
            tableSize += 1
        }

        // The single transfer entry is the text of all row-1 cells joined together, not just one
        // cell.
        info.transfers = listOf(rows[1].select("td").text())

        when(tableSize){
            8 -> {
                for(i in 3 until rows.size) {
                    val row = rows[i]
                    val columns = row.select("td")
                    var newTrip: LorlazoSingleTransferTripV2
                    // The comparison uses the raw count against the adjusted size. If the last row
                    // carried "Tren Directo", a row with the same raw count fails this test and
                    // takes the else branch.
                    if (columns.size == tableSize) {
                        val price = columns[0].text()
                        val origin = columns[1].text()
                        val arrival = columns[2].text()
                        val duration = columns[4].text()
                        val journey = columns[3].text()
                        val exchange = columns[5].text()
                        val extra = columns[6].text()
                        newTrip = LorlazoSingleTransferTripV2(price, origin, arrival, duration, journey, exchange, extra)
                    } else {
                        val price = columns[0].text()
                        val origin = columns[2].text()
                        val arrival = columns[6].text()
                        val exchange = columns[7].text()
                        // In a short row, the empty strings and "DD" fill the third to fifth
                        // constructor positions. Columns 6 and 7 land in the sixth and seventh
                        // positions, where a full row puts exchange and extra.
                        newTrip = LorlazoSingleTransferTripV2(price, origin, "", "DD", "", arrival, exchange)
                    }
                    trips.add(newTrip)
                }
            }
            // The 9/10 layout skips columns 1 and 6 and otherwise matches the 8 layout, with every
            // index shifted by one.
            9, 10 -> {
                for(i in 3 until rows.size) {
                    val row = rows[i]
                    val columns = row.select("td")
                    var newTrip: LorlazoSingleTransferTripV2
                    if (columns.size == tableSize) {
                        val price = columns[0].text()
                        val origin = columns[2].text()
                        val arrival = columns[3].text()
                        val duration = columns[5].text()
                        val journey = columns[4].text()
                        val exchange = columns[7].text()
                        val extra = columns[8].text()
                        newTrip = LorlazoSingleTransferTripV2(price, origin, arrival, duration, journey, exchange, extra)
                    } else {
                        val price = columns[0].text()
                        val origin = columns[2].text()
                        val arrival = columns[6].text()
                        val exchange = columns[7].text()
                        newTrip = LorlazoSingleTransferTripV2(price, origin, "", "DD", "", arrival, exchange)
                    }
                    trips.add(newTrip)
                }
            }

            // The 7 layout reads the same columns as the 8 layout for full rows. Its short rows
            // take columns 4 and 5 instead of 6 and 7.
            7 -> {
                for(i in 3 until rows.size) {
                    val row = rows[i]
                    val columns = row.select("td")
                    var newTrip: LorlazoSingleTransferTripV2
                    if (columns.size == tableSize) {
                        val price = columns[0].text()
                        val origin = columns[1].text()
                        val arrival = columns[2].text()
                        val duration = columns[4].text()
                        val journey = columns[3].text()
                        val exchange = columns[5].text()
                        val extra = columns[6].text()
                        newTrip = LorlazoSingleTransferTripV2(price, origin, arrival, duration, journey, exchange, extra)
                    } else {
                        val price = columns[0].text()
                        val origin = columns[1].text()
                        val arrival = columns[4].text()
                        val exchange = columns[5].text()
                        newTrip = LorlazoSingleTransferTripV2(price, origin, "", "DD", "", arrival, exchange)
                    }
                    trips.add(newTrip)
                }
            }
            else -> throw LineException("Unknown table type, size: ${rows.size}")
        }
        // The trip list replaces whatever the info object held; the info was created within this
        // call.
        info.singleTransferTrips = trips
        return info
    }
}

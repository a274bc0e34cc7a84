/*
 * Gives compile-time ids from the generated R class for the views of a timetable row.
 */
package app.resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The view ids of the Lorlazo timetable rows, by the names the code reads.
 */
object IdResources {
    const val lineText = R.id.lineText
    /**
     * Each numbered name is a second or third copy of the same field within one row.
     */
    const val line2Text = R.id.line2Text
    const val line3Text = R.id.line3Text
    const val departureTimeText = R.id.departureTimeText
    const val departureTime2Text = R.id.departureTime2Text
    const val departureTime3Text = R.id.departureTime3Text
    const val arrivalTimeText = R.id.arrivalTimeText
    const val arrivalTime2Text = R.id.arrivalTime2Text
    const val arrivalTime3Text = R.id.arrivalTime3Text
    /**
     * Row-wide fields, shown once however many copies the fields above have.
     */
    const val elapsedTimeText = R.id.elapsedTimeText
    const val timeToDepartureText = R.id.timeToDepartureText
    const val civisText = R.id.civisText
}

/*
 * Gives the Lorlazo ScheduleSource type a name in the providers package.
 */
package providers

typealias ScheduleSource = app.lorlazo.source.ScheduleSource

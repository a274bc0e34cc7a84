/*
 * Re-exports the source package's ScheduleSource interface in the repository package under the
 * same name.
 */
package app.lorlazo.repository

typealias ScheduleSource = app.lorlazo.source.ScheduleSource

/*
 * Re-exports app.lorlazo.widget.RealTimeWidgetRepository under the same name in this package.
 */
package widget

typealias RealTimeWidgetRepository = app.lorlazo.widget.RealTimeWidgetRepository

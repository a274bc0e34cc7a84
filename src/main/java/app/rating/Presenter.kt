/*
 * Makes Presenter another name for BasePresenter within the rating package.
 */
package app.rating

typealias Presenter = BasePresenter

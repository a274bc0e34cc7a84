/*
 * Names app.rating.BasePresenter as Presenter inside the mvp package.
 */
package mvp

typealias Presenter = app.rating.BasePresenter

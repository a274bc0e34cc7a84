package params

import app.lorlazo.presenter.LorlazoStopPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * The parameters of the widget configuration's stop presenter: the screen as its view.
 */
object RealTimeWidgetArgsFactory {
    fun from(view: LorlazoStopPresenter.StopView): ParametersHolder = parametersOf(view)
}

/*
 * Passes each error call of the widget interface to ErrorMapper2, whose matching methods have
 * different names: toErrorWidget calls toWidgetError and toErrorDialog calls toErrorModel.
 */
package pl.dorlelor.square.app

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.util.error.ErrorMapper as WidgetErrorMapper

/**
 * Adapts ErrorMapper2 to WidgetErrorMapper. Every method forwards its argument unchanged.
 */
object ErrorMapper : WidgetErrorMapper {
    override fun toDomainError(error: Throwable): GuardedTask? = ErrorMapper2.toDomainError(error)

    override fun toErrorWidget(exception: Exception) = ErrorMapper2.toWidgetError(exception)

    override fun toErrorDialog(exception: Exception): SnackbarModel? = ErrorMapper2.toErrorModel(exception)
}

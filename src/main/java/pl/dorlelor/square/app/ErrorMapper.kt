package pl.dorlelor.square.app

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.util.error.WidgetErrorMapper

/**
 * Adapts ExceptionMapper to WidgetErrorMapper. Every method forwards its argument unchanged.
 */
object ErrorMapper : WidgetErrorMapper {
    override fun toDomainError(error: Throwable): GuardedTask = ExceptionMapper.toDomainError(error)

    override fun toErrorWidget(exception: Exception) = ExceptionMapper.toErrorWidget(exception)

    override fun toErrorDialog(exception: Exception): SnackbarModel = ExceptionMapper.toErrorDialog(exception)
}

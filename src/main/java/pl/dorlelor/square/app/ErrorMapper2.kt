/*
 * Exposes ErrorResolver through three conversions of a Throwable: into a general error widget
 * model, an optional snackbar model, or an optional GuardedTask. Each call just delegates.
 */
package pl.dorlelor.square.app

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.widget.GeneralErrorModel
import pl.dorlelor.square.app.widget.SnackbarModel

object ErrorMapper2 {

    private val resolver = ErrorResolver

    fun toWidgetError(e: Throwable?): GeneralErrorModel {
        return resolver.toErrorWidget(e)
    }

    fun toErrorModel(exception: Throwable): SnackbarModel? {
        return resolver.resolveSnackbar(exception)
    }

    fun toDomainError(exception: Throwable): GuardedTask? {
        return resolver.extractErrorResponse(exception)
    }
}

package pl.dorlelor.square.app.feature.tickets.presentation.validation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.widget.RichText

/** The ticket validation failure as the authorization result mapper names it. */
object TicketValidationErrorMapper {
    fun map(throwable: Throwable?, errorMessage: RichText?): ProcessResultModel = ValidationMapper.INSTANCE.mapError(throwable, errorMessage)
}

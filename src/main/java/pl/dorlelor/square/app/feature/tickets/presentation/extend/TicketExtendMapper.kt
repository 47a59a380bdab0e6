package pl.dorlelor.square.app.feature.tickets.presentation.extend

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.widget.RichText

/** The ticket extension result as the authorization result mapper names it. */
object TicketExtendMapper {
    fun mapSuccess(): ProcessResultModel = ExtendTicketsMapper.INSTANCE.mapState()

    fun mapFailure(errorMessage: RichText?, throwable: Throwable?): ProcessResultModel =
        ExtendTicketsMapper.INSTANCE.mapError(errorMessage, throwable)
}

package pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.tickets.TicketsActivationResponse

/** The tickets activation result as the authorization result mapper names it: the success result screen. */
object TicketsActivationSuccessMapper {
    fun map(response: TicketsActivationResponse?): ProcessResultModel = ActivationResultMapper.instance.createResultScreen(response)
}

/** The tickets activation result as the authorization result mapper names it: the error-type default screen. */
object TicketsActivationErrorMapper {
    fun map(): ProcessResultModel = ActivationScreenMapper.instance.createDefaultScreen()
}

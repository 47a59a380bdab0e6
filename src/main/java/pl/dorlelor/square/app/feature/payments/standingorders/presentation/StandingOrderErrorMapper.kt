package pl.dorlelor.square.app.feature.payments.standingorders.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The standing order error result under the name AuthorizationResultMapper calls it by.
 */
object StandingOrderErrorMapper {

    fun map(): ProcessResultModel = StandingOrdersConfig.buildScreen()
}

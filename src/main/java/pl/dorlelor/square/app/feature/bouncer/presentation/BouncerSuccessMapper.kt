package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer

/**
 * The accepted keep-client offer's result under the name AuthorizationResultMapper calls it by.
 */
object BouncerSuccessMapper {

    fun map(offer: SpecialOffer): ProcessResultModel = OfferAuthorizationMapper.toAuthorizationScreen(offer)
}

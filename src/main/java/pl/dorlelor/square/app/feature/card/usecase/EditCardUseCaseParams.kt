/*
 * Wraps a card and its change request and exposes them as an EditCard feature action, so anything
 * taking an AuthorizationProvider gets the action to authorize.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest

data class EditCardUseCaseParams(
    val card: Card,
    val request: CardsChangeRequest,
) : AuthorizationProvider {

    /**
     * Built once from the two constructor values; a data class copy runs the constructor again, so
     * a copied params object gets its own matching action.
     */
    private val authorization: FeatureAction.CardAction.EditCard =
        FeatureAction.CardAction.EditCard(card, request)

    override fun getAuthorization(): FeatureAction = authorization
}

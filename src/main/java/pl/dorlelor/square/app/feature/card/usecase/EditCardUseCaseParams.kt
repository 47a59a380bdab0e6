package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest

data class EditCardUseCaseParams(
    val card: Card,
    val request: CardsChangeRequest,
) : AuthorizationProvider<FeatureAction.CardAction.EditCard> {

    /**
     * Built once at construction from card and request, so the authorization always matches this
     * instance's data.
     */
    override val authorization: FeatureAction.CardAction.EditCard =
        FeatureAction.CardAction.EditCard(card, request)
}

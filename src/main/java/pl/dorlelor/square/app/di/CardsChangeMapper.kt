/*
 * Turns a CardsChangeRequest into the authorization result factory for editing the debit card
 * fixed at construction. invoke forwards to toPresentation, which wraps card and request in
 * FeatureAction.CardAction.EditCard.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest

class CardsChangeMapper(
    private val appComponent: AppComponent,
    private val card: Card.DebitCard,
) : (CardsChangeRequest) -> AuthorizationResultFactory {

    override operator fun invoke(request: CardsChangeRequest): AuthorizationResultFactory {
        return toPresentation(request)
    }

    /**
     * A new EditCard action is built on every call, pairing the held card with this request.
     */
    private fun toPresentation(request: CardsChangeRequest): AuthorizationResultFactory {
        return appComponent.createResultFactory(FeatureAction.CardAction.EditCard(card, request))
    }
}

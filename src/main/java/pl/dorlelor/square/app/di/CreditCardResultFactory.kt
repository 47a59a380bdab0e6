/*
 * Turns a CardsChangeRequest into an AuthorizationResultFactory for an edit-card action on the
 * card held by the contract, with appComponent.createResultFactory doing the creation. invoke
 * forwards to the named method so the factory can be passed as a plain function.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract

internal class CreditCardResultFactory(
    private val appComponent: AppComponent,
    private val contract: CreditCardContract,
) : Function1<CardsChangeRequest, AuthorizationResultFactory> {
    /**
     * contract.card is read on each call, not at construction. If it is null, the call throws
     * IllegalArgumentException before createResultFactory is reached.
     */
    fun createCreditCardResultFactory(cardsChangeRequest: CardsChangeRequest): AuthorizationResultFactory = appComponent.createResultFactory(
        operationType = FeatureAction.CardAction.EditCard(
            card = contract.card ?: throw IllegalArgumentException("Card cannot be null"),
            request = cardsChangeRequest,
        ),
    )

    override fun invoke(cardsChangeRequest: CardsChangeRequest): AuthorizationResultFactory = createCreditCardResultFactory(cardsChangeRequest = cardsChangeRequest)
}

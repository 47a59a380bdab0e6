/*
 * Applies a CardsChangeRequest to a card through changeCards, run inside PostprocessedUseCase with
 * an AuthorizationPostProcessor.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.card.repository.CardRepository

class CardsUpdateUseCase(
    private val cardsRepository: CardRepository,
    postprocessor: AuthorizationPostProcessor
) : PostprocessedUseCase(postprocessor) {

    override suspend fun fetch(provider: AuthorizationProvider): ConfirmationResult {
        // The cast throws ClassCastException for any other provider type, so callers must pass
        // EditCardUseCaseParams.
        val params = provider as EditCardUseCaseParams
        // The card's accountName serves as the id, which CardRepositoryImpl passes to editCard.
        return cardsRepository.changeCards(params.card.accountName, params.request)
    }
}

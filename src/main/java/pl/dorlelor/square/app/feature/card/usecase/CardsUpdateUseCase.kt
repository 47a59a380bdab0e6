package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.card.repository.CardRepository

/**
 * The postprocessor is only handed on to PostprocessedUseCase.
 */
class CardsUpdateUseCase(
    private val cardsRepository: CardRepository,
    postprocessor: AuthorizationPostProcessor
) : PostprocessedUseCase<EditCardUseCaseParams, Any>(postprocessor) {

    /**
     * The card's accountName is used as the id for changeCards, and the request is sent as given.
     */
    override suspend fun fetch(params: EditCardUseCaseParams) =
        cardsRepository.changeCards(params.card.accountName, params.request)
}

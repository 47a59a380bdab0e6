/*
 * Builds the confirmation summary for one card change and, once the user proceeds, runs the edit
 * use case and turns its outcome into a presentation result. The summary is computed a single time
 * during construction from the card and operation through CardSummaryMapper, and getState hands
 * back that same instance on every call. createSummary maps the Proceed placeholder to a result
 * action wrapping a task that calls performChange, while any other placeholder is handed to
 * InteractionUtils.unhandled with a Close fallback. performChange pairs the card with a request,
 * obtains a result mapper from the injected factory and maps the use case's result.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.card

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.EditCardSummary
import pl.dorlelor.square.app.feature.card.usecase.EditCardUseCaseParams
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations

class CardAuthorizationPresenter(
    private val operation: CardsChangeRequest.Operation,
    private val card: Card,
    private val authorizationResultFactory: (Card, CardsChangeRequest) -> ProcessResultMapper,
    private val editCardUseCase: PostprocessedUseCase
) : BasePresentation(), SummaryPresenter {

    /**
     * Debit cards fill the related account but no balance or card name, while credit cards fill
     * the available balance and use the card title as card name but no related account. Any other
     * Card subtype throws UnsupportedOperationException.
     */
    private fun buildParams(): EditCardSummary =
        when (card) {
            is Card.DebitCard -> EditCardSummary(
                title = Translations.CardTranslations.summary().form().titles().debit(),
                cardNumber = card.cardNumber,
                cardOwner = card.cardOwner,
                activationDate = card.activationDate,
                validThru = card.validUntil,
                relatedAccount = card.account,
                operation = operation
            )

            is Card.CreditCard -> EditCardSummary(
                title = Translations.CardTranslations.summary().form().titles().credit(),
                availableBalance = card.contractAvailableBalance,
                cardName = card.title,
                cardNumber = card.cardNumber,
                cardOwner = card.cardOwner,
                activationDate = card.activationDate,
                validThru = card.validThru,
                operation = operation
            )

            else -> throw UnsupportedOperationException("Unsupported card type")
        }

    /**
     * Runs during construction, after the constructor properties are set, so an unsupported card
     * type makes the presenter's constructor throw rather than a later call.
     */
    private val summary: ProcessSummaryModel = CardSummaryMapper.summaryFor(buildParams())

    override fun getState(): ProcessSummaryModel
        = summary

    override fun createSummary(entity: Placeholder): SummaryAction =
        if (entity == SummaryActionBase.Proceed) {
            // The performChange call sits inside the lambda given to GuardedTask, so createSummary
            // itself never starts the change.
            SummaryAction.ShowAuthorizationResult(GuardedTask {
                // The request carries only the operation this presenter was created with.
                performChange(CardsChangeRequest(operation = operation))
            })
        } else {
            InteractionUtils.unhandled(entity) { SummaryAction.Close }
        }

    private suspend fun performChange(request: CardsChangeRequest): PresentationResult {
        val params = EditCardUseCaseParams(card = card, request = request)
        // A new mapper is requested for each call with the same card and request passed to the use
        // case, so the mapping can depend on both.
        val resultMapper = authorizationResultFactory(card, request)

        // The use case result is awaited before mapping; an exception from execute propagates out
        // of this suspend function unmapped.
        return resultMapper.mapResult(editCardUseCase.execute(params))
    }
}

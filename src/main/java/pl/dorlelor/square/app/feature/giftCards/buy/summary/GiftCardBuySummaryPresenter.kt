/*
 * Presents the gift card purchase summary and carries out the purchase. The summary model is built
 * once from the entry model at construction, and getState returns it unchanged. createSummary maps
 * the button actions. Proceed yields a task that sends the buy request and passes its result
 * through a ProcessResultMapper made for the buyer's email.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.summary

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardBuyRequest
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder

class GiftCardBuySummaryPresenter(
    private val entryModel: GiftCardsBuySummaryEntryModel,
    private val giftCardsRepository: GiftCardRepository,
    private val authorizationResultFactory: (FeatureAction.TextInput) -> ProcessResultMapper,
) : BasePresentation(), SummaryPresenter {

    /**
     * Computed once per presenter, so the entry model must be complete when the presenter is
     * created.
     */
    private val summary = GiftCardBuySummaryMapper.buildSummary(entryModel)

    override fun getState(): ProcessSummaryModel
        = summary

    override fun createSummary(entity: Placeholder): SummaryAction {
        return when (entity) {
            // The task wraps buyAndAuthorize, so nothing is sent until the result screen runs it.
            SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                summaryCall = GuardedTask { buyAndAuthorize() }
            )

            SummaryActionBase.Complete ->
                SummaryAction.Proceed

            else -> entity.handleUnhandledInteraction { SummaryAction.Close }
        }
    }

    private suspend fun buyAndAuthorize(): PresentationResult {
        val request = GiftCardBuyRequest(
            account = entryModel.account,
            card = entryModel.card,
            variant = entryModel.variant,
            agreements = entryModel.agreements
        )
        val authorizationParams = FeatureAction.TextInput(entryModel.email)

        // An ApiException becomes a CompletedResult carrying the error, so API failures reach the
        // mapper like any other result. Other exceptions propagate out of the task.
        val rawResult: ConfirmationResult = try {
            giftCardsRepository.buyGiftCard(request)
        } catch (apiError: ApiException) {
            ConfirmationResult.CompletedResult(apiError)
        }

        // A fresh mapper is built for each purchase from the email, which may be null.
        val resultPresentation = authorizationResultFactory(authorizationParams)
        return resultPresentation.mapResult(rawResult)
    }
}

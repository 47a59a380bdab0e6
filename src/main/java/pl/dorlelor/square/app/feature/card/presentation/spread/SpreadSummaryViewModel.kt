/*
 * Presents the spread authorization summary and decides what each button does. The screen model is
 * built once from the injected SpreadableSummaryModel, and getState returns it unchanged.
 * createSummary maps the tapped action: Proceed yields a guarded task that submits the model's
 * request through CardApi and maps the response, Complete cancels, and any other action goes to
 * handleUnhandledInteraction with Close.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper as SpreadProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.SpreadableSummaryModel
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class SpreadSummaryViewModel(
    private val summaryModel: SpreadableSummaryModel,
    private val creditCardsRepository: CardApi,
    private val authorizationResultFactory: ValueSupplier<SpreadProcessResultMapper>
) : BasePresentation(), SummaryPresenter {
    /**
     * Built once at construction, so every getState call returns this same instance.
     */
    private val summary = SpreadAuthorizationMapper.buildSummary(summaryModel)

    override fun createSummary(
        entity: Placeholder
    ): SummaryAction = when (entity) {
        SummaryActionBase.Proceed ->
            SummaryAction.ShowAuthorizationResult(
                GuardedTask {
                    // The spread request is sent from inside the lambda given to GuardedTask
                    // rather than at this point. The mapper is fetched from the supplier at the
                    // time the lambda runs.
                    authorizationResultFactory
                        .get()
                        .mapResult(creditCardsRepository.spreadTransaction(summaryModel.request))
                }
            )
        SummaryActionBase.Complete ->
            SummaryAction.Cancel
        else -> handleUnhandledInteraction(entity) {
            SummaryAction.Close
        }
    }

    override fun getState(): ProcessSummaryModel = summary

}

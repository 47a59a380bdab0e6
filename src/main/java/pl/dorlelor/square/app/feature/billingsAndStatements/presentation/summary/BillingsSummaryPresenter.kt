/*
 * Drives the summary step before billing settings are saved. The summary model is built once from
 * the request. Proceed returns a guarded task that runs the save through the operation use case
 * and maps the outcome to an authorization result. Draft asks for a retry. Any other action goes
 * to handleUnhandledInteraction with a lambda returning Close.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.summary

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsRepository
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.UiAction
import pl.dorlelor.square.lib.ValueSupplier

class BillingsSummaryPresenter(
    private val settingsRequest: BillingsAndFeeStatementsSettingsRequest,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val billingsRepository: BillingsStatementsRepository,
    private val executeOperationUseCase: PostprocessedUseCase,
) : BasePresentation(), SummaryPresenter {

    override fun createSummary(entity: UiAction): SummaryAction {
        return when (entity) {
            // saveSettings is not called here; it sits in the event lambda that the use case
            // receives when the task's function runs.
            SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                task = GuardedTask(
                    function = {
                        ExecuteOperationUseCaseParams(
                            featureAction = FeatureAction.Init,
                            event = { billingsRepository.saveSettings(settingsRequest) }
                        ).let {
                            // The result mapper is taken from the supplier on each run and then
                            // applied to the use case's result.
                            authorizationResultFactory.get()
                                .mapResult(executeOperationUseCase.process(it))
                        }
                    }
                )
            )

            SummaryActionBase.Draft -> SummaryAction.Retry
            else -> handleUnhandledInteraction(entity) {
                SummaryAction.Close
            }
        }
    }

    /**
     * Built once at construction from the fixed request, so getState returns the same model every
     * time.
     */
    private val state: ProcessSummaryModel = SettingsSummaryMapper().buildSummary(settingsRequest)

    override fun getState(): ProcessSummaryModel = state
}

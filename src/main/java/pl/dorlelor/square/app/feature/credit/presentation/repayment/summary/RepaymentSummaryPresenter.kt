/*
 * Shows the repayment summary and carries out the repayment when the user confirms. The summary
 * state is built once, at construction, from the given model. Proceed yields a guarded task that
 * sends the repayment request, emits a credit-details event and maps the result to an
 * authorization outcome. Every other interaction goes to the shared unhandled-interaction helper
 * with Close supplied.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment.summary

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.CreditDetailsEvent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.credit.domain.CreditRepaymentRequest
import pl.dorlelor.square.app.feature.credit.repository.CreditRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

internal class RepaymentSummaryPresenter(
    private val creditRepository: CreditRepository,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>,
    private val summaryModel: RepaymentSummaryModel,
) : BasePresentation(), SummaryPresenter {

    /**
     * Built eagerly, so a null product fails here, through the mapper's requireNotNull, when the
     * presenter is created.
     */
    private val state: ProcessSummaryModel = RepaymentSummaryMapper.buildSummary(summaryModel)

    override fun getState() = state

    override fun createSummary(entity: Placeholder): SummaryAction {
        return when (entity) {
            SummaryActionBase.Proceed -> {
                SummaryAction.ShowAuthorizationResult(
                    guardTask = GuardedTask {
                        // The credit's account name goes in idProduct and the picked source
                        // account's name in idAccount.
                        val result = creditRepository.repayCredit(
                            CreditRepaymentRequest(
                                idProduct = summaryModel.creditDetails.accountName,
                                idAccount = requireNotNull(summaryModel.product).accountName
                            )
                        )

                        // The event is emitted only after repayCredit returns and before mapping;
                        // if repayCredit throws, no event is sent.
                        eventEmitUseCase.get(
                            CreditDetailsEvent(
                            product = summaryModel.creditDetails
                        ))

                        // The task's value is the mapped outcome, with the repository result taken
                        // as a ConfirmationResult.
                        authorizationResultFactory.get().mapResult(result as ConfirmationResult)
                    }
                )
            }

            else -> {
                // Any entity other than Proceed lands here, with Close given as the fallback
                // action.
                InteractionUtils.handleUnhandledInteraction(entity) { SummaryAction.Close }
            }
        }

    }
}

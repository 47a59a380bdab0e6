/*
 * Builds the credit card repayment summary shown before confirmation and, on proceed, runs the
 * repayment and turns its outcome into an authorization result. The summary model is chosen once
 * from isAutomaticRepayment and then served unchanged by getState. createSummary maps the Proceed
 * interaction to a GuardedTask. That task builds request params from the same
 * RepaymentSummaryModel, calls the suspend use case, emits a ProductSelected event for the card
 * and returns a SummaryResult. Any exception inside the task also yields a SummaryResult, so the
 * caller receives a result instead of a thrown error. Other interactions go to
 * handleUnhandledInteraction.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationOperationHandler
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentRequest
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel
import pl.dorlelor.square.app.feature.card.usecase.CreditCardRepaymentUseCaseParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder

class CreditCardRepaymentPresenter(
    private val repaymentSummaryModel: RepaymentSummaryModel,
    private val creditCardRepaymentUseCase: ParamSuspendUseCase<CreditCardRepaymentUseCaseParams, Any>,
    private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent.AuthorizationOperationEvent.ProductSelected, Unit>,
    private val processResultActionHandler: ProcessResultActionHandler,
) : BasePresentation(),
    SummaryPresenter {

    /**
     * Built once when the presenter is constructed, so every getState call returns this same
     * instance rather than rebuilding it. The flag tested here is the same one that later picks
     * the Automatic or Regular result variant, so the summary shown and the result reported always
     * agree.
     */
    private val summaryPresentation: ProcessSummaryModel = if (repaymentSummaryModel.isAutomaticRepayment) {
        // Automatic repayment gets the options summary.
        RepaymentOptionsSummary.buildSummary(repaymentSummaryModel)
    } else {
        // Any non-automatic repayment gets the details summary.
        RepaymentDetailsSummary.buildSummary(repaymentSummaryModel)
    }

    override fun getState(): ProcessSummaryModel = summaryPresentation

    /**
     * Only SummaryActionBase.Proceed starts a repayment. The work is wrapped in a GuardedTask, so
     * nothing is sent when createSummary returns, only when the task is run by whatever handles
     * ShowAuthorizationResult.
     */
    override fun createSummary(entity: Placeholder): SummaryAction {
        // Any interaction other than Proceed is passed to handleUnhandledInteraction with a lambda
        // producing SummaryAction.Close.
        return when (entity) {
            is SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                GuardedTask(
                    function = {
                        try {
                            // A null amount sends no Money, leaving percentage and option
                            // to describe the repayment. A present amount is always sent in PLN.
                            val params = CreditCardRepaymentUseCaseParams(
                                cardId = repaymentSummaryModel.creditCardContract.id,
                                request = CreditCardRepaymentRequest(
                                    repaymentAccount = repaymentSummaryModel.product.accountNumber.number,
                                    option = CreditCardRepaymentOption(
                                        amount = repaymentSummaryModel.amount?.let { Money.of(it, Currency.pln) },
                                        percentage = repaymentSummaryModel.percentage,
                                        option = repaymentSummaryModel.repaymentMode.option,
                                    ),
                                    automaticRepayment = repaymentSummaryModel.isAutomaticRepayment,
                                ),
                            )

                            // The cast requires the use case to return a TransferSavedResponse.
                            // Any other return type throws ClassCastException, which the catch
                            // below reports like a failed call, with a null summary.
                            val response =
                                creditCardRepaymentUseCase.execute(params) as TransferSavedResponse
                            // Reached only after execute returns and the cast succeeds, so a
                            // failed repayment emits no ProductSelected event. The event carries
                            // the card contract id, the same value sent as cardId.
                            eventEmitUseCase.get(
                                EventBusEvent.AuthorizationOperationEvent.ProductSelected(
                                    productId = repaymentSummaryModel.creditCardContract.id,
                                ),
                            )

                            // The success and failure branches build the same result shape. Only
                            // summary (the response or null) and the CompletedResult payload (the
                            // response or the exception) differ. Both branches pass the same
                            // processResultActionHandler.
                            PresentationResult.SummaryResult(
                                resultEvent = AuthorizationOperationHandler(
                                    authorizationResult = if (repaymentSummaryModel.isAutomaticRepayment) {
                                        // Chosen when isAutomaticRepayment is true, matching
                                        // RepaymentOptionsSummary above.
                                        FeatureAction.CardAction.CreditCardRepayment.Automatic(
                                            summary = response,
                                            creditCardContract = repaymentSummaryModel.creditCardContract,
                                        )
                                    } else {
                                        // Chosen for a non-automatic repayment, matching
                                        // RepaymentDetailsSummary above.
                                        FeatureAction.CardAction.CreditCardRepayment.Regular(
                                            summary = response,
                                            creditCardContract = repaymentSummaryModel.creditCardContract,
                                        )
                                    },
                                    processResult = ConfirmationResult.CompletedResult(response),
                                    processResultActionHandler = processResultActionHandler,
                                ),
                            )
                        } catch (e: Exception) {
                            // A failed repayment is still shown as a result, carrying the error
                            PresentationResult.SummaryResult(
                                resultEvent = AuthorizationOperationHandler(
                                    authorizationResult = if (repaymentSummaryModel.isAutomaticRepayment) {
                                        // summary is null because no response exists when execute
                                        // or the cast threw.
                                        FeatureAction.CardAction.CreditCardRepayment.Automatic(
                                            summary = null,
                                            creditCardContract = repaymentSummaryModel.creditCardContract,
                                        )
                                    } else {
                                        // The same null summary applies to the Regular variant,
                                        // with the contract still attached.
                                        FeatureAction.CardAction.CreditCardRepayment.Regular(
                                            summary = null,
                                            creditCardContract = repaymentSummaryModel.creditCardContract,
                                        )
                                    },
                                    processResult = ConfirmationResult.CompletedResult(e),
                                    processResultActionHandler = processResultActionHandler,
                                ),
                            )
                        }
                    },
                ),
            )

            else -> handleUnhandledInteraction(entity) { SummaryAction.Close }
        }
    }
}

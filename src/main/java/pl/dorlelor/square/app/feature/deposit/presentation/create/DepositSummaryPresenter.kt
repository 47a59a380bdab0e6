/*
 * Presents the summary screen for creating a deposit and runs the creation when the user proceeds.
 * The screen state is built once from the summary model by DepositSummaryMapper, and getState
 * returns it. On the proceed interaction it returns an authorization-result action holding a
 * guarded task. That task runs the deposit create operation through the post-processing use case,
 * with the repository call as the operation, and maps the outcome through the supplied result
 * mapper. An ApiException instead posts a rejection event and is mapped as a completed result, so
 * both paths end in a mapped result.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.deposit.domain.AdditionalDepositAddResultData
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositCreateSummaryModel
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class DepositSummaryPresenter(
    private val summaryModel: DepositCreateSummaryModel,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val depositRepository: DepositRepository,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val eventRepository: EventBus
) : BasePresentation(), SummaryPresenter {

    /**
     * Built once at construction, so every getState call returns the same model.
     */
    private val summary = DepositSummaryMapper.buildSummary(summaryModel)

    override fun getState() = summary
    /**
     * Only SummaryActionBase.Proceed, the interaction of the mapper's single button, starts
     * creation. Any other interaction goes through handleUnhandledInteraction, with Close as its
     * fallback.
     */
    override fun createSummary(entity: Placeholder): SummaryAction = when (entity) {
        SummaryActionBase.Proceed ->
            SummaryAction.ShowAuthorizationResult(
                GuardedTask {
                    try {
                        // The result data names the deposit by productName, marks it as pay-later
                        // when the request has no source account, and takes the next-deposit flag
                        // from canCreateNextDeposit.
                        val additionalDataForAuthorizationModel = AdditionalDepositAddResultData(
                            idOffer = summaryModel.request.idOffer,
                            displayName = summaryModel.productName,
                            recreateDeposit = summaryModel.request.sourceAccount == null,
                            isConversionPossible = summaryModel.isCanCreateNextDeposit,
                            sourceType = summaryModel.sourceType,
                            idAcrmOffer = summaryModel.idAcrmOffer,
                            idAcrmSlider = summaryModel.idAcrmSlider
                        )
                        // The create action and a block calling addDeposit go to the use case
                        // together. The mapper is fetched from the supplier at the moment a result
                        // is mapped, not at construction.
                        executeOperationUseCase.process(
                            ExecuteOperationUseCaseParams(
                                FeatureAction.DepositAction.Create(additionalDataForAuthorizationModel)
                            ) {
                                depositRepository.addDeposit(summaryModel.request)
                            }
                        ).let(authorizationResultFactory.get()::mapResult)
                    } catch (apiException: ApiException) {
                        // report the rejected deposit, then map the failure to a result
                        eventRepository.post(
                            EventBusEvent.DepositEvent.DepositCreateRejected(
                                summaryModel.request.idOffer,
                                summaryModel.productName,
                                summaryModel.idAcrmOffer,
                                summaryModel.idAcrmSlider
                            )
                        )
                        // Only ApiException is caught here. After the rejection event names the
                        // offer and product, the exception is wrapped as a completed result and
                        // mapped by the same mapper as a success.
                        ConfirmationResult.CompletedResult(apiException)
                            .let(authorizationResultFactory.get()::mapResult)
                    }
                }
            )

        else -> entity.handleUnhandledInteraction {
            SummaryAction.Close
        }
    }
}

/**
 * The authorization's result data under the names the summary gives them: the display name is the deposit's name, a
 * deposit recreated without a source account is the pay-later one, and a possible conversion means another deposit
 * can be created.
 */
private fun AdditionalDepositAddResultData(
    idOffer: String,
    displayName: String,
    recreateDeposit: Boolean,
    isConversionPossible: Boolean,
    sourceType: DepositAction?,
    idAcrmOffer: String?,
    idAcrmSlider: String?,
) = AdditionalDepositAddResultData(
    idOffer = idOffer,
    depositName = displayName,
    isPayLaterDeposit = recreateDeposit,
    canCreateNextDeposit = isConversionPossible,
    sourceType = sourceType,
    idAcrmOffer = idAcrmOffer,
    idAcrmSlider = idAcrmSlider,
)

/**
 * Both builders of the result data read the next-deposit flag through this alias.
 */
private val DepositCreateSummaryModel.isCanCreateNextDeposit get() = canCreateNextDeposit

/** The result data the summary sends with the create action, for the hub's result mapper of that action. */
internal fun DepositCreateSummaryModel.resultData() = AdditionalDepositAddResultData(
    idOffer = request.idOffer,
    displayName = productName,
    recreateDeposit = request.sourceAccount == null,
    isConversionPossible = isCanCreateNextDeposit,
    sourceType = sourceType,
    idAcrmOffer = idAcrmOffer,
    idAcrmSlider = idAcrmSlider,
)

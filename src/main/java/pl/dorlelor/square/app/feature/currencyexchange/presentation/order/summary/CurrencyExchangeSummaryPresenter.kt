/*
 * Backs the summary screen for a registered currency-exchange order. The summary model is built
 * once from the RegisterOrderResponse and getState serves it. createSummary turns the Proceed
 * interaction into a guarded confirmation task. When that task runs, the use case confirms the
 * order's transaction through the repository. Its result, or a caught ApiException, is mapped by a
 * ProcessResultMapper taken from the supplier at run time.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.summary

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class CurrencyExchangeSummaryPresenter(
        private val response: RegisterOrderResponse,
        private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
        private val currencyExchangeConfirmOrderUseCase: PostprocessedUseCase,
        private val currencyExchangeRepository: CurrencyExchangeRepository
) : BasePresentation(), SummaryPresenter {
    /**
     * This is built when the presenter is constructed, so each presenter maps the response exactly
     * once and getState returns that same model instance on every call.
     */
    private val summary = OrderSummaryMapper.buildSummary(response)

    override fun getState() = summary

    override fun createSummary(entity: Placeholder): SummaryAction {
        // Only SummaryActionBase.Proceed starts the confirmation. Any other entity goes to
        // handleUnhandledInteraction with Close as the fallback action.
        return when (entity) {
            SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(GuardedTask {
                try {
                    // The mapper is fetched inside the task body, so it is obtained only when the
                    // guarded task is actually run, not when the presenter is created.
                    val mapper = authorizationResultFactory.get()
                    // The use case is handed an operation that confirms the order
                    // response.idTransaction (the repository's deleteNotification sends the
                    // confirmation), with Skip as the operation type.
                    val result = currencyExchangeConfirmOrderUseCase.process(ExecuteOperationUseCaseParams(
                            operationType = FeatureAction.RegisterTransactionAction.Skip,
                            operation = { currencyExchangeRepository.deleteNotification(response.idTransaction) }))
                    mapper.mapResult(result)
                } catch (e: ApiException) {
                    // An ApiException thrown while getting the mapper, running the use case or
                    // confirming the order is wrapped in a CompletedResult holding the exception
                    // and mapped through another get() call. Other exceptions are not caught here.
                    authorizationResultFactory.get().mapResult(ConfirmationResult.CompletedResult(e))
                }
            })
            else -> handleUnhandledInteraction(entity) { SummaryAction.Close }
        }
    }
}

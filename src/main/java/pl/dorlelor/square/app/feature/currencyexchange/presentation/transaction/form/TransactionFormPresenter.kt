/*
 * Drives a currency exchange form. The loading task fetches the product skeleton, builds a
 * TransactionForm from it, stores the form in stateFlow, applies the optional configuration and
 * returns the form's screen. The currency pickers and rate details read that stored form, so they
 * need the loading task to have run first; otherwise requireNotNull throws
 * IllegalArgumentException. Confirm returns a guarded task that submits the form and wraps a
 * summary screen as the flow result, while Cancel is passed to the host callback.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.common.util.wrapResult
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeState
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class TransactionFormPresenter(
    private val rateUpdates: ParamSupplierUseCase<*, *>,
    private val skeletonUseCase: NoArgUseCase<TransactionProducts>,
    private val registerTransactionUseCase: ParamSuspendUseCase<RegisterTransactionRequest, RegisterTransactionResponse>,
    private val activationStatusRepository: AuthorizationRepository,
    private val user: UserProfile,
    private val configuration: TransactionTabConfiguration?,
    private val presentationFactory: ValueSupplier<*>,
    private val hostHandleOnTransactionFormInteraction: (Placeholder) -> Unit,
) : BasePresentation(),
    TransactionFormView2 {

    /**
     * Null until the loading task builds the form. Readers that require the form fail through
     * requireNotNull, while showResult uses a safe call and does nothing.
     */
    private val stateFlow: MutableStateFlow<TransactionForm?> = MutableStateFlow(null)

    override fun getRateDetails(entity: Placeholder): ExternalScreen {
        // Any entity that is not an ExchangeState fails here with ClassCastException.
        val exchangeState = entity as ExchangeState
        // This throws if the form is not built yet or if it reports no selected currency for this
        // state.
        val currency = requireNotNull(stateFlow.value?.getSelectedCurrency(exchangeState))
        // The factory's value is cast to AppComponent, so any other supplied type throws
        // ClassCastException.
        return (presentationFactory.get() as AppComponent).createExternalPresentation(
            ExternalServicePresentationModel(currency)
        )
    }

    override fun getAgreementView(): AgreementPresenter =
        (presentationFactory.get() as AppComponent).createCurrencyExchangeAgreementPresentation()
    override fun getFromCurrencyPicker(): SinglePickerView =
        requireNotNull(stateFlow.value).createSellCurrencyPicker()
    override fun getToCurrencyPicker(): SinglePickerView =
        requireNotNull(stateFlow.value).createBuyCurrencyPicker()

    /**
     * The form is stored before the configuration is applied because showResult reads stateFlow.
     * With a null configuration, the screen is returned without any preselection.
     */
    override fun getLoadingState() =
        GuardedTask(
            function = {
                val products = skeletonUseCase.execute()
                val alternative = TransactionForm(
                    lifecycle = lifecycle,
                    user = user,
                    skeleton = products,
                    rateUpdatesUseCase = rateUpdates,
                    activationStatusRepository = activationStatusRepository,
                    registerTransactionUseCase = registerTransactionUseCase
                )
                stateFlow.value = alternative
                configuration?.let { showResult(it) }
                stateFlow.value!!.screen
            }
        )

    /**
     * Called before loading, this is a no-op, and the configuration is not kept for later.
     */
    override fun showResult(configuration: TransactionTabConfiguration) {
        stateFlow.value?.applyConfiguration(configuration)
    }

    /**
     * Cancel notifies the host and yields Idle. Confirm yields an event carrying the submit task.
     * Any other entity goes to handleUnhandledInteraction with Idle as its fallback.
     */
    override fun createSummary(entity: Placeholder): FormAction {
        return when (entity) {
            FormButtonAction.Cancel -> {
                hostHandleOnTransactionFormInteraction(entity)
                FormAction.Idle
            }

            FormButtonAction.Confirm -> {
                FormAction.ActionEvent(registerTransaction())
            }

            else -> handleUnhandledInteraction(entity) { FormAction.Idle }
        }
    }

    // Submits the filled form and opens the transaction summary
    private fun registerTransaction() = GuardedTask(
        function = {
            val response = requireNotNull(stateFlow.value) { "No form" }.submit()
            val summary =
                (presentationFactory.get() as AppComponent).createCurrencyExchangeTransactionSummary(
                    response
                )
            CurrencyFlowResult.CurrencyExchangeResult(summary).wrapResult()
        }
    )
}

/*
 * Drives the form for creating or editing a currency exchange order; a null order means create
 * mode, a non-null one means edit mode. getLoadingState fetches the currency skeleton and builds a
 * CurrencyOrderForm into formState. The date picker, currency pickers, rate details and
 * registration all read that form and throw until it exists, so loading has to finish first.
 * Cancelling goes straight to the cancel use case with the order's transaction id and needs edit
 * mode.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ResultWrappers
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionCurrencies
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeState
import pl.dorlelor.square.app.feature.currencyexchange.usecase.UpdateOrderParams
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.CurrencyExchangeTranslations

class CurrencyOrderViewModel internal constructor(
    private val order: TransactionExchangeOrders.Item?,
    private val rateUpdatesUseCase: ParamSupplierUseCase<*, *>,
    private val skeletonUseCase: NoArgUseCase<TransactionCurrencies>,
    private val registerOrderUseCase: ParamSuspendUseCase<OrderRegisterRequest, RegisterOrderResponse>,
    private val updateOrderUseCase: ParamSuspendUseCase<UpdateOrderParams, RegisterOrderResponse>,
    private val cancelOrderUseCase: ParamSuspendUseCase<String, Unit>,
    private val presentationFactory: ValueSupplier<AppComponent>,
) : BasePresentation(), OrderFormView {

    private val hasOrder = order != null
    /**
     * Stays null until getLoadingState succeeds; the readers below use requireNotNull or !!, so
     * calling them earlier throws.
     */
    private val formState = MutableStateFlow<CurrencyOrderForm?>(null)
    /**
     * Fixed at construction, so the title never switches between edit and create for this
     * instance.
     */
    private val tabHeader =
        if (hasOrder) CurrencyExchangeTranslations.currencyExchange.orderTexts.titleEdit
        else CurrencyExchangeTranslations.currencyExchange.orderTexts.titleCreate

    override fun getDialogs() =
        DialogPresentation(
            title = CurrencyExchangeTranslations.currencyExchange.orderTexts.deleteDialogTitle,
            text = CurrencyExchangeTranslations.currencyExchange.orderTexts.deleteDialogText,
            positiveButton =
                TextAction(
                    text = CurrencyExchangeTranslations.currencyExchange.dialogTexts.positiveText,
                ),
            negativeButton =
                TextAction(
                    text = CurrencyExchangeTranslations.currencyExchange.dialogTexts.negativeText,
                ),
            cancelable = true
        )

    override fun getRateDetails(entity: Placeholder): ExternalScreen {
        // An unchecked cast: an entity that is not an ExchangeState throws ClassCastException
        // here.
        val state = entity as ExchangeState
        // Fails when the form is not built yet, and also when the form finds no selected currency
        // for this state.
        val currency = requireNotNull(formState.value?.getSelectedCurrency(state))
        return presentationFactory.get().createExternalPresentation(
            ExternalServicePresentationModel(currency = currency)
        )
    }

    override fun getCurrencyState() =
        GuardedTask {
            // Throws before the use case runs when no order was given, so this only works in edit
            // mode; it also lets the compiler treat order as non-null below.
            requireNotNull(order) { "Found null while trying delete order" }
            cancelOrderUseCase.execute(order.transactionId)
        }

    override fun getAmountField() = tabHeader

    override fun getRateState() =
        GuardedTask {
            val form = requireNotNull(formState.value) { "No form" }
            // The register response becomes an order summary presentation, which is then wrapped
            // as a summary result and finally as an initial result.
            form.register()
                .let { presentationFactory.get().createCurrencyExchangeOrderSummary(it) }
                .let(CurrencyFlowResult::SummaryStateResult)
                .let(ResultWrappers::wrapInitialResult)
        }

    override fun getDatePicker(): DatePickerView =
        requireNotNull(formState.value).createDatePicker()

    override fun getLoadingState() =
        GuardedTask {
            // If fetching the skeleton fails, the task fails before the assignment and formState
            // keeps its old value.
            val skeleton = skeletonUseCase.execute()
            // Each load builds a fresh form tied to this presentation's lifecycle, replacing any
            // earlier one.
            formState.value =
                CurrencyOrderForm(
                    lifecycle,
                    order,
                    skeleton,
                    rateUpdatesUseCase,
                    registerOrderUseCase,
                    updateOrderUseCase
                )
            // The new form's state is the task's result.
            formState.value!!.state
        }

    /**
     * The sell side's picker; the buy side uses currencyPicker below.
     */
    override fun getFromCurrencyPicker(): SinglePickerView =
        requireNotNull(formState.value).sellCurrencyPicker

    override fun getToCurrencyPicker(): SinglePickerView =
        requireNotNull(formState.value).currencyPicker
}

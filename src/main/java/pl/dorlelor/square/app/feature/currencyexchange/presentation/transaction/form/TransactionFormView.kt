package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Screen model of the exchange form. It is both the error container and its own error source, so
 * errors from its inputs are reported against this form.
 */
class TransactionFormView(
    val buyAmount: TextInputModel,
    val buyChangeCurrencyButton: StateHolder<*>,
    val sellAmount: TextInputModel,
    val sellChangeCurrencyButton: StateHolder<*>,
    val swapButton: TextButtonAction,
    val currentExchangeRate: StateHolder<*>,
    val currentExchangeRateInfo: StateHolder<*>,
    val sourceModel: ProductPickerRowModel,
    val destinationModel: ProductPickerRowModel,
    val snackbarError: ReadOnlyStateHolder<Any?> = createEmptyHolder(),
    val overlaySheet: StateHolder<*> = createReadOnlyValue(null),
    val confirm: TextAction,
    val resign: TextAction,
) : ErrorContainer, ErrorSource {

    /**
     * The same model under the names the transaction form builds it by: the currency buttons as
     * buyCurrency/sellCurrency, the rate row as currentExchangeRateInfo and its update text as
     * rateEffectiveDate, the bought and sold currency's account rows, the confirm and cancel buttons.
     */
    constructor(
        buyAmount: TextInputModel,
        buyCurrency: StateHolder<*>,
        sellAmount: TextInputModel,
        sellCurrency: StateHolder<*>,
        swapButton: TextButtonAction,
        currentExchangeRateInfo: StateHolder<*>,
        rateEffectiveDate: StateHolder<*>,
        buyProduct: ProductPickerRowModel,
        sellProduct: ProductPickerRowModel,
        buttonAction: TextAction,
        discardButtonAction: TextAction,
    ) : this(
        buyAmount, buyCurrency, sellAmount, sellCurrency, swapButton, currentExchangeRateInfo, rateEffectiveDate,
        buyProduct, sellProduct, confirm = buttonAction, resign = discardButtonAction,
    )

    /** The rate row and its update text, under the names the rate chain writes them by. */
    val buyRateInfo: StateHolder<*> get() = currentExchangeRate
    val sellRateInfo: StateHolder<*> get() = currentExchangeRateInfo

    /** True while a new rate request waits for its first rate (written by the rate chain). */
    val rateRefreshState: StateHolder<Boolean> = createReadOnlyValue(false)

    /**
     * Starts as an empty holder; no container details exist until something sets it.
     */
    override val details: ReadOnlyStateHolder<ErrorContainer?> = createEmptyHolder()

    /**
     * The form has no enclosing source, so it is its own parent.
     */
    override val parent: ErrorSource = this

    // Inputs whose validation errors are collected by this container
    override val children: List<AppError>
        get() = listOf(
            buyAmount,
            sellAmount,
            sourceModel.productPicker,
            destinationModel.productPicker
        )
}

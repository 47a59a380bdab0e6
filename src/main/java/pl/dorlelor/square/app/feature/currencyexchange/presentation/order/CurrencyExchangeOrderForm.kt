package pl.dorlelor.square.app.feature.currencyexchange.presentation.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeState
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * One account side of an exchange form. The account picked in [fromPicker] is published to
 * [fromProduct] and must be picked; with an [amount] (the amount that leaves the account, in the side's
 * [currency]) the account must also cover it. The error shows on [skeletonBinder]; [state] is the side.
 */
class CurrencyExchangeOrderForm(
    private val fromPicker: PickerFormBridge,
    private val fromProduct: StateHolder<BaseProduct?>,
    val state: ExchangeState,
    private val currency: ValidationStateSource,
    private val amount: StateHolder<String>? = null,
    private val skeletonBinder: PickerFormBridge,
    changeNotifier: ChangeNotifier,
) : FormValidatorSource {

    init {
        changeNotifier.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        fromPicker.formSource.flow()
            .onEach { fromProduct.writeCurrent(it as BaseProduct?) }
            .launchIn(scope)
    }

    /** Unit while the side is valid, else null. */
    override val validationStateSource: ValidationStateSource = ValidationStateSource {
        combine(fromPicker.formSource.flow(), currency.flow(), amount?.flow ?: flowOf("")) { product, currency, text ->
            if (error(product as BaseProduct?, currency as Currency?, text) == null) Unit else null
        }
    }

    override suspend fun validate(): ValidationResult<Any?> {
        val product = fromPicker.name as BaseProduct?
        val error = error(product, currency.flowValue(), amount?.current)
        skeletonBinder.register(error)
        return if (error == null) ValidationResult.Valid(product) else ValidationResult.Invalid(error)
    }

    private suspend fun ValidationStateSource.flowValue(): Currency? =
        (flow() as Flow<Any?>).firstOrNull() as Currency?

    /** No account, or an amount in the account's currency above its available funds. */
    private fun error(product: BaseProduct?, currency: Currency?, text: String?): RichText? {
        if (product == null) return Translations.ErrorsTranslations.general.fieldFillRequired()
        val requested = Amount.parseOrNull(text?.trim()) ?: return null
        return if (product.currency == currency && requested > product.availableFunds.amount) {
            Translations.Strings.currencyExchange.validationNotEnoughFunds
        } else {
            null
        }
    }
}

/*
 * Adapts a currency list to the picker bridge and exposes the current pick in two derived forms: a
 * formatted text action and a typed state holder. Both are mapped from the inherited selectedItem
 * and fall back to initialPick when it is null. A loading flag, shared through a mapped state,
 * keeps the action disabled until setLoading(false) is called. The default-pick function handed to
 * the base bridge returns the list's first item.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

class CurrencyPicker(
    initialItems: List<Currency>,
    initialPick: Currency,
    testTag: Tag,
) : AbstractPickerBridge(
    initialItems = initialItems,
    initialPick = initialPick,
    defaultPickIfCannotMatch = SelectedCurrencyExtractor,
) {

    /**
     * Starts true, so the text action's isEnabled is false until setLoading(false) flips it.
     */
    private val loading: MutableStateFlow<Boolean> = FormatSpec.createStateFlow(true)

    val itemState = FlowFactory.createMappedState(selectedItem) { currency ->
        TextAction(
            text = TextNodeFactory.createPlainText(
                text = CurrencyMapper.formatCode((currency as Currency?) ?: initialPick),
                tag = testTag.name
            ),
            isEnabled = FlowFactory.createMappedState(loading) { !it },
        )
    }

    /** The picked currency as a typed holder: what the currency/BIC coordinator follows the pick by. */
    val flowProvider: StateHolder<Currency> = FlowFactory.createMappedState(selectedItem) { (it as Currency?) ?: initialPick }

    override fun registerWithCaller(
        rich: RichText?,
        caller: Any,
        ) {
        // Only logs. Neither argument is used and nothing is registered.
        SquareLogger.info("Unexpected error call")
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }
}

private object SelectedCurrencyExtractor : (AbstractPickerBridge) -> Currency? {
    override fun invoke(picker: AbstractPickerBridge): Currency? {
        // Yields null for an empty list. Any non-null first item that is not a Currency makes the
        // cast throw.
        return picker.items.firstOrNull() as Currency?
    }
}

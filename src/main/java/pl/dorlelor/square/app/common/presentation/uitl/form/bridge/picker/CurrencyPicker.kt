package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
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
) : AbstractPickerBridge<Currency>(
    initialItems = initialItems,
    initialPick = initialPick,
    valueExtractor = SelectedCurrencyExtractor,
) {

    /**
     * Starts true, so every item shows as loading until setLoading(false) is called. All mapped
     * items read this one flow, so a single call toggles them all.
     */
    private val loading: MutableStateFlow<Boolean> = FormatSpec.createStateFlow(true)

    val itemState = FlowFactory.createMappedState(itemsState) { currency ->
        TextAction(
            action = TextNodeFactory.createPlainText(
                text = CurrencyMapper.formatCode(currency),
                testTag = testTag.name
            ),
            loading = FlowFactory.createStateFromMutable(loading),
        )
    }

    override fun registerWithCaller(
        rich: RichText?,
        caller: Any,
        ) {
        SquareLogger.info("Unexpected error call")
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }
}

/**
 * Returns the first entry of the item list, not the current pick, and null when the list is empty.
 */
private object SelectedCurrencyExtractor : (AbstractPickerBridge<Currency>) -> Currency? {
    override fun invoke(picker: AbstractPickerBridge<Currency>): Currency? {
        return picker.items.firstOrNull()
    }
}

/*
 * Holds the widget models of the history filter screen and serves as the error container over
 * them. Only the two amount inputs and the product picker's selection are registered as error
 * children. The type, period, kind and status pickers, the toggle and the button are not. The
 * screen's own error details sit in a private holder that starts empty, and the state is its own
 * parent error source.
 */
package pl.dorlelor.square.app.feature.history.presentation.filters

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.LabeledValue
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ValidatedSelection
import pl.dorlelor.square.lib.translations.Translations

class HistoryFiltersState(
    val minAmount: TextInputModel,
    val maxAmount: TextInputModel,
    val selectedType: PickerWidget,
    val selectedPeriod: PickerWidget,
    val selectedPeriodCustom: StateHolder<Any?>,
    val selectedKind: PickerWidget,
    val selectedStatus: PickerWidget,
    val multiLevelProductPicker: FilterOption,
    val showButton: TextAction,
    val showBlockades: ToggleItem,
): ErrorContainer, ErrorSource {

    /**
     * Pairs a label with the selection it describes. Only the selection is listed as an error
     * child.
     */
    class FilterOption(
        val label: LabeledValue,
        val value: ValidatedSelection,
    )

    val periodPicker: RichText = Translations.TransactionHistory.filters.period.header

    /**
     * Created empty, so the screen-level details read as having no value until something writes to
     * the holder.
     */
    private val errorSource = createEmptyHolder<Any?>()

    override val parent: ErrorSource = this

    override val details: ReadOnlyStateHolder<Any?>
        get() = errorSource

    /**
     * The list is rebuilt on each read, in a fixed order: min amount, max amount, then the product
     * selection.
     */
    override val children: List<AppError>
        get() = listOf(minAmount, maxAmount, multiLevelProductPicker.value)

    /**
     * With two supertypes in play, this explicitly picks ErrorContainer's reset as the one this
     * state uses.
     */
    override fun reset() = super<ErrorContainer>.reset()

}

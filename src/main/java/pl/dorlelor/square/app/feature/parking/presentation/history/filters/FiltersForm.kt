/*
 * Bundles the parking history filter inputs and a confirm button into one form that also acts as
 * an error container. The amount and date inputs are exposed as the form's error children, while
 * the city and license plate pickers stay private to the section and appear only in its item list.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.filters

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ListWithHeader
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.button.Button

class FiltersForm(val filtersSection: FiltersSection, val confirmButton: Button) : ErrorContainer,
    ErrorSource {
    override val parent: ErrorSource
        get() = this

    /**
     * Rebuilt on each read from the section's current inputs; neither picker is included.
     */
    override val children: List<AppError>
        get() = listOf(
            filtersSection.minAmount,
            filtersSection.maxAmount,
            filtersSection.dateRange
        )

    /**
     * Starts empty and is exposed only as the read-only details holder.
     */
    private val state = createEmptyHolder<String?>()
    override val details: ReadOnlyStateHolder<String?> get() = state

    override fun reset() {
        super.reset()
    }

    class FiltersSection(
        val minAmount: TextInputModel,
        val maxAmount: TextInputModel,
        private val cityPicker: ListWithHeader<*>,
        private val licensePlatePicker: ListWithHeader<*>,
        val dateRange: CaptionedInput
    ) : ItemList(
        listOf(
            minAmount,
            maxAmount,
            cityPicker,
            licensePlatePicker,
            dateRange
        )
    )
}

package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem

/**
 * Root of its own error tree: getParent returns itself. It reports no details of its own and has
 * only the product picker as a child.
 */
internal data class BillingsSettingsTabModel(
    val pickerHeaderText: RichText,
    val productPicker: PickerWidget,
    val frequencyOfDeliveryRadioGroup: FrequencyOfDeliverySection,
    val deliveryMethodButtonHeader: RichText,
    val deliverBillingViaEmailInfoText: RichText,
    val radioButtonDeliveryMethodList: List<DeliveryMethodOption>,
    val saveChangesButton: TextAction
) : ErrorSource, ErrorContainer {

    class DeliveryMethodOption(
        val additionalInfo: StateHolder<RichText>,
        val radioButton: ToggleItem
    )

    class FrequencyOfDeliverySection(
        val headerFrequencyOfDelivery: RichText,
        val radioButtonListFrequencyOfDelivery: List<ToggleItem>,
        val deliverBillingViaEmailSwitchModel: StateHolder<Boolean>
    )

    override val details: ReadOnlyStateHolder<Any?> get() {
        return createEmptyHolder()
    }

    override val children: List<AppError> get() = listOf(
        productPicker,
    )

    /**
     * Returning itself marks this model as the top of the error tree.
     */
    override val parent: ErrorSource get() = this

}

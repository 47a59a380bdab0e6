package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem

/**
 * Root of its own error tree: getParent returns itself. It reports no details of its own and has
 * only the product picker as a child.
 */
data class BillingsSettingsTabModel(
    val pickerHeaderText: RichText,
    val productPicker: PickerWidget,
    val frequencyOfDeliveryRadioGroup: FrequencyOfDeliverySection,
    val deliveryMethodButtonHeader: RichText,
    val deliverBillingViaEmailInfoText: RichText,
    val radioButtonDeliveryMethodList: List<DeliveryMethodOption>,
    val saveChangesButton: TextAction
) : ErrorSource, ErrorContainer {

    class DeliveryMethodOption(
        val additionalInfo: StateHolder<RichText?>,
        val radioButton: ToggleItem
    )

    class FrequencyOfDeliverySection(
        val headerFrequencyOfDelivery: RichText,
        val radioButtonListFrequencyOfDelivery: List<ToggleItem>,
        val deliverBillingViaEmailSwitchModel: StateHolder<ToggleItem?>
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

    companion object {
        /** The option under the names the delivery method presenter passes: its hint (null: none) and its toggle. */
        fun DeliveryMethodOption(descriptor: StateHolder<RichText?>, delegate: ToggleItem) = DeliveryMethodOption(additionalInfo = descriptor, radioButton = delegate)

        /** The section under the names the settings form passes: the email switch is shown while it holds a toggle. */
        fun FrequencyOfDeliverySection(title: RichText, options: List<ToggleItem>, pickerState: StateHolder<ToggleItem?>) =
            FrequencyOfDeliverySection(headerFrequencyOfDelivery = title, radioButtonListFrequencyOfDelivery = options, deliverBillingViaEmailSwitchModel = pickerState)

        /** The tab under the names the settings mapper passes, one for one in the tab's order (the picker header as its plain text). */
        operator fun invoke(
            labelTitle: String,
            productPicker: PickerWidget,
            type: FrequencyOfDeliverySection,
            emailDelivery: RichText,
            deliverViaEmailSwitchLabel: RichText,
            methodPicker: List<DeliveryMethodOption>,
            save: TextAction,
        ) = BillingsSettingsTabModel(createPlainText(labelTitle), productPicker, type, emailDelivery, deliverViaEmailSwitchLabel, methodPicker, save)
    }
}

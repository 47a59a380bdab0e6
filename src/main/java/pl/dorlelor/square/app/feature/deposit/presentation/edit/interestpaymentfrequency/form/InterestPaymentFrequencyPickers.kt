package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the frequency and payment day pickers with their validators. Frequency starts at payments
 * and the day starts at defaultDay.
 */
class InterestPaymentFrequencyPickers(
    payments: DepositDetails.InterestPayments,
    val defaultDay: IntValue,
    lifecycle: Lifecycle
) {
    val frequencyPicker: PickerBridge
    val frequencyValidator: ValuePickerValidator
    val dayPicker: PickerBridge
    val dayValidator: ValuePickerValidator

    init {
        val notifier = lifecycle.scopeProvider
        val depositTranslations = Translations.DepositTranslations
        val pickerIcon = depositTranslations.icon().interestPaymentFrequency()
        // Option order sets the index used for item test tags: LAST_DAY_OF_MONTH is 0 and
        // FIXED_DAY is 1.
        val data = listOf(
            DepositDetails.InterestPayments.LAST_DAY_OF_MONTH,
            DepositDetails.InterestPayments.FIXED_DAY
        )

        val tag = Tag.of(pickerIcon.ref())
        // With no replay, one buffer slot and DROP_OLDEST, tryEmit never fails. A newer pick
        // replaces one not yet collected, and late collectors get no earlier picks.
        val pickerChannel = MutableSharedFlow<DepositDetails.InterestPayments>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // The widget and every icon share this error state and the enabled state below, so they
        // always show the same error and enabled flag.
        val errorState = FlowFactory.createReadOnlyValue<RichText?>(null)
        val enabledState = FlowFactory.createReadOnlyValue(true)
        val pickerWidget = PickerWidget(
            isEnabled = enabledState,
            sheetTitle = tag.withSuffix("picker"),
            errorState = errorState,
            dialog = "none",
            dialogChannel = { pickerChannel.tryEmit(it as DepositDetails.InterestPayments) }
        )
        val errorFocusController = ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pickerWidget))
        val resultReceiver = CallbackErrorReceiver(errorFocusController)
        val promptIcon = IconPicker(
            icon = pickerIcon,
            title = null,
            testTag = tag.ref()
        )
        promptIcon.setErrorState(errorState)
        promptIcon.setEnabledState(enabledState)

        val headerIcon = IconPicker(
            icon = pickerIcon,
            title = null,
            testTag = tag.ref()
        )
        headerIcon.setErrorState(errorState)
        headerIcon.setEnabledState(enabledState)

        frequencyPicker = PickerBridge(
            widget = pickerWidget,
            channel = pickerChannel,
            itemFactory = { item, index ->
                val itemTag = tag.withIndex(index)
                OptionListItem(
                    value = item,
                    leading = null,
                    title = depositTranslations.deposit().enums()
                        .interestFrequency((item as DepositDetails.InterestPayments).name),
                    testTag = itemTag.ref()
                )
            },
            entryFactory = { item, index ->
                val itemTag = tag.withIndex(index)
                IconPicker(
                    icon = pickerIcon,
                    title = depositTranslations.deposit().enums()
                        .interestFrequency((item as DepositDetails.InterestPayments).name),
                    subTitle = null,
                    testTag = itemTag.ref()
                ).apply {
                    setErrorState(errorState)
                    setEnabledState(enabledState)
                }
            },
            prompt = headerIcon,
            placeholder = promptIcon,
            data = data,
            initial = payments,
            resultReceiver = resultReceiver,
            notifier = notifier
        )
        frequencyValidator = ValuePickerValidator(
            visibleLifecycle = lifecycle.visible,
            picker = frequencyPicker
        )

        val dayChannel = lifecycle.scopeProvider
        val dayTitle = depositTranslations.section().interestPaymentDay()
        val dayHint = depositTranslations.icon().interestPaymentDay()
        // Days 1 to 28 (28 values) exist in every month, February included.
        val dayValues = (1..28).map { IntValue(it) }
        dayPicker = PickerFactory.createIntValuePicker(
            notifier = dayChannel,
            title = dayTitle,
            leading = dayHint,
            values = dayValues,
            initial = defaultDay,
            transform = {
                TextNodeFactory.create(it.value.toString())
            }
        )
        dayValidator = ValuePickerValidator(
            visibleLifecycle = lifecycle.visible,
            picker = dayPicker
        )
    }
}

package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.widget.RichText

/**
 * Form contract for a notification: from and to currency pickers, an amount field and a date
 * picker. Loading, rate and currency each have their own GuardedTask rather than one shared state.
 */
interface NotificationFormView : LifecycleOwner {

    val dialogs: DialogPresentation

    fun getFromCurrencyPicker(): SinglePickerView

    fun getToCurrencyPicker(): SinglePickerView

    fun getLoadingState(): GuardedTask

    val rateState: GuardedTask

    val currencyState: GuardedTask

    val amountField: RichText

    val datePicker: DatePickerView
}

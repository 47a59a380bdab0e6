/*
 * Pushes the date picker onto the render context, passing a new CardSettingsLambda built on each
 * call as its callback, so that callback shows the account summary.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.ui.nav.RenderContext

internal class DatePickerLambda(private val context: RenderContext, private val datePicker: DatePickerView, private val presentation: AccountView) : () -> Unit {
    override fun invoke() {
        context.pushDatePicker(datePicker, CardSettingsLambda(context, presentation))
    }
}

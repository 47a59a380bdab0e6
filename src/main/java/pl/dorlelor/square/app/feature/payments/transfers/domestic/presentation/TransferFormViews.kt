/*
 * Groups the widgets of a transfer form into one value: the header text, the icon-button input,
 * the account number field and the address switch input. retryCheckbox is nullable, so a form can
 * be built without a retry option.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class TransferFormViews(
    val header: RichText,
    val input: InputWithIconButton,
    val accountNumber: TextInputModel,
    val address: SwitchInputModel,
    val retryCheckbox: ToggleItem?,
)

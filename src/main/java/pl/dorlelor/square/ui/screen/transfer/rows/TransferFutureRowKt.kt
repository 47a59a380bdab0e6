/*
 * Lays out a priority dropdown above a tall retry checkbox, both taken from one RetryPriorityViews
 * model.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import pl.dorlelor.square.ui.getPadding
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.RetryPriorityViews
import pl.dorlelor.square.ui.widget.list.selection.CheckboxTall
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

@Composable
fun TransferFutureRow(model: RetryPriorityViews) {
    DropdownPicker(model.priorityPickerModel)
    // The small spacer keeps the picker and the checkbox from touching, since the function emits
    // them with no layout of its own.
    Spacer(Modifier.height(getPadding().spacing.small))
    CheckboxTall(model = model.shouldRetryCheckbox)
}

package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.RetryPriorityViews
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.selection.CheckboxTall
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

@Composable
fun TransferFutureRow(model: RetryPriorityViews) {
    // The priority picker comes first and the retry checkbox below it, with the standard
    // field-to-info spacer between them.
    DropdownPicker(model.priorityPickerModel)
    Separators.Spacers.FieldAndInfo()
    CheckboxTall(model = model.shouldRetryCheckbox)
}

/*
 * Pairs the retry toggle with the priority picker widget, so both travel as one value.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ToggleItem

class RetryPriorityViews(
    val shouldRetryCheckbox: ToggleItem,
    val priorityPickerModel: PickerWidget,
)

/*
 * Groups the interest payment frequency form's description row, two pickers and confirm button,
 * and reports the form's errors. It is its own error parent, and only the day picker is listed as
 * a child error, so the other widgets do not take part in error reporting.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class InterestPaymentFrequencyForm(
    val descriptionSection: AbstractTextRow,
    val frequencyPickerModel: PickerWidget,
    val dayPickerModel: PickerWidget,
    val confirmButton: TextAction,
) : ErrorContainer, ErrorSource {

    /**
     * Points at the form itself, so the form is the root of its own error tree.
     */
    override val parent: ErrorSource = this
    /**
     * The getter builds a new one-element list on each read, which holds only the day picker.
     */
    override val children: List<AppError> get() = listOf(dayPickerModel)

    /**
     * Created once per form and never written here.
     */
    override val details: ReadOnlyStateHolder<Any?> = createEmptyHolder()
}

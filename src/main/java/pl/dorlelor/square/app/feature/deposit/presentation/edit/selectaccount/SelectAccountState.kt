/*
 * Holds the sections of the select-account screen and acts as its own error source and container.
 * details exposes an AppError holder that starts empty. children reports only the notice and
 * selector widgets that are present. parent points back to this state, so the error tree ends
 * here.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel

class SelectAccountState(
    val descriptionSection: List<Any>,
    val currencyInfotip: StateHolder<*>,
    val selector: PickerWidget?,
    val notice: TextInputModel?,
    val confirmButton: TextAction
) : ErrorContainer, ErrorSource {
    private val validationResult = FlowFactory.createEmptyHolder<AppError>()

    override val details: ReadOnlyStateHolder<*> get() {
        return validationResult
    }

    override val parent: ErrorSource get() {
        return this
    }

    override val children: List<AppError> get() {
        // Absent widgets are dropped; for example, a null notice and a present selector give a
        // one-element list holding just the selector.
        return listOfNotNull(notice, selector)
    }
}

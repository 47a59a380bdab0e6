/*
 * Callable that puts an error's text into the picker widget's domain error, for code that expects
 * a plain function.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText

class ItemSubmitter(
    private val uiModel: PickerWidget,
) : (RichText?) -> Unit {
    override fun invoke(rt: RichText?) {
        // A null argument writes null.
        uiModel.domainError.writeCurrent(rt?.text)
    }
}

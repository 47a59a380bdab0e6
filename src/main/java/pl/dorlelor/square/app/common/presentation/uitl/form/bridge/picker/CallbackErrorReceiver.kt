package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.widget.RichText

/**
 * Forwards each element and caller to the registry unchanged, including a null element.
 */
class CallbackErrorReceiver(
    private val callback: ErrorFocusHandler.ErrorRegistry,
) : ErrorFocusHandler {
    override fun registerWithCaller(
        element: RichText?,
        caller: Any,
    ) {
        callback.putElement(element, caller)
    }
}

/** [CallbackErrorReceiver] under the name the tax settlement form binds a picker's errors to its registry by. */
typealias PickerErrorBinding = CallbackErrorReceiver

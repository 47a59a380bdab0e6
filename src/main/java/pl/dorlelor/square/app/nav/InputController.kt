package pl.dorlelor.square.app.nav

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.PopupFeature
import pl.dorlelor.square.ui.widget.popup.PopupController

/**
 * Handles what a screen's model publishes for its input (the login screen's keyboard events): a
 * dialog is shown through the popup feature, and [handle]'s onDone runs once it is closed, so the
 * input can take the focus back. Anything else needs no dialog and is done at once.
 */
class InputController(private val popupWidget: PopupController) {
    fun handle(event: Any, onDone: () -> Unit) {
        when (event) {
            is DialogPresentation -> popupWidget.show(event) { _: Placeholder -> onDone() }
            else -> onDone()
        }
    }
}

fun RenderContext.inputController() = InputController(requireFeature(PopupFeature::class).popupWidget)

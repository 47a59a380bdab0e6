/*
 * Holds a cancel/apply button pair's state: a Compose-observed visibility flag plus labels and
 * click handlers that default to empty text and do-nothing callbacks.
 */
package pl.dorlelor.square.ui.widget.bar.button

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.TextAction

class CancelApplyButtonsState {

    /**
     * This is the only snapshot state here, so reassigning labels or handlers triggers no
     * recomposition.
     */
    val visible: MutableState<Boolean> = mutableStateOf(false)

    var cancelLabel: TextAction = TextAction(text = createPlainText(text = ""))
    var onCancel: () -> Unit = NoOpCallback

    var applyLabel: TextAction = TextAction(text = createPlainText(text = ""))
    var onApply: () -> Unit = NoOpAction

    private object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    private object NoOpCallback : () -> Unit {
        override fun invoke() = Unit
    }
}

/*
 * Holds the state of a single popup for a Compose UI: a visibility flag, the dialog presentation
 * model, an optional listener payload and three button callbacks. Each show variant stores the
 * model and callbacks first and sets visibleState to true last, so they are in place when
 * visibility changes. hide sets visibility to false, clears the model and puts do-nothing
 * callbacks in place.
 */
package pl.dorlelor.square.ui.widget.popup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.callback.orNoOp

class PopupController {
    private object EmptyPrimaryAction : () -> Unit {
        override fun invoke() = Unit
    }
    private object EmptySecondaryAction : () -> Unit {
        override fun invoke() = Unit
    }
    private object EmptyTertiaryAction : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * Observable Compose state, so setting it triggers recomposition of readers.
     */
    val visibleState: MutableState<Boolean> = mutableStateOf(false)

    var payload: PopupListener? = null
        private set

    var primaryAction: () -> Unit = EmptyPrimaryAction
        private set

    var secondaryAction: () -> Unit = EmptySecondaryAction
        private set

    var tertiaryAction: () -> Unit = EmptyTertiaryAction
        private set

    var model: DialogPresentation? = null
        private set

    fun hide() {
        visibleState.value = false
        model = null

        primaryAction = object : () -> Unit {
            override fun invoke() = Unit
        }

        secondaryAction = object : () -> Unit {
            override fun invoke() = Unit
        }

        tertiaryAction = EmptyTertiaryAction
    }

    fun show(
        model: DialogPresentation,
        primaryAction: (() -> Unit)? = null,
        payload: PopupListener? = null,
    ) {
        // Sets only the model, primary action and payload; the secondary and tertiary actions keep
        // their current values.
        this.model = model
        this.primaryAction = orNoOp(primaryAction)
        this.payload = payload

        visibleState.value = true
    }

    /**
     * Delegates to showWithClick.
     */
    fun show(model: DialogPresentation, onClick: (Placeholder) -> Unit) = showWithClick(model, onClick)

    fun showWithClick(
        model: DialogPresentation,
        onClick: (Placeholder) -> Unit,
    ) {
        this.model = model
        // All three callbacks feed the same onClick and differ only in the Placeholder passed,
        // taken from the model given to this call.
        this.primaryAction = object : () -> Unit {
            override fun invoke() = onClick(model.positiveButton.id)
        }
        // Falls back to the dismiss entity when the dialog has no negative button
        this.secondaryAction = object : () -> Unit {
            override fun invoke() = model.negativeButton?.let { onClick(it.id) } ?: onClick(model.dismissEntity)
        }
        this.tertiaryAction = object : () -> Unit {
            override fun invoke() = onClick(model.dismissEntity)
        }

        visibleState.value = true
    }
}

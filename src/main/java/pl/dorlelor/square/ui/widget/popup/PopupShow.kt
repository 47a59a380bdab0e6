package pl.dorlelor.square.ui.widget.popup

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.Placeholder

/**
 * [PopupController.show] under the names the screens call it by: onConfirm is the dialog's primary
 * action (none by default).
 */
fun PopupController.showPopup(presentation: DialogPresentation, onConfirm: (() -> Unit)? = null) =
    show(presentation, onConfirm)

/** Each button reports its id to onClick; closing the dialog reports its dismiss entity. */
fun PopupController.showPopup(presentation: DialogPresentation, onClick: (Placeholder) -> Unit) =
    show(presentation, onClick)

fun PopupController.showPopupDialog(dialog: DialogPresentation, onClick: () -> Unit) = show(dialog, onClick)

/**
 * [PopupController.show] in the form the PEP survey calls it: any button or closing the dialog
 * ends in onDismiss, as [dialogEffect] hands every click to its onDismiss.
 */
fun PopupController.showDialog(dialogModel: DialogPresentation, onDismiss: () -> Unit) =
    show(dialogModel) { _: Placeholder -> onDismiss() }

package pl.dorlelor.square.ui.widget.popup

import pl.dorlelor.square.app.common.presentation.DialogPresentation

/**
 * Shows [resource] (such as the daily billings list) and hands each row the popup reports to
 * [onItemClick] (the popup's listener).
 */
fun PopupController.showWithDefaults(resource: DialogPresentation, onItemClick: (Any?) -> Unit) =
    show(resource, payload = PopupListener { onItemClick(it) })

package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.ui.widget.popup.PopupController

/**
 * Runs [action] for the dialog host and hands its result to [onResult], in the form the parking time picker
 * carries out its outcome (a confirm or a header tap).
 */
fun PopupController.showDialog(action: GuardedTask, onResult: (Any?) -> Unit = {}) =
    action.runWithCallbacks(successBlock = onResult)

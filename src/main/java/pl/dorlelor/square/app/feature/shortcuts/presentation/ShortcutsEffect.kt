/*
 * Lists the one-shot effects of the shortcuts screen: open a recipient picker with a given view,
 * run a guarded task, or do nothing.
 */
package pl.dorlelor.square.app.feature.shortcuts.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView

sealed class ShortcutsEffect : CommonMarker {
    data class OpenRecipientPicker(val presentation: SingleRecipientPickerView) : ShortcutsEffect()
    data class ExecuteTask(val single: GuardedTask) : ShortcutsEffect()
    /**
     * NoOp is a single object, so it carries no data and every use is the same instance.
     */
    object NoOp : ShortcutsEffect()

    companion object {
        /** A task to run, under the argument name the shortcuts presenter passes. */
        fun ExecuteTask(task: GuardedTask) = ExecuteTask(single = task)
    }
}

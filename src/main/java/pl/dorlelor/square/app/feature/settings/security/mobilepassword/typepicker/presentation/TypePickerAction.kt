/*
 * Outcomes the type picker presenter returns for an event: dismiss, confirm, or an ActionRequest
 * carrying a GuardedTask.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class TypePickerAction : CommonMarker {
    /**
     * Req. for dismiss.
     */
    object Dismiss : TypePickerAction()

    object Confirm : TypePickerAction()

    class ActionRequest(
        val action: GuardedTask
    ) : TypePickerAction()
}

package pl.dorlelor.square.app.feature.blik.settings.edit

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * EditForm and PhoneAssignmentForm hold no data; only ConfirmEdition carries a task.
 */
sealed class SettingsEditState : CommonMarker {
    object EditForm : SettingsEditState()
    data class ConfirmEdition(
            val result: GuardedTask
    ) : SettingsEditState()

    object PhoneAssignmentForm: SettingsEditState()

    /** Holds the states' builders in the form the edit presentation calls them (see EditViewModel). */
    companion object
}

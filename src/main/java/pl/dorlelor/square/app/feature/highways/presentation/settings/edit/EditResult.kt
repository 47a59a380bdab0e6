/*
 * Defines the outcomes a presenter's mapEntity can return; only ConfirmEdition carries a task to
 * run later.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class EditResult : CommonMarker {
    object Idle : EditResult()
    data class ConfirmEdition(val result: GuardedTask) : EditResult()
    object Unavailable : EditResult()
}

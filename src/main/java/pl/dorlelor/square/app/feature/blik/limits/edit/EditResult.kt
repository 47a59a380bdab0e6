/*
 * The outcomes of an edit screen action: a confirm task still to run, a close, or a dismissal.
 */
package pl.dorlelor.square.app.feature.blik.limits.edit

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class EditResult : CommonMarker {

    data class ConfirmEdition(val result: GuardedTask) : EditResult()

    object Closed : EditResult()

    object Dismissed : EditResult()
}

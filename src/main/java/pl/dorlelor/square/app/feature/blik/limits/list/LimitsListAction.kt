/*
 * The outcome of tapping a limits section: no action, opening the edit screen for one limit, or a
 * dialog saying that editing is blocked.
 */
package pl.dorlelor.square.app.feature.blik.limits.list

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.blik.limits.edit.LimitsEditScreen

sealed class LimitsListAction : CommonMarker {
    object NoAction : LimitsListAction()

    data class EditLimit(val presentation: LimitsEditScreen) : LimitsListAction()

    data class BlikBlockedDialog(val dialog: DialogPresentation) : LimitsListAction()
}

/*
 * Lists the outcomes createAction can return: run a guarded task, open a PDF view, do nothing, or
 * dismiss the screen.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class Action : CommonMarker {

    data class Activate(
        val presentation: GuardedTask
    ) : Action()
    data class OpenDocument(
        val presentation: PdfView,
    ) : Action()
    object Idle : Action()
    object Dismiss : Action()
}

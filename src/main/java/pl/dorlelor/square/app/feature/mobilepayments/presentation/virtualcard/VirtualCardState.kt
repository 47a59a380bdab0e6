/*
 * The states a virtual card screen can take: a card list, a single guarded task, an empty state
 * with nothing to show, or a PDF view, each non-empty state holding what it presents.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class VirtualCardState : CommonMarker {
    class ListState(val presentation: CardListScreen2) : VirtualCardState()
    class SingleState(val single: GuardedTask) : VirtualCardState()
    object EmptyState : VirtualCardState()
    class PdfState(val presentation: PdfView) : VirtualCardState()
}

package pl.dorlelor.square.app.feature.tickets.presentation.activation.scanner

import pl.dorlelor.square.app.widget.Placeholder

/**
 * The ticket scanner's tapped items, as its presenter tells them apart: dismissing (Dismissed), closing (Closed) and
 * cancelling (a purchase in the purchase mode, else Cancelled).
 */
sealed class ScannerInteraction : Placeholder {
    object Dismiss : ScannerInteraction()
    object Close : ScannerInteraction()
    object Cancel : ScannerInteraction()
}

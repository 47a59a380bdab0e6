/*
 * Results the presenter returns for a chosen entity: NoAction for the first choice, IgnoredAction
 * for unhandled entities, and ScannerAction carrying the created scanner presentation.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.TicketScannerScreen

sealed class ValidationResult : CommonMarker {

    object NoAction : ValidationResult()

    object IgnoredAction : ValidationResult()

    class ScannerAction(
        val presentation: TicketScannerScreen
    ) : ValidationResult()
}

package pl.dorlelor.square.app.feature.tickets.presentation.scanner

/** The ticket scanner presentation under the name the scanner screen uses. */
typealias TicketScannerPresentation = TicketScannerScreen

package pl.dorlelor.square.app.feature.tickets.presentation.validation

/** The ticket validation presentation under the name the presentation factory uses. */
typealias TicketsValidationScreen = TicketsValidationContract

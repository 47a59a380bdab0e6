package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod

/** The select-validation-method model under the name its screen contract and mapper use. */
typealias SelectValidationMethodModel = TicketsSelectValidationMethodModel

package pl.dorlelor.square.app.common.presentation.uitl.form

/** The validation state source under the name the card repayment form builds its amount sources with. */
typealias ValueFlowProvider = ValidationStateSource

package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form

import pl.dorlelor.square.app.action.ActionItem

/**
 * Actions of the form's confirm and cancel buttons.
 */
sealed class FormButtonAction : ActionItem {
    /** Confirm form */
    object Confirm : FormButtonAction()

    /** Cancel form */
    object Cancel : FormButtonAction()
}

/** The form's button actions as the exchange screen receives them back from the form. */
typealias CurrencyExchangeTransactionFormInteraction = FormButtonAction

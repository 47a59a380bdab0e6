/*
 * Bundles the header, parsed message and close action that the presenter returns as its view.
 */
package pl.dorlelor.square.app.feature.banking.unavailable.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

data class BankingUnavailableModel(val header: RichText, val message: RichText, val close: TextAction)

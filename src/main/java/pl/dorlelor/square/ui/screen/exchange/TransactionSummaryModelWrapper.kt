/*
 * Pairs a transaction summary state with confirm, dismiss and cancel callbacks that default to
 * no-ops and can be reassigned.
 */
package pl.dorlelor.square.ui.screen.exchange

import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary.TransactionSummaryState

/**
 * Equality, hashing and copy use only model, because the callbacks are body properties, so a copy
 * starts with no-op callbacks.
 */
data class TransactionSummaryModelWrapper(val model: TransactionSummaryState) {

    var onConfirm: () -> Unit = {}

    var onDismiss: () -> Unit = {}

    var onCancel: () -> Unit = {}

}

/*
 * Exposes the scheduled transactions loading placeholder through one shared object property.
 */
package pl.dorlelor.square.app.screen.payments.transfer

object ScheduledTransactionsSingletons {
    val content = ScheduledTransactionsLambda
}

/*
 * The four transaction kinds that TransactionRegistry subscribes to, lists and observes.
 */
package pl.dorlelor.square.app.common.transaction;

public enum TransactionType {
    BLIK_TRANSACTION,
    BLIK_TRANSACTION_SUMMARY,
    PARKING,
    VELO_CODE,
}

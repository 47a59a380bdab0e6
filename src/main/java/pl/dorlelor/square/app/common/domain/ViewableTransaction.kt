package pl.dorlelor.square.app.common.domain

/**
 * A transaction whose details can be opened from a list (ScheduledTransactionsResponse.TransferFuture).
 */
interface ViewableTransaction

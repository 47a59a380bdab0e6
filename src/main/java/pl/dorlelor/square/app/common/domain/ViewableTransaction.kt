package pl.dorlelor.square.app.common.domain

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * A transaction whose details can be opened from a list (ScheduledTransactionsResponse.TransferFuture).
 */
interface ViewableTransaction : IdentifiablePlaceholder

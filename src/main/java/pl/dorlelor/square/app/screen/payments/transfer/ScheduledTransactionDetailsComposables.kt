package pl.dorlelor.square.app.screen.payments.transfer

/**
 * The scheduled transaction pager's lambdas, created once: its placeholder and the content of each
 * page kind.
 */
internal object ScheduledTransactionDetailsComposables {
    val pageContent = ScheduledTransactionDetailsLambda1

    val standingOrderDetailsContent = ScheduledTransactionDetailsLambda2

    val futureTransferDetailsContent = ScheduledTransactionDetailsLambda3
}

package pl.dorlelor.square.app.screen.payments.transfer

internal object PrepaidTransferComposables {
    val lambda1 = PrepaidTransferLambda1
}

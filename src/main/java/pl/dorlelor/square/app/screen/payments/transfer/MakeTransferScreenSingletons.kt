package pl.dorlelor.square.app.screen.payments.transfer

// Shared composable lambdas used by MakeTransferScreen, created once.
object MakeTransferScreenSingletons {
    val lambda1 = MenuLambda

    /**
     * lambda2 to lambda9 all take a RenderContext and then a transfer view, in that order.
     */
    val lambda2 = DomesticTransferLambda

    val lambda3 = ForeignTransferLambda

    val lambda4 = PhoneTransferLambda

    val lambda5 = PrepaidTransferLambda

    val lambda6 = OwnTransferLambda

    val lambda7 = VatTransferLambda

    val lambda8 = OwnVatTransferLambda

    val lambda9 = TaxTransferLambda
}

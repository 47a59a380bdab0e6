package pl.dorlelor.square.app.screen.payments.transfer

// Shared composable lambdas used by MakeTransferScreen, created once.
object MakeTransferScreenSingletons {
    val menu = MenuLambda

    /**
     * domesticTransfer to taxTransfer all take a RenderContext and then a transfer view, in that order.
     */
    val domesticTransfer = DomesticTransferLambda

    val foreignTransfer = ForeignTransferLambda

    val phoneTransfer = PhoneTransferLambda

    val prepaidTransfer = PrepaidTransferLambda

    val ownTransfer = OwnTransferLambda

    val vatTransfer = VatTransferLambda

    val ownVatTransfer = OwnVatTransferLambda

    val taxTransfer = TaxTransferLambda
}

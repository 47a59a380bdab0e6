package pl.dorlelor.square.app.feature.mobilepayments

/** A wallet-eligible card with its token (what CardMobilePaymentUseCase collects for the summaries). */
typealias PaymentCard = TokenReferenceRequest

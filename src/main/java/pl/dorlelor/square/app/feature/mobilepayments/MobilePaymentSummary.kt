package pl.dorlelor.square.app.feature.mobilepayments

/**
 * This class container needed info about
 * a user's payment status
 * */
data class MobilePaymentSummary(
    val status: CardAvailability,
    val defaultCard: TokenReferenceRequest?,
    val debitCards: List<PaymentCard>,
    val creditCards: List<PaymentCard>
)

/*
 * Payment outcome: Idle before any result, or Success holding a token.
 */
package pl.dorlelor.square.app.feature.mobilepayments

sealed class PaymentResult {
    object Idle : PaymentResult()
    data class Success(val token: String) : PaymentResult()
}

/*
 * Pay updates: an enabled flag, or a PaymentResult delivered as TokenAvailable.
 */
package pl.dorlelor.square.app.feature.platform.pay

import pl.dorlelor.square.app.feature.mobilepayments.PaymentResult

sealed class PayState {
    class Enabled(val enabled: Boolean) : PayState()
    class TokenAvailable(val tokenState: PaymentResult) : PayState()
}

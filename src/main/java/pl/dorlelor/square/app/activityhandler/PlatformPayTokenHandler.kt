/*
 * Forwards the issuer token returned for request code 1000 to the pay listener as
 * PayState.TokenAvailable, wrapping it in PaymentResult.Success when present and Idle otherwise.
 */
package pl.dorlelor.square.app.activityhandler

import android.app.Activity
import android.content.Intent
import pl.dorlelor.square.app.feature.mobilepayments.PaymentResult
import pl.dorlelor.square.app.feature.platform.pay.PayListener
import pl.dorlelor.square.app.feature.platform.pay.PayState

class PlatformPayTokenHandler(
    private val platformPayService: PayListener,
) : ActivityResultHandler {
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        if (requestCode == 1000) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Null data and a missing extra both give a null token and so an Idle result
                    // rather than a failure.
                    val token = data?.getStringExtra("extra_issuer_token_id")
                    val eventToSend =
                        if (token != null) {
                            PayState.TokenAvailable(PaymentResult.Success(token))
                        } else {
                            PayState.TokenAvailable(PaymentResult.Idle)
                        }
                    platformPayService.onPayEvent(eventToSend)
                }

                Activity.RESULT_CANCELED -> {
                    platformPayService.onPayEvent(PayState.TokenAvailable(PaymentResult.Idle))
                }
            }
            // Result codes other than OK and CANCELED send no event, yet the result is still
            // claimed here.
            return true
        }
        return false
    }
}

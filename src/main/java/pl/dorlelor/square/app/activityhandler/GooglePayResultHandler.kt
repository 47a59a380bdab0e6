/*
 * Turns the result for request code 1001 into a Boolean on the gateway's event flow, true for
 * RESULT_OK and false for any other code, and claims it.
 */
package pl.dorlelor.square.app.activityhandler

import android.app.Activity
import android.content.Intent
import pl.dorlelor.square.app.integration.SquareWalletGateway

class GooglePayResultHandler(private val googlePay: SquareWalletGateway) : ActivityResultHandler {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return if (requestCode == 1001) {
            when (resultCode) {
                Activity.RESULT_OK -> reportResult(true)
                Activity.RESULT_CANCELED -> reportResult(false)
                else -> reportResult(false)
            }
        } else {
            false
        }
    }

    private fun reportResult(result: Boolean): Boolean {
        // The Boolean returned by tryEmit is ignored, so a refused value is lost while the result
        // still counts as handled.
        googlePay.eventFlow.tryEmit(result)
        return true
    }
}

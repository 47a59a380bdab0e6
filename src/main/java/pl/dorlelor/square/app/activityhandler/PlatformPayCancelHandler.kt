/*
 * Handles request code 1003 by sending PayState.Enabled to the pay listener with the flag inverted
 * from success: RESULT_OK sends Enabled(false), while cancel or any other code sends
 * Enabled(true). Other request codes return false, so the dispatcher moves on to the next handler.
 */
package pl.dorlelor.square.app.activityhandler

import android.app.Activity
import android.content.Intent
import pl.dorlelor.square.app.feature.platform.pay.PayListener
import pl.dorlelor.square.app.feature.platform.pay.PayState

class PlatformPayCancelHandler(private val platformPayService: PayListener) : ActivityResultHandler {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == 1003) {
            when (resultCode) {
                Activity.RESULT_OK -> notifyResult(false)
                Activity.RESULT_CANCELED -> notifyResult(true)
                else -> notifyResult(true)
            }
            return true
        }
        return false
    }

    private fun notifyResult(isOneStepEnabled: Boolean) {
        platformPayService.onPayEvent(PayState.Enabled(isOneStepEnabled))
    }
}

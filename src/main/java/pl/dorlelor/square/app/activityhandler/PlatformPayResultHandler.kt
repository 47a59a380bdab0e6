/*
 * Handles request code 1002 by sending Enabled(false) to the pay listener on RESULT_OK and
 * Enabled(true) for any other result code; it claims only that request code.
 */
package pl.dorlelor.square.app.activityhandler

import android.app.Activity
import android.content.Intent
import pl.dorlelor.square.app.feature.platform.pay.PayListener
import pl.dorlelor.square.app.feature.platform.pay.PayState

class PlatformPayResultHandler(private val platformPayService: PayListener) : ActivityResultHandler {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == 1002) {
            when (resultCode) {
                Activity.RESULT_OK -> platformPayService.onPayEvent(PayState.Enabled(false))
                else -> platformPayService.onPayEvent(PayState.Enabled(true))
            }
            return true
        }
        return false
    }
}

/*
 * Reads the push_details extra and removes it, so a second call on the same Intent returns null.
 */
package pl.dorlelor.square.app

import android.content.Intent

fun Intent.consumePushDetails(): String? {
   val details = getStringExtra("push_details")
   removeExtra("push_details")
   return details
}

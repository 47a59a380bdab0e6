/*
 * Gives an activity the push details of its intent, or null when the intent or its details are
 * missing.
 */
package pl.dorlelor.square.app

import android.app.Activity

fun Activity.getIntentPayload(): String? = intent?.consumePushDetails()

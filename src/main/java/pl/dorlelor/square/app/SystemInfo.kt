package pl.dorlelor.square.app

import android.os.Build

/**
 * Version of the operating system the app runs on.
 */
object SystemInfo {
    val osVersion: String get() = Build.VERSION.RELEASE

    val sdkVersion: String get() = Build.VERSION.SDK_INT.toString()
}

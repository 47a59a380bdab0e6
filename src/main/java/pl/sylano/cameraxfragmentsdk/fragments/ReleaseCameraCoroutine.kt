/*
 * Returns a coroutine body that, when run, calls startCamera on the fragment.
 */
package pl.sylano.cameraxfragmentsdk.fragments

import kotlinx.coroutines.CoroutineScope

internal fun CameraFragment.releaseCamera(): suspend CoroutineScope.() -> Unit = {
    startCamera()
}

/*
 * Returns a coroutine body that calls startCamera when launched in a scope.
 */
package pl.sylano.cameraxfragmentsdk.fragments

import kotlinx.coroutines.CoroutineScope

internal fun CameraFragment.initCamera(): suspend CoroutineScope.() -> Unit = {
    startCamera()
}

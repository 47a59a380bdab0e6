// Stand-in for the suspending send of kpermissions' coroutines module (com.github.fondesa:kpermissions-coroutines
// is not served by the registry; the core library is): sends the request and resumes with its result.
package com.fondesa.kpermissions.coroutines

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.request.PermissionRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun PermissionRequest.sendSuspend(): List<PermissionStatus> = suspendCancellableCoroutine { continuation ->
    val listener = object : PermissionRequest.Listener {
        override fun onPermissionsResult(result: List<PermissionStatus>) {
            removeListener(this)
            if (continuation.isActive) continuation.resume(result)
        }
    }
    addListener(listener)
    continuation.invokeOnCancellation { removeListener(listener) }
    send()
}

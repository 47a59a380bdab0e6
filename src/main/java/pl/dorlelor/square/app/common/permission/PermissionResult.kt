/*
 * Request progress for a permission: not yet known, in flight, or a checked status.
 */
package pl.dorlelor.square.app.common.permission

import pl.dorlelor.square.app.common.apppermissions.PermissionStatus

sealed class PermissionResult {
    object Initial : PermissionResult()
    object Requesting : PermissionResult()
    data class Result(val permissionState: PermissionStatus) : PermissionResult()
}

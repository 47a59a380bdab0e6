/*
 * Asks for camera permission each time its lifecycle notifier supplies a new coroutine scope.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.util.ChangeNotifier

internal class CameraPermissionRequestChain(
    scopeProvider: ChangeNotifier,
    private val permissionService: AppPermissionObserver,
) {
    init { scopeProvider.addOnChangeListener { attach(it) } }

    private fun attach(scope: CoroutineScope) {
        // The request runs inside the supplied scope, so it is cancelled along with that scope.
        scope.launch {
            permissionService.requestPermission(AppPermission.CAMERA)
        }
    }
}

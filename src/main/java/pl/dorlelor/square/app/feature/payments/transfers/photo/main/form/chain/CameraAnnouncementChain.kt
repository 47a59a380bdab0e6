/*
 * Shows or clears a camera permission announcement as the camera request state changes, and passes
 * each outcome to a callback.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.permission.PermissionResult
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent

internal class CameraAnnouncementChain(
    scopeProvider: ChangeNotifier,
    private val permissionService: AppPermissionObserver,
    private val cameraEncouragementObservable: StateHolder<AnnouncementContent?>,
    private val announcementToShow: AnnouncementContent,
    private val additionalPermissionBehavior: (Boolean) -> Unit,
) {
    /**
     * Each call of the listener starts a new collection in the scope it receives.
     */
    init { scopeProvider.addOnChangeListener { attach(it) } }

    private fun attach(scope: CoroutineScope) {
        permissionService.observeRequestState(AppPermission.CAMERA, true)
            .mapLatest {
                // Only a finished request result whose state differs from GRANTED counts as not
                // granted; any other PermissionResult yields false, which clears the announcement.
                it is PermissionResult.Result && it.permissionState != PermissionStatus.GRANTED
            }
            .onEach { notGranted ->
                cameraEncouragementObservable.writeCurrent(if (notGranted) announcementToShow else null)
                // Receives the inverse, so true means no denial is shown; for a non-Result
                // emission this is true even though permission was never confirmed.
                additionalPermissionBehavior(!notGranted)
            }.launchIn(scope)
    }
}

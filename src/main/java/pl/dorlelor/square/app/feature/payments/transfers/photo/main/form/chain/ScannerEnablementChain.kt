/*
 * Derives whether scanning should run from camera permission and four screen flags, and writes the
 * result into a state holder for as long as the supplied scope lives.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.util.ChangeNotifier

internal class ScannerEnablementChain(
    private val scopeProvider: ChangeNotifier,
    private val permissionService: AppPermissionObserver,
    private val isPresentationVisible: Flow<Boolean>,
    private val isSummaryDrawerOrErrorSnackbarOpenFlow: Flow<Boolean>,
    private val isGoingToFormInProgressFlow: Flow<Boolean>,
    private val isScannerEnabledFlow: Flow<Boolean>,
    private val isScanningActive: StateHolder<Boolean>,
) {
    /**
     * A fresh combine starts for each scope the notifier supplies.
     */
    init { scopeProvider.addOnChangeListener { attach(it) } }

    private fun attach(scope: CoroutineScope) {
        // Scanning is active only with camera access, a visible screen, nothing covering it and the scanner enabled
        combine(
            permissionService.observeIsGranted(AppPermission.CAMERA, false) as Flow<Boolean>,
            isPresentationVisible,
            isSummaryDrawerOrErrorSnackbarOpenFlow,
            isGoingToFormInProgressFlow,
            isScannerEnabledFlow
        ) { cameraGranted, presentationVisible, summaryDrawerOpen, goingToFormInProgress, scannerEnabled ->
            cameraGranted &&
                    presentationVisible &&
                    !summaryDrawerOpen &&
                    !goingToFormInProgress &&
                    scannerEnabled
        }.onEach { isScanningActive.writeCurrent(it) }.launchIn(scope)
    }
}

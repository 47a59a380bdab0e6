/*
 * Holds the state of a photo scanning form and wires four chains that keep it in step with camera
 * permission and the screen lifecycle. The presenter owns the shared flags. The visibility chain
 * writes presentationVisible and goingToFormInProgress. The scanner enablement chain combines
 * those flags with summaryDrawerOpen, scannerEnabled and camera permission, and writes
 * model.isScanningActive. Each chain only registers a listener when it is constructed, so its work
 * starts when lifecycle.onVisible or lifecycle.onStack supplies a coroutine scope.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main.form

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.chain.CameraAnnouncementChain
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.chain.CameraPermissionRequestChain
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.chain.PresentationVisibilityChain
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.chain.ScannerEnablementChain
import pl.dorlelor.square.app.widget.ScanWidgetState

internal class PhotoFormPresenter(
    modelCreator: () -> ScanWidgetState,
    permissionService: AppPermissionObserver,
    lifecycle: Lifecycle,
    announcementToShowFactory: () -> AnnouncementContent,
    additionalPermissionBehavior: (Boolean) -> Unit = {},
) {
    val goingToFormInProgress = MutableStateFlow(false)
    val summaryDrawerOpen = MutableStateFlow(false)
    // Starts true, so only the other conditions gate scanning until something writes false here.
    val scannerEnabled = MutableStateFlow(true)
    private val presentationVisible = MutableStateFlow(true)
    // Created in a property initializer so it exists before the init block hands its state holders
    // to two chains.
    val model = modelCreator()

    init {
        PresentationVisibilityChain(
            scopeProvider = lifecycle.onVisible,
            isPresentationVisible = presentationVisible,
            isGoingToFormInProgress = goingToFormInProgress
        )

        CameraPermissionRequestChain(
            scopeProvider = lifecycle.onStack,
            permissionService = permissionService
        )

        ScannerEnablementChain(
            scopeProvider = lifecycle.onStack,
            permissionService = permissionService,
            isPresentationVisible = presentationVisible,
            isSummaryDrawerOrErrorSnackbarOpenFlow = summaryDrawerOpen,
            isGoingToFormInProgressFlow = goingToFormInProgress,
            isScannerEnabledFlow = scannerEnabled,
            isScanningActive = model.isScanningActive
        )

        // The factory is called once here, so every not-granted emission writes the same
        // announcement instance.
        CameraAnnouncementChain(
            scopeProvider = lifecycle.onStack,
            permissionService = permissionService,
            cameraEncouragementObservable = model.encouragementToGrantCameraPermissionModel,
            announcementToShow = announcementToShowFactory(),
            additionalPermissionBehavior = additionalPermissionBehavior,
        )
    }
}

package pl.dorlelor.square.app.screen.newcustomer.verification

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.util.UUID
import pl.dorlelor.square.app.MainActivity
import pl.dorlelor.square.app.feature.sylano.SylanoAction
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationView
import pl.dorlelor.square.app.helpers.openAppSettings
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupProgressBar
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.navigateToSelfie
import pl.dorlelor.square.app.screen.newcustomer.documentpreview.pushDocumentPreviewScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showActionView
import pl.dorlelor.square.ui.nav.handleBackNavigation
import pl.dorlelor.square.ui.toPx
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.verification.VerificationResult2 as DocumentCapture
import pl.dorlelor.square.ui.view.verification.VerificationScanner
import pl.dorlelor.square.ui.view.verification.rememberVerificationState
import pl.dorlelor.square.ui.widget.announcement.Announcement

fun RenderContext.pushSylanoVerification(presentation: IdentityVerificationView) {
    renderWithOptions(
        NavOptions { requireFeatures(GlobalNotificationFeature, NavigationBarFeature(), EchoFeature) },
        render(presentation) {
            setupProgressBar(presentation)
            setupTitle(presentation.title)
            SylanoVerificationScreen(presentation)
        }
    )
}

// The name the selfie flow opens the face scan by (SelfieNavigation.FaceScan carries this presentation).
fun RenderContext.pushFaceScanScreen(presentation: IdentityVerificationView) = pushSylanoVerification(presentation)

@Composable
private fun RenderContext.SylanoVerificationScreen(
    presentation: IdentityVerificationView
) {
    val onEntityClick: (Placeholder) -> Unit = { entity -> handleEntity(presentation, entity) }

    BoxWithConstraints(Modifier.fillMaxSize()) {

        val interestArea = createLayout(maxWidth.toPx(), maxHeight.toPx())
        // The id feeds both rememberVerificationState and key(id) below. The snackbar's action and
        // its dismissal each assign a fresh UUID, so the scanner is rebuilt after a camera
        // problem.
        var id by remember { mutableStateOf(UUID.randomUUID().toString()) }

        val camera = rememberVerificationState(presentation.helpContent, presentation.settings, interestArea, id)

        val announcement = presentation.helpContent.announcement.collectAsState().value
        // A pending announcement takes over the whole area. The scanner and the permission overlay
        // are left out of composition until the announcement becomes null.
        if (announcement != null) {
            Announcement(announcement, onEntityClick)
        } else {
            val secondState = presentation.helpContent.secondState.collectAsState().value
            // The scanner is composed only while secondState is true. Until then, with no
            // announcement, nothing is drawn.
            if (secondState) {
                // A new id recreates the scanner from scratch
                key(id) {
                    // This screen must be hosted by MainActivity. Any other context fails this
                    // cast with a ClassCastException.
                    val fragmentManager = (getContext() as MainActivity).supportFragmentManager
                    // Two capture paths feed onImageCaptured. A DocumentCaptured result brings its
                    // own mirrored flag. A raw image counts as mirrored only when helpContent is
                    // CameraPrompt.WithGoBack. Other DocumentResult variants are ignored.
                    VerificationScanner(
                        fragmentManager = fragmentManager,
                        camera = camera,
                        onDocumentTaken = { documentResult ->
                            when (documentResult) {
                                is DocumentCapture.DocumentResult.DocumentCaptured -> {
                                    handleSylanoAction(
                                        presentation.onImageCaptured(
                                            image = documentResult.documentBytes,
                                            mirrored = documentResult.mirrored
                                        )
                                    )
                                }
                                else -> {}
                            }
                        },
                        onUploadDocument = { file ->
                            handleSylanoAction(presentation.onDocumentTypeSelected(file))
                        },
                        onSnackBarViewRequest = {
                            getNavFeature().showSnackbarWithAction(
                                state = presentation.cameraState,
                                onActionClick = { id = UUID.randomUUID().toString() },
                                onDismissed = { id = UUID.randomUUID().toString() }
                            )
                        },
                        onImageCaptured = { image ->
                            val mirrored = presentation.helpContent is ScanWidgetState.PermissionPrompt.CameraPrompt.CameraPromptWithGoBack
                            handleSylanoAction(presentation.onImageCaptured(image, mirrored))
                        },
                        onNoPermissionState = camera.identificationResult,
                        onNoPermissionView = presentation.helpContent
                    )
                }

                // Only a PermissionPrompt adds the overlay and overrides back. During
                // ScanningState nothing is added here, and back keeps its default behaviour.
                when (val helpContent = presentation.helpContent) {
                    is ScanWidgetState.PermissionPrompt -> {
                        SylanoVerificationUiElements(helpContent, camera, interestArea)
                        // Back is turned into an SylanoAction through goBackId instead of popping
                        // directly. The resulting action decides where navigation goes.
                        handleBackNavigation(presentation) {
                            handleSylanoAction(presentation.toVerificationModel(helpContent.goBackId))
                        }
                    }
                    is ScanWidgetState.ScanningState -> {}
                }
            }
        }
    }
}

private fun RenderContext.handleEntity(presentation: IdentityVerificationView, entity: Placeholder) =
    handleSylanoAction(presentation.toVerificationModel(entity))

/**
 * Signing and manual action views finish the host when done. The manual path finishes with the
 * result "pl.dorlelor.selfie_manual".
 */
private fun RenderContext.handleSylanoAction(action: SylanoAction) {
    when (action) {
        is SylanoAction.DocumentPreviewAction -> pushDocumentPreviewScreen(action.presentation)

        is SylanoAction.SigningAction ->
            getNavFeature().showActionView(action.action) { host.finish() }

        SylanoAction.OpenSettingsAction -> openAppSettings(getContext())

        is SylanoAction.SelfieAction -> navigateToSelfie(action.presentation)

        // A cancelled action leaves the current screen unchanged.
        SylanoAction.CancelledAction -> {}

        is SylanoAction.ManualAction ->
            getNavFeature().showActionView(action.action) { host.finishWithResult("pl.dorlelor.selfie_manual") }
    }
}

/**
 * The result of the task the selfie screens run: the IdentityVerificationView that
 * createSylanoPresentation builds, opened on the verification screen.
 */
fun RenderContext.handleVerification(result: Any?) = pushSylanoVerification(result as IdentityVerificationView)

/** [handleVerification] in the form the manual face-scan screen calls it. */
fun handleVerificationResult(renderContext: RenderContext, result: Any?) = renderContext.handleVerification(result)

// The screen's names for what the verification state and the scanner hold.

/** The interest area of the field, as VerificationLayoutFactory lays it out. */
private fun createLayout(fieldWidth: Float, fieldHeight: Float) = VerificationLayoutFactory.createLayout(fieldWidth, fieldHeight)

/** The pending announcement (the encouragement to grant the camera permission), shown instead of the scanner. */
private val ScanWidgetState.announcement get() = encouragementToGrantCameraPermissionModel

/** Whether scanning is on: the scanner is composed only then. */
private val ScanWidgetState.secondState get() = isScanningActive

/**
 * [pl.dorlelor.square.ui.view.verification.VerificationScanner] under the names this screen gives its slots: a
 * captured document, the recorded face video's path (handed on as the file to upload), the scan timeout (the
 * camera snackbar), a manual photo, the camera's settings and the scan state.
 */
@Composable
private fun VerificationScanner(
    fragmentManager: androidx.fragment.app.FragmentManager,
    camera: pl.dorlelor.square.ui.view.verification.VerificationCamera,
    onDocumentTaken: (Any?) -> Unit,
    onUploadDocument: (pl.dorlelor.square.app.widget.FilePath) -> Unit,
    onSnackBarViewRequest: () -> Unit,
    onImageCaptured: (ByteArray) -> Unit,
    onNoPermissionState: pl.dorlelor.square.app.feature.sylano.VerificationSettings,
    onNoPermissionView: ScanWidgetState,
) = pl.dorlelor.square.ui.view.verification.VerificationScanner(
    fragmentManager = fragmentManager,
    verificationState = camera,
    onScannedDocument = onDocumentTaken,
    onVideoFaceRecorded = { onUploadDocument(pl.dorlelor.square.app.widget.FilePath(it)) },
    onVideoTimeout = onSnackBarViewRequest,
    onManualPhoto = onImageCaptured,
    verificationSettings = onNoPermissionState,
    model = onNoPermissionView,
)

/** The camera snackbar: its action retries, its dismissal is the snackbar's own dismiss path. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showSnackbarWithAction(
    state: pl.dorlelor.square.app.widget.SnackbarModel,
    onActionClick: () -> Unit,
    onDismissed: () -> Unit,
) = showSnackbarWithAction(snackbarModel = state, action = onDismissed, onRetry = onActionClick)

/** The capture handler under the argument names the screen passes. */
private fun IdentityVerificationView.onImageCaptured(image: ByteArray, mirrored: Boolean) = onImageCaptured(image, mirrored)

/** The captured document's JPEG bytes, under the name the screen reads them by. */
private val DocumentCapture.DocumentResult.DocumentCaptured.documentBytes get() = detectedDocument

/**
 * The manual path's end: back to the manual face-scan screen, whose route is named by the result it is given
 * (pushSelfieFaceScanManualScreen registers it as "pl.dorlelor.selfie_manual").
 */
private fun pl.dorlelor.square.ui.nav.NavHost.finishWithResult(route: String) {
    pop(route)
}

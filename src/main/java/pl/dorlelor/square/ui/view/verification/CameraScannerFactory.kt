/*
 * Picks the camera implementation from the scan widget state. A camera prompt gets a
 * document-scanning CameraVerifier, a timed prompt gets a LivenessCameraController, and a scanning
 * state throws IllegalStateException. Both cameras that are built run analysis on
 * Dispatchers.Default and receive the same settings. Only the liveness path uses the face interest
 * area.
 */
package pl.dorlelor.square.ui.view.verification

import android.content.Context
import kotlinx.coroutines.Dispatchers
import pl.dorlelor.square.app.feature.sylano.VerificationSettings
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.app.widget.ScanWidgetState.PermissionPrompt
import pl.dorlelor.square.app.widget.ScanWidgetState.ScanningState
import pl.sylano.documentscanner.scanner.DocumentScannerImpl

object CameraScannerFactory {
    fun createScanner(
        applicationContext: Context,
        cameraScannerModel: ScanWidgetState,
        faceInterestArea: InterestArea,
        settings: VerificationSettings,
    ): VerificationCamera =
        when (cameraScannerModel) {
            is PermissionPrompt.CameraPrompt -> {
                // Face and MRZ confidence checks are both switched on with the same blur detection
                // severity from settings before the scanner is wrapped.
                val scanner = DocumentScannerImpl().apply {
                    setFaceConfidence(true, settings.blurryImageDetectionSeverity)
                    setMrzConfidence(true, settings.blurryImageDetectionSeverity)
                }
                CameraVerifier(
                    applicationContext = applicationContext,
                    documentScanner = DocumentScannerWrapper(scanner),
                    dispatcher = Dispatchers.Default,
                    cameraScannerModel = cameraScannerModel,
                    settings = settings
                )
            }

            is PermissionPrompt.TimedPrompt -> {
                // The cache directory path becomes the controller's movie file path, which it
                // hands to the liveness engine with every frame.
                val filePath = applicationContext.cacheDir.path
                LivenessCameraController(
                    applicationContext,
                    dispatcher = Dispatchers.Default,
                    cameraScannerModel = cameraScannerModel,
                    movieFilePath = filePath,
                    interestArea = faceInterestArea,
                    settings = settings,
                )
            }

            is ScanningState -> throw IllegalStateException("qr code camera scanner is not supported in sylano process")
        }
}

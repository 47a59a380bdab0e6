/*
 * Hosts a camera fragment inside Compose and wires it to a verification camera.
 * VerificationScanner creates or reuses a FragmentContainerView under a saved id and commits a
 * CameraFragment built from the camera's use cases. It collects the camera's result flow, sending
 * documents, face videos and timeouts to callbacks and turning a document reset into a manual
 * photo. A lifecycle observer starts the camera on resume and stops it on pause, and
 * FragmentRemovalEffect undoes this on dispose. rememberVerificationState builds the camera that
 * all of these are keyed on.
 */
package pl.dorlelor.square.ui.view.verification

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.sylano.VerificationSettings
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import pl.sylano.cameraxfragmentsdk.utils.toJpegBytes
import android.graphics.Bitmap
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import java.util.concurrent.Executor
import kotlinx.coroutines.launch
import pl.sylano.cameraxfragmentsdk.data.ImageWrapper

@Composable
fun VerificationScanner(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    verificationState: VerificationCamera,
    onScannedDocument: (VerificationResult2) -> Unit,
    onVideoFaceRecorded: (String) -> Unit,
    onVideoTimeout: () -> Unit,
    onManualPhoto: (ByteArray) -> Unit = NoOpByteArrayHandler::consume,
    verificationSettings: VerificationSettings,
    model: ScanWidgetState,
) {
    val context = LocalContext.current
    // Saved across activity recreation, so the factory can find the fragment that the
    // FragmentManager restored under the same id; a different verificationState gets a new id.
    val containerId by rememberSaveable(verificationState, init = ViewIdFactory)
    // Records the created container so that dispose can look up the fragment by its id; reset
    // whenever verificationState changes.
    val containerView = remember(verificationState) { mutableStateOf<FragmentContainerView?>(null) }
    // Lets a DocumentReset result reach the fragment to take a manual photo; stays null until the
    // factory creates a new fragment.
    val cameraFragmentRef = remember(verificationState) { mutableStateOf<CameraFragment?>(null) }

    // The factory runs once per AndroidView; because update is a no-op, later changes to model or
    // settings do not reach an already committed fragment.
    AndroidView(
        factory = { ctx ->
            // Reuse the view of a camera fragment that is already attached to this container id
            fragmentManager.findFragmentById(containerId)?.view?.let { existingView ->
                (existingView.parent as? ViewGroup)?.removeView(existingView)
                // A view can have only one parent, so it is detached from its old one before
                // AndroidView adopts it.
                return@AndroidView existingView
            }

            FragmentContainerView(ctx).apply {
                id = containerId
                // Only a CameraVerifier supplies a preview use case; any other camera gets a null
                // preview.
                val previewUseCase = (verificationState as? CameraVerifier)?.getPreviewUseCase()
                fragmentManager.commit {
                    // Analysis is left off only for a camera permission prompt with
                    // auto-recognition disabled; for example, CameraPrompt with the flag false
                    // gives null, and CameraPrompt with the flag true, or any other model, gives
                    // imageAnalysis.
                    val analysisUseCase = if (model !is ScanWidgetState.PermissionPrompt.CameraPrompt || verificationSettings.isDocumentAutoRecognizeEnabled) {
                        verificationState.imageAnalysis
                    } else {
                        null
                    }
                    val cameraFragment = CameraFragment(
                        verificationState.imageCapture,
                        previewUseCase,
                        analysisUseCase,
                        isReady = verificationState.isReady
                    )
                    cameraFragmentRef.value = cameraFragment
                    add(containerId, cameraFragment)
                }
                containerView.value = this
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        update = NoOpViewHandler::consume,
    )

    // Restarts collection when verificationState changes; collectLatest cancels the handling of a
    // result once a newer one arrives.
    LaunchedEffect(verificationState) {
        // For a CameraVerifier the first emitted value is skipped; otherwise, or when its frames
        // are null, the camera's own frames flow is collected unfiltered.
        val frames = (verificationState as? CameraVerifier)?.frames
            ?.drop(1)
            ?: verificationState.frames
        frames.collectLatest { result ->
            when (result) {
                is VerificationResult2.VideoFace -> onVideoFaceRecorded(result.path.path)
                is VerificationResult2.VerificationIdle -> onVideoTimeout()
                is VerificationResult2.DocumentResult.DocumentCaptured -> onScannedDocument(result)
                // A document reset triggers a manual capture, but only once this composable has
                // created the fragment.
                VerificationResult2.DocumentResult.DocumentReset -> {
                    val cameraFragment = cameraFragmentRef.value
                    if (cameraFragment != null) {
                        val coroutineScope = CoroutineScope(Dispatchers.Default)
                        // Through the extension below, the capture callback runs in a coroutine on
                        // Dispatchers.Default, so onManualPhoto is called off the main thread.
                        cameraFragment.takePhoto(coroutineScope, { imageProxy ->
                            SquareLogger.debug("sylano: manual photo, size= ${imageProxy.bitmap.width} x ${imageProxy.bitmap.height}")
                            // Bounds the captured bitmap by the configured maximum document photo
                            // width and height before encoding.
                            val scaledBitmap = BitmapScaler.scaleDown(
                                imageProxy.bitmap,
                                verificationSettings.documentPhotoMaxWidth,
                                verificationSettings.documentPhotoMaxHeight
                            )
                            val jpegBytes = BitmapUtils.toJpegBytes(scaledBitmap)
                            onManualPhoto(jpegBytes)
                        }, ManualPhotoErrorHandler::consume)
                    }
                }

                else -> {}
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Any key change disposes the previous effect first, so a single observer is registered at a
    // time.
    DisposableEffect(verificationState, context, containerView, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> verificationState.startCamera()
                Lifecycle.Event.ON_PAUSE -> verificationState.stop()
                else -> {}
            }
        }
        // A new observer is brought up to the current lifecycle state, so on an already resumed
        // owner it receives ON_RESUME at once and the camera starts.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Returned as this effect's dispose handler, which undoes the observer registration and
        // the fragment commit.
        FragmentRemovalEffect(verificationState, fragmentManager, containerView, lifecycleOwner, observer)
    }
}

/**
 * Creates the verification camera once per model and key; settings and faceInterestArea are not
 * keys, so their changes take effect only after one of those changes.
 */
@Composable
fun rememberVerificationState(
    cameraScannerModel: ScanWidgetState,
    settings: VerificationSettings,
    faceInterestArea: InterestArea,
    key: String,
): VerificationCamera {
    // Uses the application context so the remembered scanner does not keep a reference to the
    // activity.
    val context = LocalContext.current.applicationContext
    return remember(cameraScannerModel, key) {
        CameraScannerFactory.createScanner(
            context,
            cameraScannerModel,
            faceInterestArea,
            settings
        )
    }
}

// The camera SDK's calls in the forms this scanner makes them. Its CameraFragment takes the preview, capture and
// analysis use cases and no readiness flag (the camera reports readiness through the verification state itself);
// its takePhoto runs the capture callback on an executor, here one that launches each command in the given scope.
@Suppress("UNUSED_PARAMETER")
private fun CameraFragment(preview: Preview?, imageCapture: ImageCapture?, imageAnalysis: ImageAnalysis?, isReady: Boolean) =
    CameraFragment(preview, imageCapture, imageAnalysis)

/**
 * Adapts a coroutine scope to the Executor that the SDK's takePhoto expects by launching each
 * submitted command as a new coroutine in that scope.
 */
private fun CameraFragment.takePhoto(
    scope: CoroutineScope,
    onImageCaptured: (ImageWrapper) -> Unit,
    onError: (ImageCaptureException) -> Unit,
) = takePhoto(Executor { command -> scope.launch { command.run() } }, onImageCaptured, onError)

/** The SDK's JPEG encoding under the object name the manual photo calls it by. */
private object BitmapUtils {
    // Encodes the bitmap that the manual photo path has already scaled down; no further resizing
    // is done here.
    fun toJpegBytes(bitmap: Bitmap): ByteArray = bitmap.toJpegBytes()
}

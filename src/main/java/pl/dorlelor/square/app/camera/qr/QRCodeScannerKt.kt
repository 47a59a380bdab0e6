/*
 * Shows a back-camera preview that decodes barcodes from frames while a boolean state is active,
 * passes decoded strings to a callback and toggles the torch on signals. The public composable
 * first builds camera state through the private wrapper, which sets up a frame analyzer, a
 * low-latency image capture and a back-lens selector. The resulting code flow goes to
 * ScannedCodeHandler, the camera goes to TorchHandler, and the preview view is embedded last.
 */
package pl.dorlelor.square.app.camera.qr

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import pl.dorlelor.square.app.camera.FrameImageAnalyzer
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.qr.scanBarcodes
import pl.dorlelor.square.ui.nav.RenderContext

@Composable
fun RenderContext.QRCodeScanner(
    isScanningActive: StateHolder<Boolean>,
    onCodeReceived: (String) -> Unit,
    torchState: Flow<Unit>? = null
) {
    // The shared camera state supplies the code flow, the bound camera and the preview view used
    // by the steps below.
    val cameraState = rememberCameraState(
        context = this,
        isScanning = isScanningActive.flow
    )

    ScannedCodeHandler(
        codes = cameraState.cameraFlow,
        onCodeReceived = onCodeReceived
    )

    TorchHandler(
        camera = cameraState.camera,
        torchFlow = torchState
    )

    // The preview view is only handed over through factory; update does nothing, so recomposition
    // never touches it.
    AndroidView(
        factory = { cameraState.config.previewView },
        modifier = Modifier.fillMaxSize(),
        update = {},
    )
}

@Composable
private fun ScannedCodeHandler(
    codes: Flow<List<Any>>?,
    onCodeReceived: (String) -> Unit
) {
    // Collection restarts whenever the flow or the callback instance changes. Sampling every 300
    // ms plus distinctUntilChanged means a code held steady in view is delivered once, not on
    // every frame. Only the first element of each list is passed on, and an empty list delivers
    // nothing.
    LaunchedEffect(codes, onCodeReceived) {
        codes
            ?.sample(300)
            ?.distinctUntilChanged()
            ?.onEach {
                (it.firstOrNull() as String?)?.let(onCodeReceived)
            }
            ?.launchIn(this)
    }
}

@Composable
private fun TorchHandler(
    camera: Camera?,
    torchFlow: Flow<Unit>?
) {
    LaunchedEffect(camera, torchFlow) {
        // Every emission toggles the torch, if the camera has a flash unit
        torchFlow
            ?.onEach {
                // Nothing happens until a camera is bound or when it lacks a flash. Otherwise the
                // current torch state is read and the opposite is requested.
                camera?.let { activeCamera ->
                    if (activeCamera.cameraInfo?.hasFlashUnit() == true) {
                        val torchOn = activeCamera.cameraInfo.torchState.value == 1
                        activeCamera.cameraControl.enableTorch(!torchOn)
                    }
                }
            }
            ?.launchIn(this)
    }
}

@Composable
private fun rememberCameraState(
    context: RenderContext,
    isScanning: Flow<Boolean>
) = pl.dorlelor.square.app.camera.rememberCameraState(
    renderContext = context,
    imageAnalyser = remember(isScanning) {
        // The analyzer is rebuilt only when a different scanning flow instance arrives. Capture
        // and selector are created once.
        FrameImageAnalyzer(
            isScanningActive = isScanning,
            processImage = { image -> scanBarcodes(image) }
        )
    },
    imageCapture = remember {
        ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()
    },
    cameraSelector = remember {
        CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
    }
)

/*
 * Builds the CameraX use cases for a composable screen and remembers them across recompositions: a
 * frame analysis fed to imageAnalyser, a preview view, and a preview that draws into it. It packs
 * them into a CameraState and calls its Initializer, so the camera is bound while renderContext is
 * current.
 */
package pl.dorlelor.square.app.camera

import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import pl.dorlelor.square.ui.nav.RenderContext

@Composable
fun rememberCameraState(
    renderContext: RenderContext,
    imageAnalyser: CameraFrameListener,
    imageCapture: ImageCapture,
    cameraSelector: CameraSelector,
): CameraState {
    val context = LocalContext.current

    // KEEP_ONLY_LATEST hands the analyser only the newest frame and drops older ones while it is
    // busy; analyze is called on the main thread.
    val imageAnalysis = remember(context, imageAnalyser) {
        ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .apply { setAnalyzer(ContextCompat.getMainExecutor(context), imageAnalyser) }
    }

    val previewView = remember(context) {
        PreviewView(context).apply {
            scaleType = PreviewView.ScaleType.FILL_CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        }
    }

    // Keyed on previewView, so the preview always feeds the surface of the view that is currently
    // remembered.
    val preview = remember(previewView) {
        Preview.Builder().build().apply { setSurfaceProvider(previewView.surfaceProvider) }
    }

    // Keyed only on context and imageAnalyser, so passing a new imageCapture or cameraSelector
    // alone does not rebuild the state or its config.
    val cameraState = remember(context, imageAnalyser) {
        CameraState(
            context = context,
            config = CameraState.CameraConfig(
                imageAnalyser = imageAnalyser,
                imageAnalysis = imageAnalysis,
                imageCapture = imageCapture,
                cameraSelector = cameraSelector,
                preview = preview,
                previewView = previewView,
            ),
        )
    }

    cameraState.Initializer(renderContext)

    return cameraState
}

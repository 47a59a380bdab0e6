/*
 * Binds the configured CameraX use cases to a lifecycle while a given render context is on screen,
 * and unbinds them otherwise. Initializer starts observeCameraState inside a DisposableEffect;
 * that turns renderer events into a true/false "current" signal, which drives rebindCamera or
 * unbindAll. The camera and cameraProvider fields are Compose state, so composables that read them
 * recompose after a bind.
 */
package pl.dorlelor.square.app.camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.plus
import pl.dorlelor.square.app.helpers.awaitCameraProvider
import pl.dorlelor.square.ui.nav.RenderContext

class CameraState(
    private val context: Context,
    val config: CameraConfig,
) {
    private var cameraProvider: ProcessCameraProvider? by mutableStateOf(null)
    var camera: Camera? by mutableStateOf(null)
        private set

    val cameraFlow = config.imageAnalyser.state

    @Composable
    fun Initializer(renderContext: RenderContext) {
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope { Dispatchers.Main }

        DisposableEffect(lifecycleOwner, config) {
            // A child of the composition scope's Job, so disposal cancels only this observation
            // and not the whole scope.
            val observeJob = Job(coroutineScope.coroutineContext[Job])
            observeCameraState(renderContext, lifecycleOwner, coroutineScope + observeJob)

            onDispose {
                observeJob.cancel()
                unbindAll()
            }
        }
    }

    private fun observeCameraState(
        renderContext: RenderContext,
        lifecycleOwner: LifecycleOwner,
        coroutineScope: CoroutineScope,
    ) {
        // onStart emits once, so the check runs right away instead of waiting for the first event.
        // scan stays true while later renderers are keep-alive. For example, this context followed
        // by a keep-alive renderer gives true, true. A non-keep-alive renderer after that gives
        // false. distinctUntilChanged then acts only on these transitions.
        renderContext.host.renderer.debouncedEvents
            .onStart { emit(Unit) }
            .map { renderContext.host.renderer.currentRenderer }
            .filterNotNull()
            .scan(false) { prev, new ->
                new == renderContext || (prev && new.isKeepAlive())
            }
            .distinctUntilChanged()
            .onEach { isCurrent ->
                if (isCurrent) {
                    rebindCamera(lifecycleOwner)
                } else {
                    unbindAll()
                }
            }
            .launchIn(coroutineScope)
    }

    suspend fun rebindCamera(lifecycleOwner: LifecycleOwner) {
        // onEach runs in sequence, so an unbind triggered during this 300 ms wait runs only after
        // the bind below completes.
        delay(300)
        val provider = context.awaitCameraProvider()
        // Clears every use case from the shared provider before binding, so bindToLifecycle starts
        // from an empty set.
        provider.unbindAll()

        camera = provider.bindToLifecycle(
            lifecycleOwner,
            config.cameraSelector,
            config.preview,
            config.imageCapture,
            config.imageAnalysis
        )

        // Stored only after a bind, so unbindAll does nothing until the first rebind has run.
        cameraProvider = provider
    }

    fun unbindAll() {
        cameraProvider?.unbindAll()
    }

    class CameraConfig(
        val imageAnalyser: CameraFrameListener,
        val imageAnalysis: ImageAnalysis,
        val imageCapture: ImageCapture,
        val cameraSelector: CameraSelector,
        val preview: Preview,
        val previewView: PreviewView,
    )
}

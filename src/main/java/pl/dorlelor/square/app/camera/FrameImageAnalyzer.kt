/*
 * Turns camera frames into result lists by calling processImage, but only while isScanningActive
 * emits true, and exposes the results as state. analyze writes each frame into a StateFlow, so an
 * unread frame is replaced by the next one.
 */
package pl.dorlelor.square.app.camera

import androidx.camera.core.ImageProxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.SquareLogger

class FrameImageAnalyzer(
    isScanningActive: Flow<Boolean>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    processImage: suspend (ImageProxy) -> List<Any>,
) : CameraFrameListener {

    private val imageFlow = MutableStateFlow<ImageProxy?>(null)

    private val flow = imageFlow
        .filterNotNull()
        .combine(isScanningActive) { img, scanning -> if (scanning) img else null }
        .filterNotNull()
        .map { proxy ->
            processImage(proxy).also { proxy.close() }
        }
        .filterNotNull()
        .distinctUntilChanged()
        .flowOn(dispatcher)
        .catch {
            SquareLogger.debug(it)
            emit(emptyList())
        }

    override fun analyze(imageProxy: ImageProxy) {
        imageFlow.value = imageProxy
    }

    override val state: Flow<List<Any>>
        get() = flow
}

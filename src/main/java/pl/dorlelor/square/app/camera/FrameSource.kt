package pl.dorlelor.square.app.camera

import kotlinx.coroutines.flow.Flow

/**
 * The results found in the camera frames, as a flow.
 */
interface FrameSource {
    val state: Flow<List<Any>>
}

/*
 * Exposes a stream of frames as a Kotlin Flow.
 */
package pl.dorlelor.square.app.camera;

import kotlinx.coroutines.flow.Flow;

public interface FrameSource {
    Flow getFrames();
}

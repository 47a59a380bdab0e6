/*
 * Joins p0.a and FrameSource into one listener type.
 */
package pl.dorlelor.square.app.camera;

import androidx.camera.core.p0;

public interface CameraFrameListener extends p0.a, FrameSource {
}

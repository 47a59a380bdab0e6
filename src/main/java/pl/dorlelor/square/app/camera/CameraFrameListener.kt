package pl.dorlelor.square.app.camera

import androidx.camera.core.ImageAnalysis

/**
 * Combines FrameSource with the camera-library contract it extends, so one object serves both.
 */
interface CameraFrameListener : ImageAnalysis.Analyzer, FrameSource

// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection (face-detection is not served by
// the registry): hands out a FaceDetector for the given options.
package com.google.mlkit.vision.face;

public final class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}

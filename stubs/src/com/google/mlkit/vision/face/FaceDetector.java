// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector (face-detection is not served by
// the registry). No face model ships here, so every image yields an empty face list and the
// callers take their own "no face" paths.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.Collections;
import java.util.List;

public final class FaceDetector {

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(Collections.<Face>emptyList());
    }
}

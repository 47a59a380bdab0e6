// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetectorOptions (face-detection is not
// served by the registry): holds the settings pl/sylano passes.
package com.google.mlkit.vision.face;

import java.util.concurrent.Executor;

/**
 * Unlike ML Kit, whose builder also sets landmark and contour modes, minimum face size and
 * tracking, this stub keeps only the executor and the two modes set here.
 */
public final class FaceDetectorOptions {

    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    private final Executor executor;
    private final int performanceMode;
    private final int classificationMode;

    private FaceDetectorOptions(Executor executor, int performanceMode, int classificationMode) {
        this.executor = executor;
        this.performanceMode = performanceMode;
        this.classificationMode = classificationMode;
    }

    public static final class Builder {
        private Executor executor;
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int classificationMode = 1;

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(executor, performanceMode, classificationMode);
        }
    }
}

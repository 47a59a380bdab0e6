package pl.sylano.documentscanner.scanner;

import android.graphics.Bitmap;
import android.media.Image;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import pl.sylano.documentscanner.data.DetectedDocument;
import pl.sylano.documentscanner.data.ObjectBounds;
import pl.sylano.documentscanner.data.ScanFailure;


/**
 * The default-argument helper below mirrors this interface's detect call.
 */
public interface DocumentDetector {
    // Fills in default values for the parameters whose bit is set in defaultsMask.
    static void detectWithDefaults(
            DocumentDetector detector, int job_type, boolean multi_stage_detection, int timeout, Image image, int rotation, Function1<? super ScanFailure, Unit> onSuccess, Function0<Unit> onFailure, Function1<? super ObjectBounds, Unit> onOpenCVinitialization, Function1<? super DetectedDocument, Unit> onFpsUpdate,
            Function1<? super Bitmap, Unit> onCornersUpdate, float contour_shift, int defaultsMask, Object superCall
    ) {
        // A non-null superCall marks a super-call request, which default-argument dispatch cannot
        // forward, so it fails instead of calling detect.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: detect");
        }
        // Each mask bit swaps one argument for its default: 1 gives job_type 2, 2 gives
        // multi-stage true, 4 gives timeout 700, 0x200 gives null corner callback, 0x400 gives
        // shift 0.03F. For example, mask 0x5 replaces job_type and timeout.
        detector.detect(
                (defaultsMask & 1) != 0 ? 2 : job_type, (defaultsMask & 2) != 0 ? true : multi_stage_detection, (defaultsMask & 4) != 0 ? 700 : timeout, image, rotation, onSuccess, onFailure, onOpenCVinitialization, onFpsUpdate,
                (defaultsMask & 0x200) != 0 ? null : onCornersUpdate, (defaultsMask & 0x400) != 0 ? 0.03F : contour_shift
        );
    }

    void detect(
            int job_type, boolean multi_stage_detection, int timeout, Image image, int rotation, Function1<? super ScanFailure, Unit> onSuccess, Function0<Unit> onFailure, Function1<? super ObjectBounds, Unit> onOpenCVinitialization, Function1<? super DetectedDocument, Unit> onFpsUpdate,
            Function1<? super Bitmap, Unit> onCornersUpdate, float contour_shift
    );
}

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
            DocumentDetector detector, int correctDetectionsBeforeCrop, boolean checkMrz, int minDim, Image mediaImage, int imageRotation, Function1<? super ScanFailure, Unit> onFailure, Function0<Unit> onFrameProcessCompleted, Function1<? super ObjectBounds, Unit> onObjectDetected, Function1<? super DetectedDocument, Unit> onDocumentCropCompleted,
            Function1<? super Bitmap, Unit> onBitmapDetected, float cropMargin, int defaultsMask, Object superCall
    ) {
        // A non-null superCall marks a super-call request, which default-argument dispatch cannot
        // forward, so it fails instead of calling detect.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: detect");
        }
        // Each mask bit swaps one argument for its default: 1 gives correctDetectionsBeforeCrop 2,
        // 2 gives checkMrz true, 4 gives minDim 700, 0x200 gives a null onBitmapDetected, 0x400
        // gives cropMargin 0.03F. For example, mask 0x5 replaces correctDetectionsBeforeCrop and minDim.
        detector.detect(
                (defaultsMask & 1) != 0 ? 2 : correctDetectionsBeforeCrop, (defaultsMask & 2) != 0 ? true : checkMrz, (defaultsMask & 4) != 0 ? 700 : minDim, mediaImage, imageRotation, onFailure, onFrameProcessCompleted, onObjectDetected, onDocumentCropCompleted,
                (defaultsMask & 0x200) != 0 ? null : onBitmapDetected, (defaultsMask & 0x400) != 0 ? 0.03F : cropMargin
        );
    }

    void detect(
            int correctDetectionsBeforeCrop, boolean checkMrz, int minDim, Image mediaImage, int imageRotation, Function1<? super ScanFailure, Unit> onFailure, Function0<Unit> onFrameProcessCompleted, Function1<? super ObjectBounds, Unit> onObjectDetected, Function1<? super DetectedDocument, Unit> onDocumentCropCompleted,
            Function1<? super Bitmap, Unit> onBitmapDetected, float cropMargin
    );
}

package pl.sylano.offlineliveness.liveness.engine;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import pl.sylano.offlineliveness.liveness.data.RectOfInterestOffset;
import pl.sylano.offlineliveness.liveness.exceptions.LivenessException;

public interface BitmapProcessor {

    // Fills in default values for the parameters whose bits are set in the mask.
    static void processBitmapWithDefaults(BitmapProcessor bitmapProcessor, String videoName, String filePath, Bitmap bitmap, int rotation, int index, RectOfInterestOffset rectOfInterestOffset, Function1<? super Boolean, Unit> onInsideFrame, Function1<? super Boolean, Unit> onDetectFinished, Function1<? super String, Unit> onRenderFinished, Function1<? super Float, Unit> onProcessChanged, Function1<? super LivenessException, Unit> onFailureDetected, Function0<Unit> onProgressReset, Function1<? super Boolean, Unit> onPoseChecked, Function0<Unit> onNoFaceTimeout, Function1<? super Throwable, Unit> onRenderFailure, int mask, Object obj) {
        // Any non-null trailing obj throws UnsupportedOperationException, so callers must pass
        // null.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: processBitmap");
        }
        Function1<? super Boolean, Unit> callback = null;
        // Bit 16 turns index into 60 and bit 32 turns the offset into null. For example,
        // mask 48 gives 60 and a null offset.
        int resolvedIndex = (mask & 16) != 0 ? 60 : index;
        RectOfInterestOffset resolvedOffset = (mask & 32) != 0 ? null : rectOfInterestOffset;
        // Bit 64 leaves onInsideFrame null. No other bits are read, so every other argument
        // always passes through unchanged.
        if ((mask & 64) == 0) {
            callback = onInsideFrame;
        }
        bitmapProcessor.processBitmap(videoName, filePath, bitmap, rotation, resolvedIndex, resolvedOffset, callback, onDetectFinished, onRenderFinished, onProcessChanged, onFailureDetected, onProgressReset, onPoseChecked, onNoFaceTimeout, onRenderFailure);
    }

    void processBitmap(String videoName, String filePath, Bitmap bitmap, int rotation, int index, RectOfInterestOffset rectOfInterestOffset, Function1<? super Boolean, Unit> onInsideFrame, Function1<? super Boolean, Unit> onDetectFinished, Function1<? super String, Unit> onRenderFinished, Function1<? super Float, Unit> onProcessChanged, Function1<? super LivenessException, Unit> onFailureDetected, Function0<Unit> onProgressReset, Function1<? super Boolean, Unit> onPoseChecked, Function0<Unit> onNoFaceTimeout, Function1<? super Throwable, Unit> onRenderFailure);
}

package pl.sylano.offlineliveness.liveness.engine;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import pl.sylano.offlineliveness.liveness.data.RectOfInterestOffset;
import pl.sylano.offlineliveness.liveness.exceptions.LivenessException;

public interface BitmapProcessor {

    // Fills in default values for the parameters whose bits are set in the mask.
    static void processBitmapWithDefaults(BitmapProcessor bitmapProcessor, String firstText, String secondText, Bitmap bitmap, int firstValue, int secondValue, RectOfInterestOffset rectOfInterestOffset, Function1<? super Boolean, Unit> optionalCallback, Function1<? super Boolean, Unit> firstCallback, Function1<? super String, Unit> secondCallback, Function1<? super Float, Unit> thirdCallback, Function1<? super LivenessException, Unit> fourthCallback, Function0<Unit> firstAction, Function1<? super Boolean, Unit> fifthCallback, Function0<Unit> secondAction, Function1<? super Throwable, Unit> sixthCallback, int mask, Object obj) {
        // Any non-null trailing obj throws UnsupportedOperationException, so callers must pass
        // null.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: processBitmap");
        }
        Function1<? super Boolean, Unit> callback = null;
        // Bit 16 turns secondValue into 60 and bit 32 turns the offset into null. For example,
        // mask 48 gives 60 and a null offset.
        int resolvedSecondValue = (mask & 16) != 0 ? 60 : secondValue;
        RectOfInterestOffset resolvedOffset = (mask & 32) != 0 ? null : rectOfInterestOffset;
        // Bit 64 leaves optionalCallback null. No other bits are read, so every other argument
        // always passes through unchanged.
        if ((mask & 64) == 0) {
            callback = optionalCallback;
        }
        bitmapProcessor.processBitmap(firstText, secondText, bitmap, firstValue, resolvedSecondValue, resolvedOffset, callback, firstCallback, secondCallback, thirdCallback, fourthCallback, firstAction, fifthCallback, secondAction, sixthCallback);
    }

    void processBitmap(String firstText, String secondText, Bitmap bitmap, int firstValue, int secondValue, RectOfInterestOffset rectOfInterestOffset, Function1<? super Boolean, Unit> optionalCallback, Function1<? super Boolean, Unit> firstCallback, Function1<? super String, Unit> secondCallback, Function1<? super Float, Unit> thirdCallback, Function1<? super LivenessException, Unit> fourthCallback, Function0<Unit> firstAction, Function1<? super Boolean, Unit> fifthCallback, Function0<Unit> secondAction, Function1<? super Throwable, Unit> sixthCallback);
}

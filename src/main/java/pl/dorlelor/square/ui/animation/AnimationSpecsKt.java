package pl.dorlelor.square.ui.animation;

import androidx.compose.animation.core.g1;
import androidx.compose.animation.core.j;
import androidx.compose.animation.core.v;

public abstract class AnimationSpecsKt {

    /**
     * Both tween helpers below go through here, so all three share the control values 0.65, 0.0,
     * 0.35, 1.0.
     */
    public static final g1 easeInOutTween(int durationMillis, int delayMillis) {
        return j.j(durationMillis, delayMillis, new v(0.65f, 0.0f, 0.35f, 1.0f));
    }

    // Default-argument bridge: bit 2 of the mask means delayMillis was omitted and falls back to 0
    public static g1 easeInOutTween$default(int durationMillis, int delayMillis, int mask, Object marker) {
        return easeInOutTween(durationMillis, (mask & 2) != 0 ? 0 : delayMillis);
    }

    /**
     * Duration is fixed at 600 ms. slowTween(100) waits 100 ms and then runs for 600 ms, 700 ms in
     * all.
     */
    public static final g1 slowTween(int delayMillis) {
        return easeInOutTween(600, delayMillis);
    }

    // Default-argument bridge: bit 1 of the mask means delayMillis was omitted and falls back to 0
    public static g1 slowTween$default(int delayMillis, int mask, Object marker) {
        return slowTween((mask & 1) != 0 ? 0 : delayMillis);
    }

    /**
     * Duration is fixed at 300 ms, half of slowTween; any delay is added before it.
     */
    public static final g1 fastTween(int delayMillis) {
        return easeInOutTween(300, delayMillis);
    }

    // Default-argument bridge: bit 1 of the mask means delayMillis was omitted and falls back to 0
    public static g1 fastTween$default(int delayMillis, int mask, Object marker) {
        return fastTween((mask & 1) != 0 ? 0 : delayMillis);
    }
}

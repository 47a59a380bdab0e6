/*
 * Formats a packed long color as a "#" hex string: each of four channels read through u1 is turned
 * into text by AlphaHexKt.toAlphaHex.
 */
package pl.dorlelor.square.ui.util;

import androidx.compose.ui.graphics.u1;

public abstract class ColorUtils {

    public static final String toHexString(long color) {
        String a = AlphaHexKt.toAlphaHex(u1.w(color));
        String r = AlphaHexKt.toAlphaHex(u1.A(color));
        String g = AlphaHexKt.toAlphaHex(u1.z(color));
        String b = AlphaHexKt.toAlphaHex(u1.x(color));
        // The parts are joined as r, g, b, then a, so the alpha part comes last.
        return "#" + r + g + b + a;
    }
}

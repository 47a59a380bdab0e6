/*
 * Builds two font families once at class initialization and exposes them through static getters.
 * The display family comes from eight ThemeTokens faces and the body family from three; each face
 * goes through p.b, and each array through l.a.
 */
package pl.dorlelor.square.ui;

import androidx.compose.ui.text.font.a0;
import androidx.compose.ui.text.font.j;
import androidx.compose.ui.text.font.k;
import androidx.compose.ui.text.font.l;
import androidx.compose.ui.text.font.p;
import androidx.compose.ui.text.font.v;

import pl.dorlelor.square.ui.theme.ThemeTokens;

public abstract class AppFonts {
    private static final k displayFontFamily;
    private static final k bodyFontFamily;

    public static final k getBodyFontFamily() {
        return bodyFontFamily;
    }

    public static final k getDisplayFontFamily() {
        return displayFontFamily;
    }

    static {
        // In every entry the trailing number is 14, minus 2 when a real second argument is passed
        // and minus 4 when a real third one is. For example, displayMediumItalic passes both and
        // has 8, and displayItalic passes only the third and has 10.
        j[] fonts = new j[]{p.b(ThemeTokens.displayRegular, a0.n.e(), 0, 0, 12, (Object)null), p.b(ThemeTokens.displayMedium, a0.n.d(), 0, 0, 12, (Object)null), p.b(ThemeTokens.displaySemiBold, a0.n.b(), 0, 0, 12, (Object)null), p.b(ThemeTokens.displayBold, a0.n.a(), 0, 0, 12, (Object)null), p.b(ThemeTokens.displayItalic, (a0)null, v.b.a(), 0, 10, (Object)null), p.b(ThemeTokens.displayMediumItalic, a0.n.d(), v.b.a(), 0, 8, (Object)null), p.b(ThemeTokens.displaySemiBoldItalic, a0.n.b(), v.b.a(), 0, 8, (Object)null), p.b(ThemeTokens.displayBoldItalic, a0.n.a(), v.b.a(), 0, 8, (Object)null)};
        displayFontFamily = l.a(fonts);
        // bodyRegular passes neither a second nor a third argument, so it keeps 14.
        fonts = new j[]{p.b(ThemeTokens.bodyRegular, (a0)null, 0, 0, 14, (Object)null), p.b(ThemeTokens.bodyAccent, a0.n.c(), 0, 0, 12, (Object)null), p.b(ThemeTokens.bodyBold, a0.n.a(), 0, 0, 12, (Object)null)};
        bodyFontFamily = l.a(fonts);
    }
}

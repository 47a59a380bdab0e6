/*
 * Supplies the color lists for carousel fade edges, taken from AppTheme2 colors. getStartFadeColor
 * reads the primary background color; getFadeColors pairs it with transparentColor in a two-item
 * list, and getFadeColorsReversed passes that list to s.C0. getNoFadeColors instead builds both
 * entries from the secondary content color. Each getter takes the caller's $composer and $changed
 * and forwards them to the theme lookup.
 */
package pl.dorlelor.square.ui.widget.carousel;

import androidx.compose.runtime.l;
import androidx.compose.runtime.n;
import androidx.compose.ui.graphics.u1;

import java.util.List;

import kotlin.collections.s;

import pl.dorlelor.square.ui.AppTheme2;

public final class FadeColorValues {
    public static final FadeColorValues INSTANCE = new FadeColorValues();

    /**
     * Computed once at class load from u1.b.h(); it is always the second entry of the list from
     * getFadeColors.
     */
    private static final long transparentColor = u1.b.h();

    private final long getStartFadeColor(l $composer, int $changed) {
        // n.P here and n.O below run under the same n.D() check, so they are either both called or
        // both skipped on the single return path.
        if (n.D()) {
            n.P(106487507, $changed, -1, "pl.dorlelor.square.ui.widget.carousel.FadeColorValues.<get-startFadeColor> (modifier_fade.kt:23)");
        }

        // Read on every call rather than cached, so the result follows whatever theme colors
        // getColors returns for this $composer.
        long startColor = AppTheme2.INSTANCE.getColors($composer, AppTheme2.$stable).getBackgroundColors().getPrimary();
        if (n.D()) {
            n.O();
        }

        return startColor;
    }

    public final List<u1> getFadeColors(l $composer, int $changed) {
        if (n.D()) {
            n.P(-57609466, $changed, -1, "pl.dorlelor.square.ui.widget.carousel.FadeColorValues.<get-fadeColors> (modifier_fade.kt:30)");
        }

        // Order matters: the theme start color comes first, transparentColor second. Only bits 1
        // to 3 of $changed are forwarded; for example 23 & 14 = 6.
        List fadeColors = s.m(new u1[]{u1.l(this.getStartFadeColor($composer, $changed & 14)), u1.l(transparentColor)});
        if (n.D()) {
            n.O();
        }

        return fadeColors;
    }

    public final List<u1> getNoFadeColors(l $composer, int $changed) {
        if (n.D()) {
            n.P(-1268548668, $changed, -1, "pl.dorlelor.square.ui.widget.carousel.FadeColorValues.<get-noFadeColors> (modifier_fade.kt:35)");
        }

        u1[] colors = new u1[2];
        AppTheme2 theme = AppTheme2.INSTANCE;
        int stable = AppTheme2.$stable;
        // Both entries are the same color with alpha set to zero
        colors[0] = u1.l(u1.t(theme.getColors($composer, stable).getContentColors().getSecondary(), 0.0F, 0.0F, 0.0F, 0.0F, 14, (Object)null));
        colors[1] = u1.l(u1.t(theme.getColors($composer, stable).getContentColors().getSecondary(), 0.0F, 0.0F, 0.0F, 0.0F, 14, (Object)null));
        List noFadeColors = s.m(colors);
        if (n.D()) {
            n.O();
        }

        return noFadeColors;
    }

    public final List<u1> getFadeColorsReversed(l $composer, int $changed) {
        if (n.D()) {
            n.P(-1425129406, $changed, -1, "pl.dorlelor.square.ui.widget.carousel.FadeColorValues.<get-fadeColorsReversed> (modifier_fade.kt:43)");
        }

        // Builds its input through getFadeColors, so any change to those colors or their order
        // also changes this list.
        List reversedColors = s.C0((Iterable)this.getFadeColors($composer, $changed & 14));
        if (n.D()) {
            n.O();
        }

        return reversedColors;
    }

    private FadeColorValues() {
    }
}

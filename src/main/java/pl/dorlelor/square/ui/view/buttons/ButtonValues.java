/*
 * Supplies button values through the one shared INSTANCE: padding, brushes, colors and link text
 * styles that depend on the theme, plus fixed size modifiers and dp constants. Each getter that
 * depends on the theme takes the composer and $changed and reads AppTheme2 or ThemeKt. It wraps
 * that read between composer.e and composer.O with the same key, and adds an n.P/n.O pair only
 * while n.D() holds. The modifiers and dp values are built once when the class initializes, and
 * every call returns the same objects.
 */
package pl.dorlelor.square.ui.view.buttons;

import androidx.compose.foundation.layout.f1;
import androidx.compose.foundation.layout.s0;
import androidx.compose.foundation.layout.u0;
import androidx.compose.runtime.l;
import androidx.compose.runtime.n;
import androidx.compose.ui.graphics.k1;
import androidx.compose.ui.h;

import pl.dorlelor.square.ui.AppTheme2;
import pl.dorlelor.square.ui.SegmentedTextStyle;
import pl.dorlelor.square.ui.ThemeKt;

/**
 * Zestaw wartości używanych jako wartości domyślne przy tworzeniu przycisków w aplikacji.
 * <p>
 * Ta klasa zwraca różne wartości dla różnych typów przycisków.
 * </p>
 */
final class ButtonValues {

    /**
     * INSTANCE is created before the static fields below it are initialized, so the constructor
     * must not read SPACING, BORDER_WIDTH or the modifiers.
     */
    public static final ButtonValues INSTANCE = new ButtonValues();
    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private ButtonValues() {}

    /**
     * Odstęp między elementami przycisku
     */
    private static final float SPACING = androidx.compose.ui.unit.h.n(8);

    /**
     * Szerokość ramki przycisków
     */
    private static final float BORDER_WIDTH = androidx.compose.ui.unit.h.n(1);

    /**
     * Padding zawartości przycisku w poziomie
     */
    public u0 getButtonContentPadding(l composer, int $changed) {
        // The key passed here must match the one given to n.P below, and composer.O must close it
        // before returning, so each getter keeps its own distinct key.
        composer.e(-1845743073);
        if (n.D()) {
            n.P(-1845743073, $changed, -1, "pl.dorlelor.square.ui.view.buttons.Values.<get-buttonContentPadding> (base_buttons.kt:98)");
        }

        // The theme padding is read twice, once for each non-zero argument, so both sides get the
        // same value while the other two arguments are zero.
        u0 padding = s0.e(
                ThemeKt.getPadding(composer, 0).b().f(),
                0.0f,
                ThemeKt.getPadding(composer, 0).b().f(),
                0.0f,
                10,
                null);
        // n.O is guarded by the same n.D() check as n.P, so the pair stays balanced.
        if (n.D()) {
            n.O();
        }
        // This runs on the only return path, so the group opened by composer.e is always closed
        // before the value leaves.
        composer.O();
        return padding;
    }

    /**
     * Kolor tła buttonu
     */
    public k1 getButtonGradientNormal(l composer, int $changed) {
        composer.e(395699064);
        if (n.D()) {
            n.P(395699064, $changed, -1, "pl.dorlelor.square.ui.view.buttons.Values.<get-buttonGradientNormal> (base_buttons.kt:72)");
        }

        // The normal, pressed and disabled brushes differ only in the color selector: n() here,
        // o() for pressed and p() for disabled.
        k1 brush = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).n();
        if (n.D()) {
            n.O();
        }
        composer.O();
        return brush;
    }

    /**
     * Kolor tła buttonu (pressed)
     */
    public k1 getButtonGradientPressed(l composer, int $changed) {
        composer.e(-2018441478);
        if (n.D()) {
            n.P(-2018441478, $changed, -1, "pl.dorlelor.square.ui.view.buttons.Values.<get-buttonGradientPressed> (base_buttons.kt:75)");
        }

        k1 brush = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).o();
        if (n.D()) {
            n.O();
        }
        composer.O();
        return brush;
    }

    /**
     * All four link styles share typography f() and vary only the color passed to a(): c().e() for
     * default, d().b() for destructive, c().f() for pressed and d().c() for destructive pressed.
     */
    public SegmentedTextStyle getButtonLinkDefaultTextStyle(l composer, int $changed) {
        composer.e(1830576814);
        if (n.D()) {
            n.P(
                    1830576814,
                    $changed,
                    -1,
                    "pl.dorlelor.square.ui.view.buttons.Values.<get-buttonLinkDefaultTextStyle> (base_buttons.kt:85)");
        }

        SegmentedTextStyle textStyle = AppTheme2.INSTANCE.getTypography(composer, AppTheme2.$stable).f().a(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).c().e());
        if (n.D()) {
            n.O();
        }
        composer.O();
        return textStyle;
    }

    public SegmentedTextStyle getButtonLinkDestructiveTextStyle(l composer, int $changed) {
        composer.e(1009807468);
        if (n.D()) {
            n.P(
                    1009807468,
                    $changed,
                    -1,
                    "pl.dorlelor.square.ui.view.buttons.Values.<get-buttonLinkDestructiveTextStyle> (base_buttons.kt:88)");
        }

        SegmentedTextStyle textStyle = AppTheme2.INSTANCE.getTypography(composer, AppTheme2.$stable).f().a(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).d().b());
        if (n.D()) {
            n.O();
        }
        composer.O();
        return textStyle;
    }

    /**
     * The pressed style stays in the same c() color group as the default one, so the two differ
     * only in shade.
     */
    public SegmentedTextStyle getButtonLinkPressedTextStyle(l composer, int $changed) {
        composer.e(-2030796372);
        if (n.D()) {
            n.P(
                    -2030796372,
                    $changed,
                    -1,
                    "pl.dorlelor.square.ui.view.buttons.Values.<get-buttonLinkPressedTextStyle> (base_buttons.kt:91)");
        }

        SegmentedTextStyle textStyle = AppTheme2.INSTANCE.getTypography(composer, AppTheme2.$stable).f().a(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).c().f());
        if (n.D()) {
            n.O();
        }
        composer.O();
        return textStyle;
    }

    /**
     * The destructive pressed style pairs with the destructive style through the d() color group.
     */
    public SegmentedTextStyle getButtonLinkDestructivePressedTextStyle(l composer, int $changed) {
        composer.e(1039389302);
        if (n.D()) {
            n.P(
                    1039389302,
                    $changed,
                    -1,
                    "pl.dorlelor.square.ui.view.buttons.Values.<get-buttonLinkDestructivePressedTextStyle> (base_buttons.kt:94)");
        }

        SegmentedTextStyle textStyle = AppTheme2.INSTANCE.getTypography(composer, AppTheme2.$stable).f().a(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).d().c());
        if (n.D()) {
            n.O();
        }
        composer.O();
        return textStyle;
    }

    /**
     * Modyfikator ze stałymi szerokością (72 dp) i wysokością (40 dp) elementu przycisku
     */
    public   h getSmallButtonModifier() {
        return smallButtonModifier;
    }

    /**
     * Modyfikator ze stałymi szerokością (112 dp) i wysokością (40 dp) elementu przycisku
     */
    public h getMediumButtonModifier() {
        return mediumButtonModifier;
    }

    /**
     * The arguments 12 and null are passed unchanged to f1.p, and the result is kept for every
     * call instead of being rebuilt during recomposition.
     */
    private  static final h smallButtonModifier = f1.p(
            h.a,
            androidx.compose.ui.unit.h.n(72),
            androidx.compose.ui.unit.h.n(40),
            0.0f,
            0.0f,
            12,
            null);
    private  static final h mediumButtonModifier = f1.p(
            h.a,
            androidx.compose.ui.unit.h.n(112),
            androidx.compose.ui.unit.h.n(40),
            0.0f,
            0.0f,
            12,
            null);
    /**
     * Kolor tła przycisków (disabled)
     */
    public long getDisabledButtonColor(l composer, int $changed) {
        // Unlike the gradient getters, this returns a packed long color from h().g() rather than a
        // brush.
        composer.e(1946577037);
        if (n.D()) {
            n.P(1946577037, $changed, -1, "pl.dorlelor.square.ui.view.buttons.Values.<get-disabledButtonColor> (base_buttons.kt:82)");
        }

        long color = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).h().g();
        if (n.D()) {
            n.O();
        }
        composer.O();
        return color;
    }

    /**
     * Kolory gradientu przycisków (disabled)
     */
    public k1 getDisabledGradientButtonColors(l composer, int $changed) {
        composer.e(-648812648);
        if (n.D()) {
            n.P(-648812648, $changed, -1, "pl.dorlelor.square.ui.view.buttons.Values.<get-disabledGradientButtonColors> (base_buttons.kt:78)");
        }

        k1 brush = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).p();
        if (n.D()) {
            n.O();
        }
        composer.O();
        return brush;
    }

    /**
     * Modyfikator ze stałymi szerokością (45 dp) i wysokością (35 dp) elementu przycisku Button Link
     */
    public h getIconLinkModifier() {
        return iconLinkModifier;
    }

    private static final h iconLinkModifier = f1.p(
            h.a,
            androidx.compose.ui.unit.h.n(45),
            androidx.compose.ui.unit.h.n(35),
            0.0f,
            0.0f,
            12,
            null);

    /**
     * Modyfikator ze stałymi szerokością (45 dp) i wysokością (45 dp) elementu przycisku z ikoną
     */
    public h getIconButtonModifier() {
        return iconButtonModifier;
    }

    private static final h iconButtonModifier = f1.p(
            h.a,
            androidx.compose.ui.unit.h.n(45),
            androidx.compose.ui.unit.h.n(45),
            0.0f,
            0.0f,
            12,
            null);

    /**
     * Odstęp między elementami przycisku
     */
    public float getSpacing() {
        // This constant needs no composer because it does not depend on the theme.
        return SPACING;
    }

    /**
     * Szerokość ramki przycisków
     */
    public float getBorderWidth() {
        return BORDER_WIDTH;
    }
}

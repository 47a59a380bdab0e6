package pl.dorlelor.square.ui.view.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.getPadding

/**
 * Zestaw wartości używanych jako wartości domyślne przy tworzeniu przycisków w aplikacji.
 *
 * Ta klasa zwraca różne wartości dla różnych typów przycisków.
 */
internal object ButtonValues {

    /**
     * Odstęp między elementami przycisku
     */
    val spacing = 8.dp

    /**
     * Szerokość ramki przycisków. Value 1, the same as ButtonDefaults' border width; a separate
     * constant, so editing one leaves the other.
     */
    val borderWidth = 1.dp

    /**
     * Padding zawartości przycisku w poziomie
     */
    val buttonContentPadding: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(horizontal = getPadding().horizontal.medium)

    /**
     * Kolor tła buttonu. The brush is read from the theme on every call rather than cached.
     */
    val buttonGradientNormal: Brush
        @Composable
        @ReadOnlyComposable
        get() = AppTheme2.colors.accent

    val buttonGradientPressed: Brush
        @Composable
        @ReadOnlyComposable
        get() = AppTheme2.colors.accentVariant

    val buttonLinkDefaultTextStyle: SegmentedTextStyle
        @Composable
        @ReadOnlyComposable
        get() = AppTheme2.typography.subLinked.withColor(AppTheme2.colors.brand.uiPrimary)

    val buttonLinkDestructiveTextStyle: SegmentedTextStyle
        @Composable
        @ReadOnlyComposable
        get() = AppTheme2.typography.subLinked.withColor(AppTheme2.colors.error.uiPrimary)

    val buttonLinkPressedTextStyle: SegmentedTextStyle
        @Composable
        @ReadOnlyComposable
        get() = AppTheme2.typography.subLinked.withColor(AppTheme2.colors.brand.ui200)

    val buttonLinkDestructivePressedTextStyle: SegmentedTextStyle
        @Composable
        @ReadOnlyComposable
        get() = AppTheme2.typography.subLinked.withColor(AppTheme2.colors.error.ui200)

    /**
     * Modyfikator ze stałymi szerokością (72 dp) i wysokością (40 dp) elementu przycisku. Medium
     * differs only in width (112), so the two widths are 40 apart.
     */
    val smallButtonModifier = Modifier.sizeIn(minWidth = 72.dp, minHeight = 40.dp)

    /**
     * Modyfikator ze stałymi szerokością (112 dp) i wysokością (40 dp) elementu przycisku
     */
    val mediumButtonModifier = Modifier.sizeIn(minWidth = 112.dp, minHeight = 40.dp)

    /**
     * Kolor tła przycisków (disabled)
     */
    val disabledButtonColor: Color
        @Composable
        @ReadOnlyComposable
        get() = AppTheme2.colors.ui.ui400

    /**
     * Kolory gradientu przycisków (disabled)
     */
    val disabledGradientButtonColors: Brush
        @Composable
        @ReadOnlyComposable
        get() = AppTheme2.colors.accentHover

    /**
     * Modyfikator ze stałymi szerokością (45 dp) i wysokością (35 dp) elementu przycisku Button
     * Link. iconButtonModifier keeps the 45 width but is 10 taller.
     */
    val iconLinkModifier = Modifier.sizeIn(minWidth = 45.dp, minHeight = 35.dp)

    /**
     * Modyfikator ze stałymi szerokością (45 dp) i wysokością (45 dp) elementu przycisku z ikoną
     */
    val iconButtonModifier = Modifier.sizeIn(minWidth = 45.dp, minHeight = 45.dp)
}

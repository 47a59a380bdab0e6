/*
 * Assembles the app's colour themes from the numbered colour slots, each private val reading ones
 * declared above it. Palette groups come first, then four gradient sets built by gradientBrush,
 * then TextColors. Last come AppColorVariant themes that copy one another with a few fields
 * swapped. brandedStyle picks the inverted theme for PrivateMode and the base theme for
 * CompanyMode. brandedInvertedStyle returns the same two with disabled text colours. isDark picks
 * dark or light in every selector.
 */
package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import pl.dorlelor.square.app.common.domain.SegmentMode

private val lightTitleStyle =
    UIColorAssistant(
        colorSlot01,
        colorSlot02,
        colorSlot03,
        colorSlot04,
        colorSlot05,
        colorSlot06,
    )

/**
 * Differs from lightTitleStyle only in ui100 and uiGlassIconBackground.
 */
private val lightBodyStyle =
    lightTitleStyle.copy(
        ui100 = colorSlot07,
        uiGlassIconBackground = colorSlot08
    )

private val darkTitleStyle =
    UIColorAssistant(
        colorSlot09,
        colorSlot10,
        colorSlot11,
        colorSlot12,
        colorSlot13,
        colorSlot14,
    )

private val darkBodyStyle =
    darkTitleStyle.copy(
        ui100 = colorSlot15,
        uiGlassIconBackground = colorSlot16
    )

private val lightTitleGradient =
    UIColorVariant(
        colorSlot17,
        colorSlot18,
        colorSlot19,
        colorSlot20,
        colorSlot21,
    )

private val lightBodyGradient =
    UIColorVariant(
        colorSlot22,
        colorSlot23,
        colorSlot24,
        colorSlot25,
        colorSlot26,
    )

private val lightPrimaryTheme =
    UIColor(
        colorSlot27,
        colorSlot28,
        colorSlot29,
        colorSlot30,
    )

/**
 * Same object as lightPrimaryTheme; both base themes take it as info.
 */
private val lightPrimaryAlias = lightPrimaryTheme

private val lightSecondaryTheme =
    UIColorSuccess(
        colorSlot31,
        colorSlot32,
        colorSlot33,
        colorSlot34,
    )

private val lightSecondaryButton =
    lightSecondaryTheme.copy(
        ui100 = colorSlot35,
    )

private val darkPrimaryTheme =
    UIColor(
        colorSlot36,
        colorSlot37,
        colorSlot38,
        colorSlot39,
    )

/**
 * Both base themes take this as assistant, so the light theme carries these colours too.
 */
private val darkPrimaryAlias = darkPrimaryTheme

private val lightShades =
    UIOtherColor(
        colorSlot40,
        colorSlot41,
        colorSlot42,
        colorSlot43,
        colorSlot44,
        colorSlot45,
        colorSlot46,
        colorSlot47,
        colorSlot48,
    )

private val darkShades =
    UIOtherColor(
        colorSlot49,
        colorSlot50,
        colorSlot51,
        colorSlot52,
        colorSlot53,
        colorSlot54,
        colorSlot55,
        colorSlot56,
        colorSlot57,
    )

private val overlayAlphaDark = colorSlot58
private val overlayAlphaLight = colorSlot59

/**
 * Each brush takes a style's assistant100, ui200 and ui300; the title brushes take lightShades and
 * the body brushes darkShades for the last two gradients.
 */
private val lightTitleBrush =
    gradientBrush(
        lightTitleStyle.assistant100,
        lightTitleStyle.ui200,
        lightTitleStyle.ui300,
        lightShades
    )
private val lightBodyBrush =
    gradientBrush(
        lightBodyStyle.assistant100,
        lightBodyStyle.ui200,
        lightBodyStyle.ui300,
        darkShades
    )
private val darkTitleBrush =
    gradientBrush(
        darkTitleStyle.assistant100,
        darkTitleStyle.ui200,
        darkTitleStyle.ui300,
        lightShades
    )
private val darkBodyBrush =
    gradientBrush(
        darkBodyStyle.assistant100,
        darkBodyStyle.ui200,
        darkBodyStyle.ui300,
        darkShades
    )

/**
 * The tertiary colour need not come from the matching style: lightBodyColors takes
 * darkTitleStyle.ui200 and darkTitleColors takes lightBodyStyle.ui200.
 */
private val lightTitleColors = TextColors(lightShades.ui900, lightShades.ui600, lightTitleStyle.ui200)
private val lightBodyColors = TextColors(lightShades.ui900, lightShades.ui600, darkTitleStyle.ui200)
private val darkTitleColors = TextColors(darkShades.ui900, darkShades.ui600, lightBodyStyle.ui200)
private val darkBodyColors = TextColors(darkShades.ui900, darkShades.ui600, darkBodyStyle.ui200)

/**
 * Disabled colours set all three text roles to the shades' ui100.
 */
private val lightDisabledColors =
    TextColors(lightShades.ui100, lightShades.ui100, lightShades.ui100)

private val darkDisabledColors = TextColors(darkShades.ui100, darkShades.ui100, darkShades.ui100)

private val lightTitleThemeStyle =
    AppColorVariant(
        brand = lightTitleStyle,
        error = lightTitleGradient,
        info = lightPrimaryAlias,
        success = lightSecondaryTheme,
        assistant = darkPrimaryAlias,
        ui = lightShades,
        text = lightTitleColors,
        gradient = lightTitleBrush,
    )

/**
 * Uses darkShades and darkTitleColors, but takes brand, error, success and gradient from the light
 * body palette and shares info and assistant with the light theme.
 */
private val darkTitleThemeStyle =
    AppColorVariant(
        brand = lightBodyStyle,
        error = lightBodyGradient,
        info = lightPrimaryAlias,
        success = lightSecondaryButton,
        assistant = darkPrimaryAlias,
        ui = darkShades,
        text = darkTitleColors,
        gradient = lightBodyBrush,
    )

private val lightDisabledStyle =
    lightTitleThemeStyle.copy(
        text = lightDisabledColors
    )

private val darkDisabledStyle =
    darkTitleThemeStyle.copy(
        text = darkDisabledColors
    )

/**
 * The inverted themes keep everything from their base except brand, text and gradient.
 */
val lightInvertedStyle =
    lightTitleThemeStyle.copy(
        brand = darkTitleStyle,
        text = lightBodyColors,
        gradient = darkTitleBrush
    )
val darkInvertedStyle =
    darkTitleThemeStyle.copy(
        brand = darkBodyStyle,
        text = darkBodyColors,
        gradient = darkBodyBrush
    )

private val lightInvertedDisabledStyle =
    lightInvertedStyle.copy(
        text = lightDisabledColors
    )

private val darkInvertedDisabledStyle =
    darkInvertedStyle.copy(
        text = darkDisabledColors
    )

/**
 * lightStyle resolves to the light theme with disabled text colours; each getter returns the same
 * shared instance on every read.
 */
val lightStyle: AppColorVariant get() = lightDisabledStyle
val darkThemeStyle: AppColorVariant get() = darkTitleThemeStyle
val lightThemeStyle: AppColorVariant get() = lightTitleThemeStyle

fun brandedStyle(
    branding: SegmentMode,
    isDark: Boolean,
) =
    when (branding) {
        SegmentMode.PrivateMode -> invertedStyleFor(isDark)
        SegmentMode.CompanyMode -> themeStyleFor(isDark)
    }

fun brandedInvertedStyle(
    branding: SegmentMode,
    isDark: Boolean,
) =
    when (branding) {
        SegmentMode.PrivateMode -> lightInvertedStyleFor(isDark)
        SegmentMode.CompanyMode -> darkStyleFor(isDark)
    }

fun lightInvertedStyleFor(
    isDark: Boolean,
) = if (isDark) darkInvertedDisabledStyle else lightInvertedDisabledStyle

fun darkStyleFor(
    isDark: Boolean,
) = if (isDark) darkDisabledStyle else lightDisabledStyle

fun invertedStyleFor(
    isDark: Boolean,
) = if (isDark) darkInvertedStyle else lightInvertedStyle

fun overlayAlphaFor(isDark: Boolean) = if (isDark) overlayAlphaDark else overlayAlphaLight

fun themeStyleFor(isDark: Boolean) = if (isDark) darkTitleThemeStyle else lightTitleThemeStyle

/**
 * Builds the four UIGradient brushes. The first two are diagonal linear gradients from bottom-left
 * to top-right, start to middle and then middle to end; Compose resolves the infinite offsets to
 * the drawing bounds. The third is a horizontal gradient of one colour, giving a solid other.ui300
 * fill. The fourth fades from transparent at y 0 to other.ui50 at 53 px of a fixed 100 px span and
 * stays ui50 past that.
 */
private fun gradientBrush(startColor: Color, middleColor: Color, endColor: Color, other: UIOtherColor) = UIGradient(
    Brush.linearGradient(
        listOf(
            startColor,
            middleColor,
        ),
        start = Offset(0.0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0.0f),
        tileMode = TileMode.Clamp
    ),
    Brush.linearGradient(
        listOf(
            middleColor,
            endColor,
        ),
        start = Offset(0.0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0.0f),
        tileMode = TileMode.Clamp
    ),
    Brush.horizontalGradient(
        listOf(other.ui300, other.ui300)
    ),
    Brush.verticalGradient(
        0.0f to Color.Transparent,
        0.53f to other.ui50,
        startY = 0.0f,
        endY = 100.0f
    )
)

/** The theme's values under the name the face rotation screen reads its colours by: [AppTheme.colors]. */
object ThemeStyles {
    // Marked ReadOnlyComposable because it only reads AppTheme.colors, so Compose needs no group
    // for the call.
    @Composable
    @ReadOnlyComposable
    fun colors(): AppColors = AppTheme.colors
}

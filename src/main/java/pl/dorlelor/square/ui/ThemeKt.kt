/*
 * Builds the app's Compose theme from a segment mode and a dark flag. AppTheme turns the branded
 * style into Material colors and sets the system bar color. It provides the app colors, the
 * typography and screen-width-based paddings through composition locals, and it turns off
 * indication and ripple. InOverlay rebuilds the color and typography locals with either the
 * branded or the inverted style and flips localInOverlay, so overlays nested inside each other
 * alternate between the two. The other locals pass through from the enclosing theme, and the
 * aliases at the end expose the same local objects under other names.
 */
package pl.dorlelor.square.ui

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.ui.util.NoIndication
import pl.dorlelor.square.ui.util.NoRippleTheme

/**
 * These defaults apply only where no AppTheme or InOverlay provider encloses the reader: light
 * style, not in an overlay, CompanyMode and light theme.
 */
val localAppColorsWrapper: ProvidableCompositionLocal<AppColors> = compositionLocalOf { AppColors(lightThemeStyle) }
val localAppColorState: ProvidableCompositionLocal<AppTypography> = compositionLocalOf { AppTypography(lightThemeStyle) }
val localInOverlay: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
val localThemeMode: ProvidableCompositionLocal<SegmentMode> = compositionLocalOf { SegmentMode.CompanyMode }
val localDarkTheme: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppTheme(
    segmentMode: SegmentMode = localThemeMode.current,
    darkTheme: Boolean = localDarkTheme.current,
    content: @Composable () -> Unit
) {

    val themeStyle = brandedStyle(segmentMode, darkTheme)
    // Passing false for branded selects the mapping with ui100 surfaces and ui900 content.
    val colors: Colors = materialColors(darkTheme, false, themeStyle)

    val systemUiController = LocalWindowController.current
    // SideEffect runs after every successful composition, so the bars follow theme changes; the
    // color is ui100 with its alpha set to 0.95.
    SideEffect {
        systemUiController.setSystemBarsColor(
            themeStyle.ui.ui100.copy(0.95f)
        )
    }

    val appColors = AppColors(themeStyle)
    val appTypography = AppTypography(themeStyle)

    MaterialTheme(
        colors,
        typography = appTypography.materialTypography,
        shapes = Shapes(
            small = RoundedCornerShape(8.dp),
            medium = RoundedCornerShape(8.dp),
            large = RoundedCornerShape(0.dp)
        )
    ) {
        // calculatePaddings runs inside the call to AppTheme, before this provider exists, so the
        // padding values it reads come from the enclosing theme or the default.
        CompositionLocalProvider(
            localAppColorsWrapper provides appColors,
            localAppColorState provides appTypography,
            localPaddings provides calculatePaddings(),
            LocalIndication provides NoIndication,
            localThemeMode provides segmentMode,
            LocalRippleConfiguration provides NoRippleTheme,
            localDarkTheme provides darkTheme
        ) {
            content()
        }
    }
}

@Composable
fun InOverlay(
    darkTheme: Boolean = localDarkTheme.current,
    branded: Boolean = localInOverlay.current,
    segmentMode: SegmentMode = localThemeMode.current,
    content: @Composable () -> Unit
) {
    // With the default localInOverlay of false, the first overlay uses the inverted style, and a
    // nested one returns to the branded style.
    val style =
        if (branded) brandedStyle(segmentMode, darkTheme)
        else brandedInvertedStyle(segmentMode, darkTheme)
    // The mapping is chosen by the opposite flag, so the inverted style gets brand-colored
    // backgrounds and the branded style gets ui100 surfaces.
    val colors = materialColors(darkTheme, !branded, style)
    val appColors = AppColors(style)
    val appTypography = AppTypography(style)
    // The shapes are inherited from the enclosing MaterialTheme rather than rebuilt.
    MaterialTheme(
        colors = colors,
        typography = appTypography.materialTypography,
        shapes = MaterialTheme.shapes
    ) {
        // Paddings, indication and ripple are not provided again here, so they keep the enclosing
        // values.
        CompositionLocalProvider(
            localDarkTheme provides darkTheme,
            localThemeMode provides segmentMode,
            localAppColorsWrapper provides appColors,
            localAppColorState provides appTypography,
            // a nested overlay switches back to the other style
            localInOverlay provides !branded
        ) {
            content()
        }
    }
}

/**
 * Read-only access to the paddings the nearest AppTheme provided.
 */
val Padding: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current
/**
 * For example, a width of 320dp counts as small, while 340dp does not.
 */
val isSmallScreen @Composable get() = LocalConfiguration.current.screenWidthDp < 340

@Composable
private fun calculatePaddings(): AppPaddings = when {
    // Below 360dp the default values are reduced by the enclosing small content padding; 360dp and
    // wider keep the defaults.
    LocalConfiguration.current.screenWidthDp < 360 -> {
        // This reads the content-small padding currently in scope, not the one this call builds.
        val bottomPadding = Padding.values.contentSmall.value
        AppPaddings(AppPaddingValues() - bottomPadding)
    }
    else -> AppPaddings()
}

@Composable
private fun materialColors(
    darkTheme: Boolean, branded: Boolean, style: AppColorVariant
): Colors {
    // The light or dark Material defaults give the values for every slot that the copy below does
    // not override.
    val baseColors = when (darkTheme) {
        true -> darkColors()
        false -> lightColors()
    }
    return when {
        // Here the background is also overridden, and onPrimary and onSecondary keep the base
        // defaults.
        branded -> baseColors.copy(
            primary = style.brand.uiPrimary,
            primaryVariant = style.brand.ui200,
            secondary = style.brand.uiPrimary,
            secondaryVariant = style.brand.ui200,
            background = style.brand.uiPrimary,
            surface = style.brand.uiPrimary,
            onBackground = style.ui.ui100,
            onSurface = style.ui.ui100
        )
        else -> baseColors.copy(
            primary = style.brand.uiPrimary,
            primaryVariant = style.brand.ui200,
            secondary = style.brand.uiPrimary,
            secondaryVariant = style.brand.ui200,
            surface = style.ui.ui100,
            onPrimary = style.ui.ui100,
            onSecondary = style.ui.ui100,
            onBackground = style.ui.ui900,
            onSurface = style.ui.ui900
        )
    }
}

/**
 * The same locals under the names the screens read them by.
 */
@get:JvmName("getLocalDarkThemeLocal")
val LocalDarkTheme = localDarkTheme
/**
 * Every alias holds the same CompositionLocal object, so providing any one of them changes what
 * all of them read.
 */
@get:JvmName("getLocalThemeModeLocal")
val LocalThemeMode = localThemeMode
val LocalIsDarkTheme = localDarkTheme

val localDarkTheme2 = localDarkTheme

/**
 * The JvmName keeps this function from clashing on the JVM with the getter of LocalDarkTheme,
 * which would otherwise also be named getLocalDarkTheme.
 */
@JvmName("localDarkThemeOf")
fun getLocalDarkTheme() = localDarkTheme

@JvmName("localThemeModeOf")
fun getLocalThemeMode() = localThemeMode

/**
 * Dividers take the palette's ui300 shade of the light or dark theme.
 */
fun dividerColor(darkTheme: Boolean) = if (darkTheme) darkThemeStyle.ui.ui300 else lightThemeStyle.ui.ui300

package pl.dorlelor.square.ui

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.ui.util.AppIndication
import pl.dorlelor.square.ui.util.AppRipple

/**
 * Fallbacks apply when no AppTheme encloses the caller: light style, company mode, no overlay and
 * light mode.
 */
val localAppColorsWrapper: ProvidableCompositionLocal<AppColors> = compositionLocalOf { AppColors(lightThemeStyle) }
val localAppColorState: ProvidableCompositionLocal<AppTypography> = compositionLocalOf { AppTypography(lightThemeStyle) }
val localInOverlay: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
val localPaddings = staticCompositionLocalOf { AppPaddings() }
val localThemeMode: ProvidableCompositionLocal<SegmentMode> = compositionLocalOf { SegmentMode.CompanyMode }
val localDarkTheme: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/**
 * Defaults read the enclosing theme, so a nested AppTheme keeps its parent's segment and dark mode
 * unless they are passed explicitly.
 */
@Composable
fun AppTheme(
    segmentMode: SegmentMode = localThemeMode.current,
    darkTheme: Boolean = localDarkTheme.current,
    content: @Composable () -> Unit
) {

    val themeStyle = brandedStyle(segmentMode, darkTheme)
    // The base theme always uses the non-branded Material palette.
    val colors: Colors = materialColors(darkTheme, false, themeStyle)

    val systemUiController = LocalSystemBarsColorSetter.current
    // Runs after every successful composition, so the system bars follow the current style at 95%
    // alpha.
    SideEffect {
        systemUiController.setSystemBarsColor(
            themeStyle.ui.assistant.copy(0.95f)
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
        CompositionLocalProvider(
            localAppColorsWrapper provides appColors,
            localAppColorState provides appTypography,
            localPaddings provides calculatePaddings(),
            LocalIndication provides AppIndication,
            localThemeMode provides segmentMode,
            LocalRippleTheme provides AppRipple,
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
    // Overlays alternate: an unbranded level uses the inverted style, a branded level the plain
    // one.
    val style =
        if (branded) brandedStyle(segmentMode, darkTheme)
        else brandedInvertedStyle(segmentMode, darkTheme)
    // The Material palette flag is the opposite of branded, so the inverted style gets
    // brand-filled surfaces.
    val colors = materialColors(darkTheme, !branded, style)
    val appColors = AppColors(style)
    val appTypography = AppTypography(style)
    MaterialTheme(
        colors = colors,
        typography = appTypography.materialTypography,
        shapes = MaterialTheme.shapes
    ) {
        // Paddings, indication and ripple are not re-provided and stay those of the enclosing
        // AppTheme.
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

val Padding: AppPaddings
    @Composable @ReadOnlyComposable get() = localPaddings.current
val isSmallScreen @Composable get() = LocalConfiguration.current.screenWidthDp < 340

@Composable
private fun calculatePaddings(): AppPaddings = when {
    // Below 360dp the default values are reduced by the enclosing bottom padding; 360dp and wider
    // keep the defaults.
    LocalConfiguration.current.screenWidthDp < 360 -> {
        val bottomPadding = Padding.values.bottom
        AppPaddings(AppPaddingValues() - bottomPadding)
    }
    else -> AppPaddings()
}

@Composable
private fun materialColors(
    darkTheme: Boolean, branded: Boolean, style: AppColorVariant
): Colors {
    val baseColors = when (darkTheme) {
        true -> darkColors()
        false -> lightColors()
    }
    // The branded palette paints background and surface with the brand colour; the other keeps the
    // base background.
    return when {
        branded -> baseColors.copy(
            primary = style.brand.ui,
            primaryVariant = style.brand.accentDisabled,
            secondary = style.brand.ui,
            secondaryVariant = style.brand.accentDisabled,
            background = style.brand.ui,
            surface = style.brand.ui,
            onBackground = style.ui.assistant,
            onSurface = style.ui.assistant
        )
        else -> baseColors.copy(
            primary = style.brand.ui,
            primaryVariant = style.brand.accentDisabled,
            secondary = style.brand.ui,
            secondaryVariant = style.brand.accentDisabled,
            surface = style.ui.assistant,
            onPrimary = style.ui.assistant,
            onSecondary = style.ui.assistant,
            onBackground = style.ui.error,
            onSurface = style.ui.error
        )
    }
}

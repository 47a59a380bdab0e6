package pl.dorlelor.square.ui.view.shadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.LocalDarkTheme
import pl.dorlelor.square.ui.view.Dividers

@Composable
fun ScreenShadow() {
    // Dark theme draws a plain divider instead of a gradient shadow.
    if (LocalDarkTheme.current) {
        DarkThemeScreenShadow()
    } else {
        LightThemeScreenShadow()
    }
}

@Composable
private fun LightThemeScreenShadow() {
    // Fades downward from 8% alpha at the top edge to transparent over 40 dp.
    Box(
        Modifier
            .fillMaxWidth()
            .height(shadowHeight)
            .background(
                Brush.verticalGradient(
                    listOf(
                        AppTheme.colors.content.lowContrastContentColorDark.copy(alpha = 0.08f),
                        Color.Transparent
                    )
                )
            )
    ) { }
}

@Composable
private fun DarkThemeScreenShadow() {
    Dividers.Horizontal()
}

@Composable
fun TopShadow(modifier: Modifier = Modifier) {
    // Reverse of the screen shadow: transparent at the top, 8% alpha at the bottom edge, and only
    // 10 dp tall.
    Box(
        modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        AppTheme.colors.content.lowContrastContentColorDark.copy(alpha = 0.08f)
                    )
                )
            )
    ) { }
}

private val shadowHeight = 40.dp

/**
 * The shadow a bottom card casts upwards over the content above it ([TopShadow]), drawn in the light
 * theme only, as [ScreenShadow] draws its gradient only there (the payments basket's summary card).
 */
@Composable
fun showLightThemeScreenShadow(modifier: Modifier = Modifier) {
    if (!LocalDarkTheme.current) {
        TopShadow(modifier)
    }
}

/** [ScreenShadow], falling from its top edge into the content below, as the parking tabs lay it over their stacks. */
@Composable
fun ShadowIntoBottom() = ScreenShadow()

/*
 * Colours the status and navigation bars of one Window and sets their light-icon flags, choosing
 * by SDK level. createWindowController wraps a Window in WindowSystemBars. LocalWindowController
 * hands a SystemBarsColorSetter to composables and is a no-op one unless provided.
 * setSystemBarsColor styles the status bar first, then the navigation bar. Each step reads and
 * rewrites the shared decorView.systemUiVisibility bit mask, so only its own flag changes.
 */
package pl.dorlelor.square.ui

import android.os.Build
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.Window
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb

/**
 * ProvidableCompositionLocal for providing the [SystemBarsColorSetter] to subscribing composables.
 */
val LocalWindowController = staticCompositionLocalOf<SystemBarsColorSetter> { NoopSystemUiController }

/**
 * Translucent black used as a scrim over system bar colors.
 */
val scrimColor: Color = Color(red = 0f, green = 0f, blue = 0f, alpha = 0.2f)

/**
 * Composites [scrimColor] over the given color.
 */
val scrimTransform: (Color) -> Color = { color -> scrimColor.compositeOver(color) }

fun createWindowController(window: Window): SystemBarsColorSetter =
    WindowSystemBars(window)

private class WindowSystemBars(private val window: Window) : SystemBarsColorSetter {
    override fun setSystemBarsColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setStatusBarStyle(color, darkIcons, transformColorForLightContent)
        setNavigationBarStyle(color, darkIcons, transformColorForLightContent)
    }

    fun setNavigationBarStyle(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        // From Q the navigation bar is left transparent whatever colour is passed. Below O, where
        // the light navigation-bar flag is never set, dark icons get the transformed colour
        // instead; for example, scrimTransform composites the 20% black scrim over it.
        val navigationBarColor = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Color.Transparent
            darkIcons && Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> transformColorForLightContent(
                color
            )
            else -> color
        }

        window.navigationBarColor = navigationBarColor.toArgb()

        // The light navigation-bar flag is only touched from O on: OR sets the bit, and AND with
        // the inverted mask clears it while keeping every other flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (darkIcons) {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
    }

    fun setStatusBarStyle(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        val statusBarColor = when {
            // Before M the light status bar flag does not exist, so the transform darkens the color.
            darkIcons && Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> transformColorForLightContent(
                color
            )
            else -> color
        }

        window.statusBarColor = statusBarColor.toArgb()

        // Unlike the navigation-bar flag, the status-bar flag is written at any SDK level.
        if (darkIcons) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

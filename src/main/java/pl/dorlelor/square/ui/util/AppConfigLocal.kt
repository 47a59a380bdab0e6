package pl.dorlelor.square.ui.util

import androidx.compose.runtime.staticCompositionLocalOf
import pl.dorlelor.square.lib.config.AppConfig

class AppConfigHolder(val config: AppConfig)

/**
 * There is no default, so reading this without a provided holder throws.
 */
val LocalAppConfig = staticCompositionLocalOf<AppConfigHolder> {
    error("No app config found")
}

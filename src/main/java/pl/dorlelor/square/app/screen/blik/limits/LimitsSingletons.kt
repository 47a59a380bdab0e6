/*
 * Keeps one shared composable lambda that shows the limits list loading skeleton.
 */
package pl.dorlelor.square.app.screen.blik.limits

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.blik.settings.BlikLimitsLoading

internal object LimitsSingletons {

    @JvmField
    val screenSettings: @Composable () -> Unit = { BlikLimitsLoading() }
}

package pl.dorlelor.square.app.screen.highways.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import pl.dorlelor.square.ui.screen.blik.settings.BlikActivationPhoneRegulationsLoading

private val regulationsLoadingContent: @Composable () -> Unit = { BlikActivationPhoneRegulationsLoading() }

/**
 * [BlikActivationPhoneRegulationsLoading] in the form the edit status and edit account singletons
 * call it, with the composer and the changed flags passed on.
 */
internal fun BlikActivationPhoneRegulationsLoading(composer: Composer, changed: Int) {
    @Suppress("UNCHECKED_CAST")
    (regulationsLoadingContent as (Composer, Int) -> Unit)(composer, changed)
}

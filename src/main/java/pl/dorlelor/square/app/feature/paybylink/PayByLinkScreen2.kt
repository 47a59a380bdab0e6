package pl.dorlelor.square.app.feature.paybylink

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Pay-by-link contract: UI state, a presenter built from a placeholder, widget and read-only
 * payment info.
 */
interface PayByLinkScreen2 : LifecycleOwner {
    val uiState: GuardedTask

    fun authorizationState(entity: Placeholder): PayByLinkAuthorizationState

    val widget: RichText

    val paymentInfo: ReadOnlyStateHolder<*>
}

package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Contract for the purchase screen; init returns the PurchaseEffect for the placeholder.
 */
interface PurchaseScreen : LifecycleOwner {
    val filter: ReadOnlyStateHolder<*>

    val state: GuardedTask

    val title: RichText

    fun init(entity: Placeholder): PurchaseEffect

    /** [init] under the name the ticket purchase presenter gives it. */
    fun onInteraction(entity: Placeholder): PurchaseEffect = init(entity)
}

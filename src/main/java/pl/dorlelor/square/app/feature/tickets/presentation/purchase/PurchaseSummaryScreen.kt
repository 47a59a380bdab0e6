package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * getSummary takes its own placeholder and returns a separate guarded task from getState, so the
 * summary loads apart from the screen state.
 */
interface PurchaseSummaryScreen : LifecycleOwner {
    val filter: ReadOnlyStateHolder<*>

    val state: GuardedTask

    fun getSummary(entity: Placeholder): GuardedTask

    val title: RichText

    fun init(entity: Placeholder): PurchaseState

    /** The purchase presenter's names for the same members: its state holder ([filter]), [getSummary] and [init]. */
    val stateHolder: StateHolder<*> get() = filter

    fun summary(entity: Placeholder): GuardedTask = getSummary(entity)

    fun create(entity: Placeholder): PurchaseState = init(entity)
}

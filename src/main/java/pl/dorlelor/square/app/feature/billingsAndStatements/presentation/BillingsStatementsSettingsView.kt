package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Settings view exposing the content task, actions per placeholder and a state snapshot.
 */
interface BillingsStatementsSettingsView : LifecycleOwner, BillingsStatementsPresenter {

    val content: GuardedTask

    fun getActions(next: Placeholder): GuardedTask

    val snapshot: StateHolder<*>
}

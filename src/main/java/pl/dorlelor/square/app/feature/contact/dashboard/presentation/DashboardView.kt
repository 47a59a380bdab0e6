/*
 * Exposes the contact dashboard to its screen: optional toolbar and footer texts, a guarded data
 * task, and render mapping a placeholder to a DashboardAction.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/** The contact dashboard as its screen reads it. */
interface DashboardView : LifecycleOwner {
    val toolbar: RichText?
    val footer: RichText?
    val dashboardData: GuardedTask
    fun render(entity: Placeholder): DashboardAction
}

/*
 * Contract of the finances screen, which joins lifecycle and action presentation with a title, a
 * description, guarded item loading and routes made per placeholder.
 */
package pl.dorlelor.square.app.feature.finance.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Placeholder

interface FinanceScreen : LifecycleOwner, ActionPresentation {
    /**
     * Plain String, unlike the RichText title.
     */
    val description: String
    val title: RichText
    val items: GuardedTask
    /**
     * Builds a FinanceRoute for each placeholder id it is given.
     */
    fun createPresenter(id: Placeholder): FinanceRoute
}

/*
 * Holds the dashboard's shortcuts section: a button header and a state holder of shortcut lists.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.LoadingStateList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

class DashboardShortcutsSection(
    val header: ButtonHeader,
    val shortcuts: StateHolder<List<LoadingStateList>>,
    val instantOnboardingTag: String = "dashboard_shortcuts_section",
) : Keyed {
    /**
     * Always the onboarding tag, so it is never null.
     */
    override val key: String? get() = instantOnboardingTag
}

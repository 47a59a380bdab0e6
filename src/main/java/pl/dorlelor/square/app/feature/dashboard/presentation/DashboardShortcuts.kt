package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.flow.flowOf
import pl.dorlelor.square.app.feature.shortcuts.Shortcut

/**
 * The dashboard's shortcuts section as the home screen shows it (it reads the shortcuts task's result as a
 * [DashboardShortcutsSection]): the shortcuts in the order the repository gives them, mapped by [DashboardMapper].
 */
object DashboardShortcuts {
    fun from(shortcuts: List<Shortcut>): DashboardShortcutsSection = DashboardMapper.map(flowOf(shortcuts))
}

package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.feature.shortcuts.Shortcut

/**
 * The dashboard's shortcuts section as the home screen shows it (it reads the shortcuts task's result as a
 * [DashboardShortcutsSection]): the shortcuts as the repository holds them, added ones too, mapped by [DashboardMapper].
 */
object DashboardShortcuts {
    fun from(shortcuts: Flow<List<Shortcut>>): DashboardShortcutsSection = DashboardMapper.map(shortcuts)
}

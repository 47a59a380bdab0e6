package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.feature.shortcuts.Shortcut

/** The dashboard's shortcuts section: the shortcuts in the order the repository gives them. */
class DashboardShortcuts(val shortcuts: List<Shortcut>) {
    companion object {
        fun from(shortcuts: List<Shortcut>) = DashboardShortcuts(shortcuts)
    }
}

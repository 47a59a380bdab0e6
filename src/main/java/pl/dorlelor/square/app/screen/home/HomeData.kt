/*
 * Holds two guarded tasks taken from a dashboard presentation; each is read only on first access,
 * then cached by lazy.
 */
package pl.dorlelor.square.app.screen.home

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardView

class HomeData(presentation: DashboardView) {
    val primaryData: GuardedTask by lazy { presentation.settingsState }

    val secondaryData: GuardedTask by lazy { presentation.bannerState }
}

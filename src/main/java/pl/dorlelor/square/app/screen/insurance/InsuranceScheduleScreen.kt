/*
 * Pushes the insurance schedule screen with only a navigation bar option. Its renderer titles the
 * screen from the schedule's screen title and then shows that schedule.
 */
package pl.dorlelor.square.app.screen.insurance

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceScheduleContract
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.insurance.schedule.InsuranceSchedule

@Composable
private fun RenderContext.showScheduleScreen(presentation: InsuranceScheduleContract) {
    setupTitle(presentation.schedule.screenTitle)
    InsuranceSchedule(presentation.schedule)
}

fun RenderContext.navigateToSchedule(presentation: InsuranceScheduleContract) {
    // Unlike the details screen, this one is not marked AlwaysDismissible.
    renderWithOptions(
        NavOptions.of(NavigationBarFeature()),
        createRenderer(presentation) { showScheduleScreen(it) }
    )
}

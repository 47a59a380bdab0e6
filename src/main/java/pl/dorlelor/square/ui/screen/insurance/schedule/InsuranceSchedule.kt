/*
 * Shows a standalone insurance schedule as a table inside a card, with the whole component
 * stretched to the screen's full width.
 */
package pl.dorlelor.square.ui.screen.insurance.schedule

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceStandaloneScheduleModel
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.insurance.insuranceScheduleTable

@Composable
fun InsuranceSchedule(model: InsuranceStandaloneScheduleModel) {
    ScreenComponent(
        modifier = Modifier.fillMaxWidth()
    ) {
        ComponentCard {
            // The model is passed through unchanged, so the table alone decides what the schedule
            // shows.
            insuranceScheduleTable(model = model)
        }
    }
}

/*
 * Lays out the loaded credit schedule screen inside a full-width TooltipScrollableColumn: a
 * general-information section, then a SectionCard holding the schedule's section header, a
 * separator and one ListItems list whose rows are the table header followed by the instalments.
 * The same onClickListener is passed to the header button and to the list rows, so the caller must
 * tell click sources apart from the value it receives.
 */
package pl.dorlelor.square.ui.widget.credit.schedule

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContent
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget

@Composable
internal fun CreditScheduleScreenContent(
    model: ScheduleContent,
    onClickListener: (Any) -> Unit
) {
    Box(modifier = Modifier) {
        TooltipScrollableColumn(modifier = Modifier.fillMaxWidth()) {
            // This spacer and the one after the card add the screen's vertical padding above and
            // below the content.
            Spacer(modifier = Modifier.height(getPadding().screen.vertical))
            CreditScheduleGeneralInformationSection(model.generalInformation)
            SectionCard {
                model.installmentsSchedule.sectionHeader.Widget(onButtonClicked = onClickListener)
                Separators.StartingLeft()
                // The schedule header is shown as the first row, followed by the installments
                val items = buildList {
                    add(model.installmentsSchedule.tableHeader)
                    addAll(model.installmentsSchedule.instalments)
                }
                ListItems(
                    items = items,
                    onClickListener = onClickListener
                )
            }
            Spacer(modifier = Modifier.height(getPadding().screen.vertical))
        }
    }
}

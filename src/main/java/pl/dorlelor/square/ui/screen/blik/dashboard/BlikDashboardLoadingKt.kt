/*
 * Draws a loading placeholder for the BLIK dashboard inside a full-column skeleton. From top to
 * bottom it shows: a section card holding a two-column text row, BlikCircleLoading, a second
 * two-column row inside ScreenComponent, and a list card with a header and six option rows.
 * Spacing alternates between the padding.spacing.section and padding.spacing.item tokens.
 */
package pl.dorlelor.square.ui.screen.blik.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.TwoColumnRowTextLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun BlikDashboardLoading() {
    // CenterHorizontally centers any child narrower than the column.
    fullColumnSkeleton(
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Spacer(modifier = Modifier.height(padding.spacing.section))
            SectionCard(
                content = {
                    Spacer(modifier = Modifier.height(padding.spacing.item))
                    TwoColumnRowTextLoading()
                    Spacer(modifier = Modifier.height(padding.spacing.item))
                }
            )
            Spacer(modifier = Modifier.height(padding.spacing.item))
            BlikCircleLoading()
            Spacer(modifier = Modifier.height(padding.spacing.item))
            ScreenComponent(
                content = {
                    TwoColumnRowTextLoading()
                }
            )
            Spacer(modifier = Modifier.height(padding.spacing.section))
            SectionCard(
                content = {
                    Spacer(modifier = Modifier.height(padding.spacing.item))
                    ListHeaderLoading()
                    Spacer(modifier = Modifier.height(padding.spacing.item))
                    repeat(6) {
                        // The separator comes before each row, so the first row is separated from
                        // the header and none follows the last: six separators, six rows.
                        Separators.StartingLeft()
                        ListOptionDescriptionLoading()
                    }
                }
            )
            Spacer(modifier = Modifier.height(padding.spacing.section))
        }
    )
}

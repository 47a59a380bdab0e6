/*
 * Renders a current-rate card inside a screen component, with a loading variant that draws fixed
 * shared card content instead of rate data.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent

@Composable
fun CurrentRate(title: RichText, rate: AccountNumberModel) {
    ScreenComponent {
        ComponentCard {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = getPadding().horizontal.list,
                        vertical = getPadding().vertical.list
                    )
            ) {
                // The rate's title and value are stacked first, so the separate title argument
                // always appears last, below a gap.
                SegmentedText(
                    text = rate.title,
                    style = AppTheme.typography.body
                )
                SegmentedText(
                    text = rate.value,
                    style = AppTheme.typography.headline
                )
                // The gap uses component vertical padding, not the list padding applied around the
                // column.
                Spacer(
                    Modifier.height(getPadding().vertical.component)
                )
                SegmentedText(
                    text = title,
                    style = AppTheme.typography.body
                )
            }
        }
    }
}

@Composable
fun CurrentRateLoading() {
    // Takes no arguments and passes only the shared card lambda, so the loading state shows
    // nothing from any rate.
    ScreenComponent(content = CurrentRateSectionLambdas.card)
}

/*
 * Shows the middle of an insurance card's front as up to two stacked single-line texts, a large
 * display line over a subtitle line. Each line is skipped when it is null.
 */
package pl.dorlelor.square.ui.widget.card.insurance.rows

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText

@Composable
fun MiddleFrontRow(model: DetailsCardPresentation.Front) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // If firstLine is null, secondLine moves to the top of the column. If both are null, the
        // column is empty but still fills the width.
        model.firstLine?.let { firstItem ->
            SegmentedText(
                text = firstItem,
                style = AppTheme.typography.display,
                maxLines = MaxLinesOption.SINGLE,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Only this line sets TextAlign.Start explicitly, while the first line keeps
        // SegmentedText's default alignment.
        model.secondLine?.let { secondItem ->
            SegmentedText(
                text = secondItem,
                style = AppTheme.typography.subtitle,
                maxLines = MaxLinesOption.SINGLE,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start
            )
        }
    }
}

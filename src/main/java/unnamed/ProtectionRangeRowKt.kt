package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.ui.widget.card.insurance.InsuranceKeyValueRow

/**
 * The start and the end of the protection range, one row each, stacked in a column.
 */
@Composable
fun ProtectionRangeRow(
  modifier: Modifier = Modifier,
  protectionRange: DetailsCardPresentation.TimeSection.ProtectionRange?,
  align: TextAlign = TextAlign.End,
) {
  Column(modifier = modifier) {
    // A null range gives null to both rows.
    InsuranceKeyValueRow(protectionRange?.start, align)
    InsuranceKeyValueRow(protectionRange?.end, align)
  }
}

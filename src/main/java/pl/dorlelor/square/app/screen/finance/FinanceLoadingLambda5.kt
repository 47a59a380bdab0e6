package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.account.detail.ListRowSectionLoading
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Panel content of the finance details skeleton: a padded column of shimmer rows
 * and section placeholders, followed by a padded box with one more placeholder.
 */
internal object FinanceLoadingLambda5 {
    @Composable
    operator fun invoke() {
        Column {
            // The outer column uses the plain modifier. contentPadding is applied to this inner
            // column and, separately, to the box further down.
            Column(Modifier.padding(getPadding().spacing.contentPadding)) {
                // First row: two shimmer placeholders.
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // This is the leading placeholder of the first row. The second row repeats the same
                    // shape with 180 instead of 120.
                    Shimmer(Modifier.height(PaddingTokens.paddingMedium).width(120.dp))
                    Shimmer(Modifier.padding(horizontal = getPadding().spacing.contentPadding).size(14.dp))
                }
                // This contentPadding gap separates the rows. The same spacer follows the second and
                // third rows.
                Spacer(Modifier.height(getPadding().spacing.contentPadding))
                // Second row: one wider shimmer placeholder.
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Shimmer(Modifier.height(PaddingTokens.paddingMedium).width(180.dp))
                }
                Spacer(Modifier.height(getPadding().spacing.contentPadding))
                // Third row: full-width shimmer block with rounded corners.
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Only this Shimmer passes a shape.
                    Shimmer(Modifier.fillMaxWidth().height(200.dp), RoundedCornerShape(Spacing.mediumSpacing))
                }
                Spacer(Modifier.height(getPadding().spacing.contentPadding))
                // Buttons row followed by four section placeholders.
                showButtonsRowLoading()
                repeat(4) {
                    Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
                    ListRowSectionLoading()
                }
            }
            Separators.StartingLeft()
            // Padded box with one more section placeholder.
            Box(Modifier.padding(getPadding().spacing.contentPadding)) {
                ListRowSectionLoading()
            }
        }
    }
}

/*
 * Draws the list-shaped loading placeholder for the benefits program screen, which
 * SkeletonContentLambda reaches through BenefitsProgramComposables.listLoadingContent and passes
 * to SectionCard.
 */
package pl.dorlelor.square.ui.screen.benefitsprogram

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

/**
 * A loading header and separator, then three description rows, each followed by a loading row
 * and an inner gap.
 */
@Composable
internal fun ColumnScope.LoadingListLambda() {
    // Wraps everything in its own full-width Column instead of emitting into the receiver scope,
    // so the whole block stacks as one child of the caller's column.
    Column(Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(getPadding().spacing.innerGap))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.innerGap))
        Separators.StartingLeft()
        Spacer(Modifier.height(getPadding().spacing.innerGap))
        // Three passes give six placeholder rows and three more inner gaps, for six inner gaps in
        // all when the three above are counted.
        repeat(3) {
            ListRowDescriptionMediumLoading()
            showLoadingRow()
            Spacer(Modifier.height(getPadding().spacing.innerGap))
        }
    }
}

/*
 * Keeps the composable lambdas for the document list screen as vals of one internal object, so the
 * screen code passes the same instances on every call. emptyContent is the item separator given to
 * SkeletonLoading. loadingColumnContent places loadingSectionContent in a section card below a
 * regular gap, and DocumentListLoading renders it through fullColumnSkeleton. The section skeleton
 * imitates the real card from top to bottom: header, buttons, search input and list rows.
 */
package pl.dorlelor.square.ui.screen.document.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.NormalButtonLoading
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading

// Start of lambdas for expressions in screen: Document List

internal object DocumentListSingletons {
    // Renders nothing
    val emptyContent: @Composable () -> Unit = {
    }

    // Skeleton of the document list section while it is loading
    val loadingSectionContent: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.small))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.small))
        Separators.StartingLeft()
        Spacer(Modifier.height(getPadding().spacing.small))
        Row(
            modifier = Modifier
                .padding(horizontal = getPadding().screen.horizontal)
                .fillMaxWidth(),
        ) {
            // Two button placeholders sit side by side in a full-width row, padded by the screen's
            // horizontal inset.
            NormalButtonLoading()
            // The regular gap between the two button placeholders uses the same spacing as the
            // gaps in the real card.
            Spacer(Modifier.width(getPadding().spacing.regular))
            NormalButtonLoading()
        }
        SearchInputLoading()
        Spacer(Modifier.height(getPadding().spacing.regular))
        Separators.StartingLeft()
        for (i in 0..7) {
            // The range 0..7 is inclusive, so eight placeholder rows are drawn. Each row is
            // preceded by its own separator.
            Separators.StartingLeft()
            // twoRows = true makes each placeholder row a two-line caption row.
            ListRowCaptionLoading(twoRows = true)
        }
    }

    /**
     * This outer skeleton starts with a regular gap, matching the spacer that DocumentList puts
     * above its section card.
     */
    val loadingColumnContent: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.regular))
        SectionCard(content = loadingSectionContent)
    }
}
// End of lambdas for expressions in screen: Document List

/*
 * Holds the composable lambdas that make up the details loading skeleton, created once as object
 * properties so every call passes the same instances. They nest outward: sectionCardContent goes
 * inside SectionCard in pagerContent, which goes inside PagerContentColumn in skeletonContent.
 */
package pl.dorlelor.square.ui.screen.contact.faq.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

object FaqDetailsSingletons {
    /**
     * Lays out a header placeholder and then four groups of row placeholders, 3 + 4 + 3 + 2 = 12
     * rows, each group preceded by a small spacer; with the opening and closing spacers the card
     * holds six small gaps.
     */
    val sectionCardContent: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().space.sm))
        ListHeaderLoading()
        listOf(3, 4, 3, 2).forEach { rows ->
            Spacer(Modifier.height(getPadding().space.sm))
            repeat(rows) {
                ListRowDescriptionMediumLoading()
            }
        }
        Spacer(Modifier.height(getPadding().space.sm))
    }

    /**
     * Wraps the section card and a large bottom spacer.
     */
    val pagerContent: @Composable ColumnScope.() -> Unit = {
        SectionCard(content = sectionCardContent)
        Spacer(Modifier.height(getPadding().space.lg))
    }

    /**
     * Outermost content, passed to fullColumnSkeleton by FaqDetailsLoading. It nests pagerContent
     * inside PagerContentColumn.
     */
    val skeletonContent: @Composable ColumnScope.() -> Unit = {
        PagerContentColumn(content = pagerContent)
    }
}

/*
 * Lays out the BLIK list skeleton with a top section: an outer gap, the section bar in a
 * SectionCard, another outer gap, five item cards from itemSkeletonLoading, and a closing outer
 * gap.
 */
package pl.dorlelor.square.ui.screen.blik

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard

@Composable
internal fun ColumnScope.BlikListSkeletonLambda() {
    Spacer(Modifier.height(getPadding().spacing.outerGap))
    SectionCard(BlikSkeletonComposables.sectionSkeleton)
    Spacer(Modifier.height(getPadding().spacing.outerGap))
    repeat(5) {
        itemSkeletonLoading()
    }
    Spacer(Modifier.height(getPadding().spacing.outerGap))
}

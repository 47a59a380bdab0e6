/*
 * Builds the full benefits-program skeleton: an outer gap, then the section placeholder and the
 * list placeholder, each handed to SectionCard and emitted straight into the caller's ColumnScope
 * without a wrapper.
 */
package pl.dorlelor.square.ui.screen.benefitsprogram

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard

@Composable
internal fun ColumnScope.SkeletonContentLambda() {
    Spacer(Modifier.height(getPadding().spacing.outerGap))
    SectionCard(BenefitsProgramComposables.sectionLoadingContent)
    SectionCard(BenefitsProgramComposables.listLoadingContent)
}

/*
 * Draws the section-shaped loading placeholder used as
 * BenefitsProgramComposables.sectionLoadingContent: a top gap, a loading header, a caption-amount
 * row and a button row, stacked in one full-width column.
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
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListElementButtonLoading
import pl.dorlelor.square.ui.widget.list.row.renderCaptionAmountLoading

@Composable
internal fun ColumnScope.LoadingSectionLambda() {
    // Only the top gets an inner gap; the column ends directly after the button placeholder, with
    // no spacer below it.
    Column(Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(getPadding().spacing.innerGap))
        ListHeaderLoading()
        renderCaptionAmountLoading()
        ListElementButtonLoading()
    }
}

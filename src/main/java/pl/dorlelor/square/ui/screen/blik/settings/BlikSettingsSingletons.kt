/*
 * Lays out four identical SectionCard blocks, each filled from one card lambda built of loading
 * variants of a header, two description rows and an option row. content has a ColumnScope
 * receiver, so it can only be called inside a column, and both values are lambdas created once
 * with the object.
 */
package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading

internal object BlikSettingsSingletons {
    /**
     * The two description rows sit directly against each other with no gap. The separator then
     * divides them from the option row.
     */
    val card: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.inner))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.inner))
        ListRowDescriptionMediumLoading()
        ListRowDescriptionMediumLoading()
        Spacer(Modifier.height(getPadding().spacing.inner))
        Separators.StartingLeft()
        ListOptionDescriptionLoading()
    }

    /**
     * Spacing is added only before the first card and after the last. The four cards touch each
     * other unless SectionCard adds its own margin.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.outer))
        repeat(4) {
            SectionCard(card)
        }
        Spacer(Modifier.height(getPadding().spacing.outer))
    }
}

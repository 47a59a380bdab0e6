/*
 * Holds the composable lambdas that make up the third-party consents loading skeleton.
 * thirdPartyLoadingSkeleton places two SectionCard copies of thirdPartySectionCard between
 * spacers. Each card stacks a header with a bold description row, then a second header followed by
 * three option placeholders. Every lambda reads its spacing from getPadding when it composes.
 */
package pl.dorlelor.square.ui.screen.settings.consents.thirdparty

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

internal object ThirdPartyConsentsSingletons {
    /**
     * Spacing inside the card uses padding.base.higher. The loop draws a separator before each
     * option, so the three options come with three separators, including one above the first
     * option.
     */
    val thirdPartySectionCard: @Composable ColumnScope.() -> Unit = {
        val padding = getPadding()
        val modifier = Modifier

        Spacer(modifier.height(padding.base.higher))
        ListHeaderLoading()
        Spacer(modifier.height(padding.base.higher))
        ListRowDescriptionBoldLoading()

        Spacer(modifier.height(padding.base.higher))
        ListHeaderLoading()
        Spacer(modifier.height(padding.base.higher))

        repeat(3) {
            Separators.StartingLeft()
            ListOptionDescriptionLoading()
        }
    }

    /**
     * The outer spacers use padding.base.all, so the gap around the cards is sized separately from
     * the gaps inside them.
     */
    val thirdPartyLoadingSkeleton: @Composable ColumnScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(getPadding().base.all)
        )

        repeat(2) {
            SectionCard(thirdPartySectionCard)
        }

        Spacer(
            modifier = Modifier.height(getPadding().base.all)
        )
    }
}

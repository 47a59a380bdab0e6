/*
 * Holds the prebuilt composable lambdas for the list loading skeleton: skeletonContent places a
 * search input placeholder, then repeated SectionCard placeholders filled by sectionCardContent,
 * framed by large spacers.
 */
package pl.dorlelor.square.ui.screen.contact.faq.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

object FaqListSingletons {
    val sectionCardContent: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.small))
        ListOptionDescriptionLoading()
    }

    val skeletonContent: @Composable ColumnScope.() -> Unit = {
        SearchInputLoading()
        Spacer(Modifier.height(getPadding().space.lg))
        repeat(10) {
            // Draws ten identical placeholder cards, each a small spacer over one option
            // description placeholder, all sharing the single sectionCardContent instance.
            SectionCard(content = sectionCardContent)
        }
        Spacer(Modifier.height(getPadding().space.lg))
    }
}

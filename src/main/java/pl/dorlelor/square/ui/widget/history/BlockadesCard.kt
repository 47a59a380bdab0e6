/*
 * Shows a product's blockades in a card once their task has loaded. SkeletonLoading draws
 * BlockadesCardLoading until then, and afterwards the loaded state's header and its dated
 * sections. Each section is a small title followed by its operation rows, and every row forwards
 * its own id to onItemClick.
 */
package pl.dorlelor.square.ui.widget.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesHistoryView
import pl.dorlelor.square.app.feature.history.presentation.blockades.HeaderState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmall
import pl.dorlelor.square.ui.widget.list.row.history.ListHistoryOperation
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeaderHistoryLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Card of the blockades screen: the product's name over its blockades grouped by date. A tap on a
 * row hands that row's id (the history item) to onItemClick.
 */
@Composable
fun BlockadesCard(
    renderContext: RenderContext,
    blockades: BlockadesHistoryView,
    onItemClick: (Placeholder) -> Unit,
) {
    // The loaded value must be a HeaderState, as the cast on the next line requires.
    renderContext.SkeletonLoading(blockades.task, skeleton = { BlockadesCardLoading() }) { state ->
        state as HeaderState
        ComponentCard {
            Column {
                ListHeader(state.title)
                // A small spacer goes before each section title, so even the first section is set
                // apart from the header. An empty sections list leaves the header alone.
                state.sections.forEach { section ->
                    Spacer(Modifier.height(getPadding().spacing.small))
                    ListRowDescriptionSmall(section.title)
                    section.transactions.forEach { item ->
                        ListHistoryOperation(item, onClickListener = { onItemClick(item.id) })
                    }
                }
            }
        }
    }
}

@Composable
private fun BlockadesCardLoading() {
    // The skeleton mirrors the loaded layout with a header placeholder and three row placeholders,
    // whatever the real number of rows.
    ComponentCard {
        Column {
            ListHeaderHistoryLoading()
            repeat(3) {
                ListOptionDescriptionLoading()
            }
        }
    }
}

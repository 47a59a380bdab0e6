/*
 * Builds the document list screen as a scrollable column holding one section card. The card stacks
 * the toolbar model's header, a search type selector, a search input, an optional clear-filter
 * button and then the paged results. Every click from the header, the clear button and the list
 * items goes to the one onClickListener that is passed in. The paged list is drawn inside
 * SkeletonLoading, which is given pagingList. DocumentListLoading separately renders a full-column
 * skeleton built from lambdas in DocumentListSingletons.
 */
package pl.dorlelor.square.ui.screen.document.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.feature.document.list.DocumentListToolbar
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.selection.renderWidget
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.list.styleguide.button.widget
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidgetWithChange
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

// Start of screen: Document List

@Composable
fun RenderContext.DocumentList(
    model: DocumentListToolbar,
    onClickListener: (Any) -> Unit,
    pagingList: GuardedTask,
) {
    // The column fills the available size, and a regular gap sits above and below the section
    // card.
    TooltipScrollableColumn(modifier = Modifier.fillMaxSize(), content = {
        Spacer(Modifier.height(getPadding().spacing.regular))
        SectionCard(content = {
            model.header.Widget(onClickListener = onClickListener)
            Separators.StartingLeft()
            Spacer(Modifier.height(getPadding().spacing.regular))
            model.searchTypeSelector.renderWidget()
            Spacer(Modifier.height(getPadding().spacing.regular))
            model.searchInput.TextInputWidgetWithChange()
            val clearFilterValue = model.clearFilterButton.collectAsState().value as Button?
            if (clearFilterValue != null) {
                // clearFilterButton is read as state and cast to Button?. When its value is null,
                // neither this spacer nor the button is emitted, so no empty gap is left where the
                // button would be.
                Spacer(Modifier.height(getPadding().spacing.regular))
                // The clear-filter button reports clicks through the same onClickListener as the
                // header and the list items.
                clearFilterValue.widget(onClickListener)
            }
            this@DocumentList.SkeletonLoading(pagingList, itemSeparator = DocumentListSingletons.emptyContent, content = { emptyState ->
                PagingList(this@DocumentList, emptyState, itemContent = { i, item ->
                    // The first item is preceded by a gap and a separator
                    if (i == 0) {
                        // Only index 0 gets a leading gap and separator, while every item is
                        // followed by a separator. With three items, that gives four separators:
                        // one before and one after item 0, then one after each of the other two.
                        Spacer(Modifier.height(getPadding().spacing.regular))
                        Separators.StartingLeft()
                    }
                    ListItem(item, onClick = onClickListener)
                    Separators.StartingLeft()
                })
            })
        })
        Spacer(Modifier.height(getPadding().spacing.regular))
    })
}

/**
 * This is the placeholder for the screen while it loads. It takes no parameters and shares no
 * state with DocumentList.
 */
@Composable
fun DocumentListLoading() {
    // The skeleton layout comes from a stored lambda in DocumentListSingletons rather than being
    // written inline here.
    fullColumnSkeleton(content = DocumentListSingletons.loadingColumnContent)
}
// End of screen: Document List

package pl.dorlelor.square.ui.screen.document.list

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.document.list.DocumentListToolbar
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * [DocumentList] in the form the document list screen calls it: every click (filter button, clear
 * button, document row) reaches [onItemClick] as the entity it carries.
 */
@Composable
fun DocumentList(
    model: RenderContext,
    providerMessage: DocumentListToolbar,
    onItemClick: (Placeholder) -> Unit,
    documentCoordinator: GuardedTask,
) = model.DocumentList(providerMessage, { onItemClick(it as Placeholder) }, documentCoordinator)

/** The list header with its button's clicks going to the list's click handler. */
@Composable
internal fun ButtonHeader.Widget(onClickListener: (Any) -> Unit) = Widget(onButtonClicked = { onClickListener(it) })

/**
 * Loads the document page with [itemSeparator] drawn while it loads (the screen's own skeleton is
 * drawn outside the card); the loaded page is the paged list the rows come from. Each new task (the
 * list's for a new search or filter) loads again.
 */
@Composable
internal fun RenderContext.SkeletonLoading(
    single: GuardedTask,
    itemSeparator: @Composable () -> Unit,
    content: @Composable (EmptyStateSection) -> Unit,
) = SkeletonLoading(single, key = single, skeleton = itemSeparator) { content(it as EmptyStateSection) }

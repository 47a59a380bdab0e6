/*
 * Renders the contact messages list screen in a scrolling column: a filters section at the top,
 * then a messages card whose body SkeletonLoading picks from the presentation's status. The
 * filters section, the card header, the text buttons and the list rows all share one onEntityClick
 * lambda. That lambda asks the presentation's createPresenter for a ListContent and routes the
 * result through dispatchAction to the create-message, pages or filters destination via the
 * RenderContext. The list task is rebuilt by getListItem only when the presentation or the
 * collected status changes. The private one-line functions at the end adapt the shared widgets'
 * parameter names and types to the calls used here.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.LoggedInCreateMessageView
import pl.dorlelor.square.app.feature.contact.messages.filters.MessageFiltersContract
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.ListContent
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListContract
import pl.dorlelor.square.app.feature.contact.messages.pages.presentation.MessagePagesContract
import pl.dorlelor.square.app.screen.contact.message.create.loggedin.navigateToCreateMessage
import pl.dorlelor.square.app.screen.contact.message.filter.navigateToFilters
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.selection.renderWidget
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidgetWithChange
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Declared on RenderContext so the click lambda and MessagesSection can take this context for
 * navigation.
 */
@Composable
fun RenderContext.ContactMessageListScreen(
    presentation: MessageListContract,
) {
    // The filter models come from here, and both sections read their widgets from this object
    // rather than from presentation itself.
    val screen = presentation.filters
    TooltipScrollableColumn(
        contentPadding = PaddingValues(
            vertical = getPadding().spacing.vertical
        )
    ) {
        // Keying remember on presentation keeps one lambda instance across recompositions, so
        // children get a stable argument; a new presentation gives a new lambda bound to it.
        val onEntityClick = remember(presentation) {
            { entity: Placeholder ->
                dispatchAction(
                    presentation = presentation,
                    item = entity,
                    renderContext = this@ContactMessageListScreen,
                )
            }
        }

        // Adds to the column's own vertical content padding, so the filters section starts two
        // spacing units below the top.
        Spacer(Modifier.height(getPadding().spacing.vertical))

        SectionItem(
            section = screen.filtersSection,
            onEntityClick = onEntityClick,
        )

        Spacer(Modifier.size(getPadding().spacing.vertical))

        MessagesSection(
            presentation = presentation,
            renderContext = this@ContactMessageListScreen,
            onEntityClick = onEntityClick,
        )
    }
}

@Composable
private fun MessagesSection(
    renderContext: RenderContext,
    presentation: MessageListContract,
    onEntityClick: (Placeholder) -> Unit,
) {
    val screen = presentation.filters
    // Reading the collected value here makes every new status recompose this section and, through
    // the key below, rebuild the list task.
    val status = presentation
        .status
        .collectAsState()
        .value
    // Keyed on both presentation and status, so getListItem runs once per status value instead of
    // on every recomposition; a repeated status reuses the same GuardedTask.
    val content = remember(presentation, status) {
        presentation.getListItem(status)
    }

    // Status is also handed over as the key, and data receives the task's result as an
    // EmptyStateSection for the paged list.
    SkeletonLoading(
        renderContext = renderContext,
        guardedTask = content,
        state = status,
        placeholder = { MessagesSectionLoading() },
        data = { pagingList ->
            SectionCard {
                Widget(
                    item = screen.messagesSection.header,
                    onEntityClick = onEntityClick,
                )
                Separators.StartingLeft()

                // Equal spacing above and below sets the segmented control apart from the
                // separator and the search input.
                Spacer(Modifier.size(getPadding().spacing.vertical))
                renderWidget(screen.messagesSection.controls.selection)
                Spacer(Modifier.size(getPadding().spacing.vertical))

                // Every change of the input calls applySearchText on the presentation.
                TextInputWidgetWithChange(
                    input = screen.messagesSection.controls.input,
                    onChange = { presentation.applySearchText() }
                )
                // The button model is observed on its own, so it can appear or vanish without a
                // new status; while it holds null no text buttons are drawn.
                screen
                    .messagesSection
                    .controls
                    .button
                    .collectAsState()
                    .value
                    ?.let { item ->
                        ListTextButtons(
                            button = item,
                            onEntityClick = onEntityClick
                        )
                    }
                Spacer(Modifier.size(getPadding().spacing.vertical))

                Separators.StartingLeft()
                // Each row is followed by its own separator; the index argument of itemContent is
                // ignored.
                PagingList(
                    renderContext = renderContext,
                    activatePlaceholder = pagingList,
                    list = { _, item ->
                        ListItem(
                            item = item,
                            onEntityClick = onEntityClick
                        )
                        Separators.StartingLeft()
                    }
                )
            }
        },
    )
}

/**
 * Drawn by SkeletonLoading in place of the data; it keeps the top spacing and shows the card's loading rows.
 */
@Composable
fun MessagesSectionLoading() {
    Column {
        Spacer(Modifier.height(getPadding().spacing.vertical))
        SectionCard(ContactMessageListSingletons.sectionContent)
    }
}

// Navigates according to the action resolved for the clicked entity.
private fun dispatchAction(
    renderContext: RenderContext,
    presentation: MessageListContract,
    item: Placeholder
) {
    // createPresenter turns the clicked entity into a ListContent, and only the three non-idle
    // cases lead to navigation.
    when (val state = presentation.createPresenter(item)) {
        is ListContent.CreateState -> navigateToCreateMessage(
            nav = renderContext,
            contact = state.create
        )

        is ListContent.PagesState -> pushContactMessageListPagesPresentation(
            nav = renderContext,
            presentation = state.pages,
        )

        is ListContent.FiltersState -> navigateToFilters(
            nav = renderContext,
            filters = state.filters
        )

        // Idle leaves the current screen in place.
        ListContent.Idle -> Unit
    }
}

// The presentation's parts and the shared widgets under the names and argument forms this screen
// uses: the status (a LoadPage placeholder) the list task is built for, the loaded paged list, the
// send-message section, the list header, type selector, clear button, paged rows, and the three
// destinations reached through the render context.
private fun MessageListContract.getListItem(status: Any?) = getListItem(status as Placeholder)

/**
 * Adapts the RenderContext SkeletonLoading extension: status becomes the key and placeholder the
 * skeleton, and the loaded value is cast to EmptyStateSection, so any other result type throws
 * ClassCastException.
 */
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    guardedTask: GuardedTask,
    state: Any?,
    placeholder: @Composable () -> Unit,
    data: @Composable (EmptyStateSection) -> Unit,
) = renderContext.SkeletonLoading(guardedTask, key = state, skeleton = placeholder) { data(it as EmptyStateSection) }

/**
 * Forwards onEntityClick as the section's click listener.
 */
@Composable
private fun SectionItem(section: ItemList, onEntityClick: (Placeholder) -> Unit) = section.SectionItem(onClickListener = onEntityClick)

/**
 * Header button clicks go to the same shared handler as every other entity.
 */
@Composable
private fun Widget(item: ButtonHeader, onEntityClick: (Placeholder) -> Unit) = item.Widget(onButtonClicked = onEntityClick)

@Composable
private fun renderWidget(model: SegmentedControlModel) = model.renderWidget()

/**
 * The button value is passed on untyped as the buttons argument, matching the nullable item
 * collected above.
 */
@Composable
private fun ListTextButtons(button: Any?, onEntityClick: (Placeholder) -> Unit) = ListTextButtons(buttons = button, onClick = onEntityClick)

/**
 * Renames the row lambda to the itemContent parameter the shared PagingList expects.
 */
@Composable
private fun PagingList(renderContext: RenderContext, activatePlaceholder: EmptyStateSection, list: @Composable (Int, Any?) -> Unit) =
    PagingList(renderContext, activatePlaceholder, itemContent = list)

@Composable
private fun ListItem(item: Any?, onEntityClick: (Placeholder) -> Unit) = ListItem(item, onClick = onEntityClick)

/**
 * This and the next two forward to the RenderContext navigation extensions, so dispatchAction can
 * pass the context as a named nav argument.
 */
private fun navigateToCreateMessage(nav: RenderContext, contact: LoggedInCreateMessageView) = nav.navigateToCreateMessage(contact)

private fun pushContactMessageListPagesPresentation(nav: RenderContext, presentation: MessagePagesContract) =
    nav.pushContactMessageListPagesPresentation(presentation)

private fun navigateToFilters(nav: RenderContext, filters: MessageFiltersContract) = nav.navigateToFilters(filters)

package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.ListContent
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListContract
import pl.dorlelor.square.app.screen.contact.message.create.loggedin.navigateToCreateMessage
import pl.dorlelor.square.app.screen.contact.message.filter.navigateToFilters
import pl.dorlelor.square.app.widget.Placeholder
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

@Composable
fun RenderContext.ContactMessageListScreen(
    presentation: MessageListContract,
) {
    val screen = presentation.filters
    TooltipScrollableColumn(
        contentPadding = PaddingValues(
            vertical = getPadding().spacing.vertical
        )
    ) {
        // Remembered per presentation, so every widget gets the same callback across
        // recompositions and a new presentation builds a new one. It captures this screen's
        // RenderContext for navigation.
        val onEntityClick = remember(presentation) {
            { entity: Placeholder ->
                dispatchAction(
                    presentation = presentation,
                    item = entity,
                    renderContext = this@ContactMessageListScreen,
                )
            }
        }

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
    // Status is read only inside this section, so a status change recomposes the message list but
    // not the filters above it.
    val status = presentation
        .status
        .collectAsState()
        .value
    // getListItem runs again only when the presentation or the status changes, not on every
    // recomposition.
    val content = remember(presentation, status) {
        presentation.getListItem(status)
    }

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

                Spacer(Modifier.size(getPadding().spacing.vertical))
                renderWidget(screen.messagesSection.controls.selection)
                Spacer(Modifier.size(getPadding().spacing.vertical))

                // Every change of the input calls refresh2 on the presentation.
                TextInputWidgetWithChange(
                    input = screen.messagesSection.controls.input,
                    onChange = { presentation.refresh2() }
                )
                // The button is collected as state; while it holds null no button row is drawn.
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
                // Each row draws its own separator below it, so the last row is followed by one
                // too.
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
 * Drawn by SkeletonLoading in place of the data; it keeps the top spacing and shows an empty card.
 */
@Composable
fun MessagesSectionLoading() {
    Column {
        Spacer(Modifier.height(getPadding().spacing.vertical))
        SectionCard {
        }
    }
}

// Navigates according to the action resolved for the clicked entity.
private fun dispatchAction(
    renderContext: RenderContext,
    presentation: MessageListContract,
    item: Placeholder
) {
    // An entity that resolves to Idle leads to no navigation, so clicking it has no effect.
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

        ListContent.Idle -> Unit
    }
}

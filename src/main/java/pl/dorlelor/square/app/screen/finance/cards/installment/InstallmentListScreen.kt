/*
 * Renders the installment list screen: a skeleton while the presentation's state loads, then a
 * scrollable column holding a spread-purchase option, a paged table of purchases and a summary
 * group. navigateToInstallmentList pushes the screen with its navigation options, and its renderer
 * calls InstallmentList, which sets the toolbar title before drawing the content. Tapping the
 * spread option navigates through the presentation's spread router. Private overloads at the end
 * turn the loaded model, the paging rows and the header text into the typed forms the sections
 * call.
 */
package pl.dorlelor.square.app.screen.finance.cards.installment

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentAccordion
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.styleguide.PagingListBase
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.widget
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentListModel
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentsView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.finance.cards.spreadable.navigateToSpreadCard
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptions
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.listOptionWidget
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget
import pl.dorlelor.square.ui.widget.list.table.tableHeader2Column
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun RenderContext.InstallmentList(presentation: InstallmentsView) {
    // The title is set outside SkeletonLoading, so it is applied on every composition, while
    // loading as well as after.
    setupTitle(presentation.toolbar)
    Content(presentation)
}

@Composable
private fun RenderContext.Content(
    presentation: InstallmentsView
) {
    // SkeletonLoading chooses between the skeleton and the content lambda from presentation.state;
    // the loaded model reaches the content lambda and goes through the overload below, which casts
    // it to InstallmentListModel.
    SkeletonLoading(
        state = presentation.state,
        loading = { InstallmentListScreenLoading() },
        content = { model ->
            InstallmentListScreen(
                renderContext = this@Content,
                model = model,
                onItemClick = { navigateToSpreadCard(presentation.spreadRouter) },
            )
        },
    )
}

@Composable
private fun InstallmentListScreen(
    renderContext: RenderContext,
    model: InstallmentListModel,
    onItemClick: (option: Placeholder) -> Unit,
) {
    // Children are laid out top to bottom in this order: screen-top spacer, spread card, list
    // card, summary card.
    TooltipScrollableColumn(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(getPadding().spacing.screenTop))
        SpreadSection(model.spreadButton, onItemClick)
        ListSection(renderContext, model)
        SummarySection(model.summary)
    }
}

@Composable
internal fun InstallmentListScreenLoading() = fullColumnSkeleton(content = InstallmentListScreenLambdas.skeletonLambda)

@Composable
private fun ListSection(
    renderContext: RenderContext,
    model: InstallmentListModel
) {
    SectionCard {
        ListHeader(model.header)
        // The two-column header gets vertical padding above and below and horizontal padding at
        // the end, with none at the start.
        tableHeader2Column(
            model = model.tableHeader,
            modifier = Modifier.padding(
                top = getPadding().spacing.vertical,
                bottom = getPadding().spacing.vertical,
                end = getPadding().spacing.horizontal
            )
        )
        // A row gets a divider unless it is the last row handed over; with 3 rows, max is 3, so
        // indices 0 and 1 show a divider and index 2 does not.
        PagingList(
            context = renderContext,
            items = model.itemList,
            itemContent = { single, index, max ->
                single.tooltipWidget(
                    showDivider = index != max - 1
                )
            },
        )
    }
}

@Composable
private fun SpreadSection(
    option: ImageDescriptionOption,
    onItemClick: (option: Placeholder) -> Unit,
) = ScreenComponent {
    ComponentCard {
        listOptionWidget(
            model = option,
            onItemClick = onItemClick,
        )
    }
}

@Composable
private fun SummarySection(
    summary: InstallmentListModel.InstallmentGroup
) {
    SectionCard {
        ListHeader(model = summary.header)
        // Each summary item is followed by a vertical spacer, the last item included; map serves
        // only to emit the widgets.
        summary.items.map { item ->
            item.tooltipWidget()
            Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
        }
    }
}

fun RenderContext.navigateToInstallmentList(presentation: InstallmentsView) {
    renderWithOptions(
        options = navOptions {
            // The screen requires the navigation bar and always-dismissible features, while
            // AlwaysVisibleNavFeature is removed for it.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = RendererFactory.createDefault(presentation) { data ->
            val renderContext = this
            renderContext.InstallmentList(data)
        }
    )
}

// The screen's calls in the forms they are written in.

/** The loaded model is the installment list. */
@Composable
private fun InstallmentListScreen(renderContext: RenderContext, model: Any?, onItemClick: (option: Placeholder) -> Unit) {
    // The cast throws ClassCastException when the state yields any other type, null included.
    InstallmentListScreen(renderContext, model as InstallmentListModel, onItemClick)
}

/** The rows of the paged list (the mapper's spread purchases), each told its index and the number of rows on the page. */
@Composable
private fun PagingList(
    context: RenderContext,
    items: EmptyStateSection,
    itemContent: @Composable (InstallmentAccordion, Int, Int) -> Unit,
) {
    // PagingListBase supplies the rows; each row is cast to InstallmentAccordion, which throws for
    // any other type, and rows.size is passed as the max used for the divider check.
    PagingListBase(context, items) { rows ->
        rows.forEachIndexed { index, row -> itemContent(row as InstallmentAccordion, index, rows.size) }
    }
}

/** The purchase's accordion, its header opening its rows, with a divider below it when asked. */
@Composable
private fun InstallmentAccordion.tooltipWidget(showDivider: Boolean) {
    // The accordion is drawn with an empty trailing lambda, so nothing extra is added inside it.
    widget(this) {}
    if (showDivider) {
        Separators.StartingLeft()
    }
}

/**
 * Lets the sections pass a RichText positionally, forwarding it to ListHeader as its text
 * argument.
 */
@Composable
private fun ListHeader(model: RichText) = ListHeader(text = model)

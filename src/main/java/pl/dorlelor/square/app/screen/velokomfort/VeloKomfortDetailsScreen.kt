/*
 * Opens a details screen for a VeloKomfortActiveView and draws it. openVeloKomfortDetails wraps
 * the presentation in a renderer and shows it with a navigation bar and dismissal required. The
 * screen sets its title from the presentation, then waits on the presentation's content state,
 * drawing a fixed skeleton until a section arrives. The loaded view lists the section's items and,
 * when the presentation carries history, a last-transactions block. Taps on list items go back to
 * the presentation through toState, which decides whether to navigate, push the
 * scheduled-transactions screen or do nothing. The private adapters at the end forward to
 * overloads that take differently named parameters.
 */
package pl.dorlelor.square.app.screen.velokomfort

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.veloKomfort.active.ActiveAction
import pl.dorlelor.square.app.feature.veloKomfort.active.VeloKomfortActiveSection
import pl.dorlelor.square.app.feature.veloKomfort.active.VeloKomfortActiveView
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.nav.create
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.payments.transfer.addHistoryDetailsRoute
import pl.dorlelor.square.app.screen.payments.transfer.navigateToOperationHistory
import pl.dorlelor.square.app.screen.payments.transfer.pushScheduledTransactionsScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import androidx.compose.foundation.layout.requiredHeight
import pl.dorlelor.square.ui.widget.list.row.renderCaptionAmountLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.history.LastTransactionsComponent
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun RenderContext.VeloKomfortDetailsScreen(presentation: VeloKomfortActiveView) {
    // The title is set outside SkeletonLoading, so the header shows while the content is still
    // loading.
    setupTitle(presentation.header)

    VeloKomfortDetailsSkeleton(presentation)
}

@Composable
private fun RenderContext.VeloKomfortDetailsSkeleton(presentation: VeloKomfortActiveView) {
    // The loading lambda renders while presentation.content has no result yet; once it yields, the
    // trailing lambda draws the loaded section.
    SkeletonLoading(
        state = presentation.content,
        loading = { VeloKomfortDetailsScreenLoading() },
    ) { section ->
        VeloKomfortDetailsContent(presentation, section)
    }
}

@Composable
private fun RenderContext.VeloKomfortDetailsContent(
    presentation: VeloKomfortActiveView,
    section: VeloKomfortActiveSection,
) {
    TooltipScrollableColumn {
        // The top gap uses the top inset of paddingAll12, while the gaps below use its end inset.
        Spacer(Modifier.height(getPadding().paddingAll12.top))

        // Each item tap goes through handleWidgetClick, so list rows navigate only as
        // presentation.toState decides.
        ListSections(
            section.items,
            onClick = { item -> handleWidgetClick(presentation, item) },
        )

        // When history is null, the whole block and its leading spacer are skipped, leaving only
        // the closing spacer after the list.
        presentation.history?.let { history ->
            Spacer(Modifier.height(getPadding().paddingAll12.end))
            LastTransactionsComponent(
                presentation = history.lastTransactions,
                onShowMoreTransactions = { navigateToOperationHistory(history.operationHistory) },
                onTransactionItemClick = { placeholder ->
                    addHistoryDetailsRoute(history.toDetails(placeholder))
                },
            )
        }

        Spacer(Modifier.height(getPadding().paddingAll12.end))
    }
}

@Composable
private fun VeloKomfortDetailsScreenLoading() {
    // Takes no data, so the placeholder rows stay the same whatever number of items the loaded
    // section later has.
    ScreenComponentLoading {
        ComponentCard {
            fullColumnSkeleton {
                Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
                ListHeaderLoading()
                Spacer(Modifier.requiredHeight(getPadding().spacing.headerGap))
                ListRowDescriptionBoldLoading()
                ListRowDescriptionMediumLoading()
                renderCaptionAmountLoading(false)
                showLoadingRow()
                Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
                ListRowDescriptionMediumLoading()
                Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
            }
        }
    }
}

private fun RenderContext.handleWidgetClick(
    presentation: VeloKomfortActiveView,
    item: Placeholder,
) {
    // The presentation maps the tapped item to an action: a wrapped action navigates itself from
    // this context, and a history action pushes the scheduled-transactions screen with its own
    // presentation.
    when (val action = presentation.toState(item)) {
        is ActiveAction.ActionWrapper -> action.navigate(this)
        is ActiveAction.HistoryAction -> pushScheduledTransactionsScreen(action.presentation)
        // A close action is ignored here, so the screen stays open.
        ActiveAction.CloseAction -> Unit
    }
}

internal fun RenderContext.openVeloKomfortDetails(presentation: VeloKomfortActiveView) {
    // The renderer passes the presentation to the screen composable as its argument.
    val renderer = create(
        presentation = presentation, render = { VeloKomfortDetailsScreen(it) }
    )

    val options = NavOptions {
        // Both features are required, so the screen is shown with a navigation bar and can always
        // be dismissed.
        addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible,
        )
    }
    renderWithOptions(options = options, renderer = renderer)
}

// The loaded section, the list, the history block and the renderer under the forms this screen
// calls them by.

/** The content task yields the screen's section. */
@Composable
private fun RenderContext.VeloKomfortDetailsContent(presentation: VeloKomfortActiveView, section: Any?) =
    VeloKomfortDetailsContent(presentation, section as VeloKomfortActiveSection)

/**
 * Passes the click callback to the list under the onClickListener name.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ColumnScope.ListSections(sections: List<StateHolder>, onClick: (Placeholder) -> Unit) =
    ListSections(sections, onClickListener = onClick)

/** The history presenter's task loads the last transactions; a row opens its history page. */
private val HistoryPresenter.lastTransactions: GuardedTask
    get() = task

/**
 * "Show more" navigates to the presenter's own view.
 */
private val HistoryPresenter.operationHistory: TransactionHistoryView
    get() = view

/**
 * The details page for a tapped row comes from the presenter's getPage for that placeholder.
 */
private fun HistoryPresenter.toDetails(placeholder: Placeholder): HistoryPage = getPage(placeholder)

/**
 * Feeds the presenter's task to the component as its single source and forwards both callbacks
 * under the component's parameter names.
 */
@Composable
private fun RenderContext.LastTransactionsComponent(
    presentation: GuardedTask,
    onShowMoreTransactions: () -> Unit,
    onTransactionItemClick: (Placeholder) -> Unit,
) = LastTransactionsComponent(
    single = presentation,
    onShowMoreClick = onShowMoreTransactions,
    onTransactionClick = onTransactionItemClick,
)

/**
 * Hands the render lambda to the create overload that names it content.
 */
private fun <P : LifecycleOwner> create(presentation: P, render: @Composable RenderContext.(P) -> Unit) =
    create(presentation, content = render)

/**
 * Shows the renderer with these navigation options through the renderWithOptions taking the same
 * two arguments.
 */
private fun RenderContext.renderWithOptions(options: NavOptions, renderer: Renderer) =
    renderWithOptions(options, renderer)

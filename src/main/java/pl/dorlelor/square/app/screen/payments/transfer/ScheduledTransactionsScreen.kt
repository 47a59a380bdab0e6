/*
 * Builds the scheduled transactions screen and the composables it shows. Pushing the screen
 * registers navigation options, then renders a title and the main component from one
 * ScheduledHistoryView. The component collects the presentation state and shows a skeleton or the
 * content, depending on what showSkeleton reports for that state. The content is a filters section
 * above a paging list of sections, and rows open either an authorization flow or a detail screen.
 * The toggle button, the filter section, the period and the clear button are each collected
 * separately, so each can appear or disappear on its own, while the private helpers at the end
 * adapt presentation types to widget signatures through casts and renamed accessors.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListEntry
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.animation.expandable
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.basket.renderPaymentBasketListLoading
import pl.dorlelor.square.ui.screen.payments.standingorders.StandingOrdersListOptionSection
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.widget.list.date.listRowDate
import pl.dorlelor.square.ui.widget.list.option.descriptionFour
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.list.table.TableHeaderDivider
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

/**
 * Registers the screen under a fixed navigation key with a navigation bar and AlwaysDismissible as
 * required features; the render block receives the same presentation as `it`, sets the title from
 * it and draws the component.
 */
fun RenderContext.pushScheduledTransactionsScreen(presentation: ScheduledHistoryView) {
    val opts = NavOptions("pl.dorlelor.user.home.tab_payments.payments.scheduled_transactions") {
        addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible
        )
    }
    renderWithOptions(
        opts,

        render(presentation) {
            setupTitle(this, presentation.title)
            ScheduledTransactionsComponent(it)
        }
    )
}

/**
 * Reads the state once per recomposition and passes it, with the skeleton flag derived from it, to
 * SkeletonLoading. The content lambda's list is the loaded section model. Filters and transactions
 * share one SectionCard inside a scroll-to-top column, topped and followed by one vertical spacing
 * unit.
 */
@Composable
fun RenderContext.ScheduledTransactionsComponent(
    presentation: ScheduledHistoryView
) {
    // showSkeleton casts this value to Placeholder, so the state must be of that type whenever the
    // component composes.
    val state = presentation.state.collectAsState().value

    SkeletonLoading(
        this,
        presentation.showSkeleton(state),
        state,
        ScheduledTransactionsSingletons.content
    ) { list ->
        ScrollToTopColumn(
            modifier = Modifier
                .padding(
                    top = currentTheme().spacing.vertical
                )
                .fillMaxSize(),
        ) {
            SectionCard {
                // Filters
                FiltersSection(this@ScheduledTransactionsComponent, presentation)

                // Transactions
                TransactionsSection(presentation, list)
            }
            Spacer(modifier = Modifier.height(
                currentTheme().spacing.vertical
            ))
        }
    }
}

/**
 * Loading layout that reuses the payment basket list skeleton, stacked in a Column.
 */
@Composable
internal fun ScheduledTransactionsLoading() {
    Column {
        renderPaymentBasketListLoading()
    }
}

/**
 * Draws a header and divider, then a paging list in which every ListSection shows an optional
 * title row followed by its entry rows; the index passed by the list is ignored.
 */
@Composable
fun RenderContext.TransactionsSection(
    presentation: ScheduledHistoryView,
    pagingList: EmptyStateSection

) {
    // Transactions history
    TableHeaderDivider(
        text = presentation.sections.transactionsHeader
    )
    Separators.StartingLeft()

    PagingList(
        renderContext = this,
        sectionModel = pagingList,

        content = { _, item ->
            // Title
            item.title?.let {
                // A section whose title is null shows only its entries, with no header row.
                ListItem(
                    model = it
                )
            }

            // Rows
            item.entries.forEachIndexed { _, model ->
                TransactionRow(
                    renderContext = this@TransactionsSection,
                    entry = model,
                    presentation = presentation
                )

                // A separator follows every row, the last one included, so a section ends on a
                // divider.
                Separators.StartingLeft()
            }
        }
    )
}

/**
 * The standing order option section lays out the row; its group item is drawn as a scheduled
 * transaction card. A click turns the clicked entity into authorization content, shows it through
 * showWithDefaults, and hands whatever result arrives to handleAuthorizationResult with this
 * render context.
 */
@Composable
private fun TransactionRow(
    renderContext: RenderContext,
    entry: StandingOrderListEntry,
    presentation: ScheduledHistoryView
) {
    StandingOrdersListOptionSection(
        model = entry,
        initialGroupItem = { listOptionDescription ->
            ScheduledTransactionItem(
                renderContext,
                listOptionDescription,
                presentation
            )
        },

        onClick = { entity ->
            renderContext.getNavFeature().showWithDefaults(
                content = presentation.authorizationFor(entity),
                onComplete = { result ->

                    handleAuthorizationResult(
                        renderContext = renderContext,
                        result = result
                    )
                }
            )
        }
    )
}

/**
 * Single-line description card; tapping it builds the detail page for the card's id and navigates
 * to it. onDisplay is only the name the adapter below maps to the widget's onClick.
 */
@Composable
private fun ScheduledTransactionItem(
    renderContext: RenderContext,
    description: StatusCard,
    presentation: ScheduledHistoryView
) {
    descriptionFour(
        model = description,
        maxLines = MaxLinesOption.SINGLE,
        onDisplay = { renderContext.navigateToScheduledTransactionDetail(presentation.transactionDetails(description.id)) }
    )
}


/**
 * Shows a toggle link, then an expandable block of filters. The block expands exactly when the
 * filter section is non-null; inside it come a type dropdown, an optional date row that opens the
 * date picker, an optional clear link and a closing separator.
 */
@Composable
private fun FiltersSection(
    renderContext: RenderContext,
    presentation: ScheduledHistoryView
) {
    val section = presentation.sections
    // A null button hides both the toggle link and the separator under it.
    val filtersButton = section.filtersButton.collectAsState().value

    // Toggle
    filtersButton?.let {
        Box(
            modifier = Modifier
                .padding(
                    start = currentTheme().spacing.horizontal,
                    top = currentTheme().spacing.vertical,
                    bottom = currentTheme().spacing.vertical
                )
        ) {
            // Only the toggle passes a colour, so it is drawn in the brand primary colour while
            // the clear link keeps the widget default.
            ButtonLink(
                label = it.textButton.label,
                fieldColor = AppTheme.linkColor,
                onClick = it.onClick
            )
        }
        Separators.StartingLeft()
    }

    // Filters
    val filters = section.filters.collectAsState().value
    // Expansion follows the nullability of filters alone; the content repeats that check with let,
    // so while collapsed the Column has no children.
    expandable(
        isExpanded = filters != null,

        content = {
            Column {
                filters?.let { filterSection ->
                    // Type
                    DropdownPicker(
                        filterSection.typeFilter
                    )
                    Separators.StartingLeft()

                    // Transaction Date
                    filterSection.selectedPeriod
                        .collectAsState()
                        .value
                        ?.let { selectedPeriod ->
                            listRowDate(
                                property = selectedPeriod,
                                onClick = { renderContext.pushDatePicker(presentation.datePicker) }
                            )
                            // This separator is drawn only when a period exists; if selectedPeriod
                            // is null, neither the date row nor its divider appears.
                            Separators.StartingLeft()
                        }

                    // Clear Filters
                    filterSection.clearFiltersButton.collectAsState().value?.let {
                        // The clear link appears only while its button value is non-null; the
                        // separator after this block is drawn either way.
                        Box(
                            modifier = Modifier
                                .padding(
                                    start = currentTheme().spacing.horizontal,
                                    top = currentTheme().spacing.vertical,
                                    bottom = currentTheme().spacing.vertical
                                )
                        ) {
                            ButtonLink(
                                label = it.textButton.label,
                                onClick = it.onClick
                            )
                        }
                    }
                    Separators.StartingLeft()
                }
            }
        }
    )
}

/**
 * Public entry point with the same effect as pushScheduledTransactionsScreen.
 */
fun RenderContext.navigateToScheduledTransactions(presentation: ScheduledHistoryView) = pushScheduledTransactionsScreen(presentation)

// The screen's names for what the scheduled transactions presentation holds (ScheduledTransactionsPresenter): the list
// for the current request is its filters task (a paging list of month sections); a section's title is its month summary
// and its entries the rows the sections mapper builds (StandingOrderListEntry each); a row's authorization is the
// presentation's scheduled (cancel) task and its details the pager page for its id; the filter cells hold the filter
// section and the toggle and clear buttons (TextButtonAction).

private fun ScheduledHistoryView.showSkeleton(state: Any?) = getFiltersTask(state as pl.dorlelor.square.app.widget.Placeholder)

/**
 * The task returned for the clicked entity is what TransactionRow shows as authorization content.
 */
private fun ScheduledHistoryView.authorizationFor(entity: pl.dorlelor.square.app.widget.Placeholder) = getScheduledTask(entity)

/**
 * The detail page comes from getPage for the card's id, as used by ScheduledTransactionItem.
 */
private fun ScheduledHistoryView.transactionDetails(id: pl.dorlelor.square.app.widget.Placeholder) = getPage(id)

private val pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections.transactionsHeader
    get() = sectionHeader

/**
 * May be null, which TransactionsSection handles by skipping the title row.
 */
private val pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections.ListSection.title
    get() = sectionSummary

/**
 * The cast does not check elements; each one is used as a StandingOrderListEntry only when its row
 * is drawn.
 */
@Suppress("UNCHECKED_CAST")
private val pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections.ListSection.entries
    get() = transactions as List<StandingOrderListEntry>

/**
 * These Any receivers are cast to FilterSection, so only a filter section value may be read
 * through typeFilter, selectedPeriod or clearFiltersButton.
 */
private val Any.typeFilter
    get() = (this as pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections.FilterSection).typeFilter

private val Any.selectedPeriod
    get() = (this as pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections.FilterSection).selectedPeriod

private val Any.clearFiltersButton
    get() = (this as pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections.FilterSection).clearFiltersButton

/**
 * The toggle and clear buttons are both read through these TextButtonAction accessors, so both
 * values must be of that type.
 */
private val Any.textButton get() = (this as pl.dorlelor.square.app.widget.TextButtonAction).textButton

private val Any.onClick get() = (this as pl.dorlelor.square.app.widget.TextButtonAction).onClick

/** The link colour the app's text links are drawn in (ButtonLink's default style). */
private val AppTheme.linkColor: androidx.compose.ui.graphics.Color
    /**
     * The getter is composable and reads AppTheme2 rather than its receiver, so it can only be
     * evaluated during composition.
     */
    @Composable get() = pl.dorlelor.square.ui.AppTheme2.colors.brand.uiPrimary

/**
 * Overload for an untyped model: it casts to EmptyStateSection and forwards to the public
 * TransactionsSection.
 */
@Composable
private fun RenderContext.TransactionsSection(presentation: ScheduledHistoryView, pagingList: Any?) =
    TransactionsSection(presentation, pagingList as EmptyStateSection)

/**
 * Adapts the widget PagingList by passing the model as paging and casting each item to ListSection
 * before calling content.
 */
@Composable
private fun PagingList(
    renderContext: RenderContext,
    sectionModel: EmptyStateSection,
    content: @Composable (Int, pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections.ListSection) -> Unit,
) = PagingList(renderContext, paging = sectionModel) { index, item ->
    content(index, item as pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections.ListSection)
}

/**
 * Forwards the model as the widget's item argument.
 */
@Composable
private fun ListItem(model: Any) = ListItem(item = model)

/**
 * Maps onDisplay to the widget's onClick; the other arguments pass through unchanged.
 */
@Composable
private fun descriptionFour(model: StatusCard, maxLines: MaxLinesOption, onDisplay: () -> Unit) =
    descriptionFour(model = model, maxLines = maxLines, onClick = onDisplay)

/**
 * The label is wrapped with createPlainText in both branches; a null colour selects the overload
 * without color, so the widget default applies.
 */
@Composable
private fun ButtonLink(label: String, fieldColor: androidx.compose.ui.graphics.Color? = null, onClick: () -> Unit) =
    if (fieldColor != null) {
        ButtonLink(text = pl.dorlelor.square.app.common.util.createPlainText(label), color = fieldColor, onClickListener = onClick)
    } else {
        ButtonLink(text = pl.dorlelor.square.app.common.util.createPlainText(label), onClickListener = onClick)
    }

/**
 * The picker model must be a PickerWidget for this cast.
 */
@Composable
private fun DropdownPicker(model: Any) = DropdownPicker(model as pl.dorlelor.square.app.widget.PickerWidget)

/**
 * The period must be a CaptionedInput, and the click handler passes through unchanged.
 */
@Composable
private fun listRowDate(property: Any, onClick: () -> Unit) =
    listRowDate(model = property as pl.dorlelor.square.app.widget.CaptionedInput, onClick = onClick)

/**
 * The content becomes the shown action, and onComplete is wired to onButtonClick, so the
 * authorization result is delivered from the button's click.
 */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    content: pl.dorlelor.square.app.common.domain.GuardedTask,
    onComplete: (Any?) -> Unit,
) = showWithDefaults(action = content, onButtonClick = onComplete)

/*
 * Builds the Compose parts of the currency exchange history screen: loading placeholders, a filter
 * card with type and period pickers, and a history card whose entries are shown as expandable
 * accordions followed by pagination. ExchangeHistory collects the section's item list and, when it
 * is not empty, hands it to HistoryAccordion, which draws one keyed accordion per entry and that
 * entry's detail widgets inside it. The private overload at the end casts a StateProvider list to
 * HistoryEntry and forwards it; its JvmName keeps it apart from the typed overload, because both
 * take a List on the JVM.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.HistoryViewState
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.accordion.Accordion
import pl.dorlelor.square.ui.widget.accordion.AccordionGroup
import pl.dorlelor.square.ui.widget.list.date.listRowDate
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.option.descriptionFour
import pl.dorlelor.square.ui.widget.list.pagination.ListRowPagination
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.row.Widget
import pl.dorlelor.square.ui.widget.picker.Widget

@Composable
internal fun FiltersLoading() {
    ScreenComponent(content = HistoryLambdas.filtersLoading)
}

@Composable
fun RenderContext.ExchangeHistory(
    header: RichText,
    history: EmptyStateSection
) {
    ScreenComponent {
        ComponentCard {
            Column {
                // The items and the empty state are collected as state, so this column recomposes
                // when they change; an empty list replaces the header, accordions and pagination
                // with the empty-state item alone.
                val list = history.items.collectAsState().value
                if (!list.isEmpty()) {
                    ListHeader(header)
                    HistoryAccordion(list)
                    Separators.StartingLeft()
                    // Pagination takes the whole section rather than the collected list.
                    ListRowPagination(history)
                } else {
                    SectionItem(history.emptyState.collectAsState().value)
                }
            }
        }
    }
}

@Composable
private fun PeriodFilter(
    filters: HistoryViewState.HistoryFilters,
    onCalendarClick: () -> Unit
) {
    Widget(filters.datePicker)
    // The custom period date row and its separator appear only while customPeriodPickerInfo holds
    // a non-null value; a null value leaves just the date picker.
    val pickerInfo = filters.customPeriodPickerInfo.collectAsState().value
    if (pickerInfo != null) {
        Separators.StartingLeft()
        listRowDate(pickerInfo, onCalendarClick)
    }
}

@Composable
private fun HistoryAccordion(
    list: List<HistoryViewState.HistoryEntry>
) {
    AccordionGroup {
        val size = list.size
        for (i in 0 until size) {
            val entry = list[i]
            // Each entry, the first included, is preceded by its own separator.
            Separators.StartingLeft()
            // Keyed by the entry id so each accordion keeps its own state.
            key(entry.id) {
                // The identifier is the list position, while the key is the entry id, so the
                // identifier changes when an entry moves even though the key stays with that
                // entry.
                Accordion(
                    identifier = i.toString(),
                    headerContent = {
                        descriptionFour(
                            entry.row,
                            alignment = OptionAlignment.None,
                            padding = PaddingValues(),
                            onClick = null
                        )
                    }
                ) {
                    Column {
                        Separators.StartingLeft()
                        // One spacer follows the separator and one follows each detail, so two
                        // details give three spacers and an empty details list gives only one.
                        Spacer(Modifier.height(appTheme().spacing.rowSpacing))
                        val details = entry.details
                        val detailsSize = details.size
                        for (index in 0 until detailsSize) {
                            details[index].Widget()
                            Spacer(Modifier.height(appTheme().spacing.rowSpacing))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun HistoryScreenLoading() {
    // The screen and card placeholders are both wrapped in ScreenComponent, the same container
    // ExchangeHistory uses.
    ScreenComponent(content = HistoryLambdas.screenLoading)
}

@Composable
fun HistoryCardLoading() {
    ScreenComponent(content = HistoryLambdas.cardLoading)
}

@Composable
fun HistoryFilters(filters: HistoryViewState.HistoryFilters, onCalendarClick: () -> Unit) {
    SectionCard {
        ListHeader(filters.filterHeader)
        Separators.StartingLeft()
        Widget(filters.typePicker)
        Separators.StartingLeft()
        // The period filter comes last, after the type picker, and receives the calendar click
        // callback.
        PeriodFilter(filters, onCalendarClick)
    }
}

/**
 * The section's items are the entries HistoryItemsMapper builds for each page, which the section
 * holds in its untyped item list.
 */
@Suppress("UNCHECKED_CAST")
@Composable
@JvmName("HistoryAccordionOfSection")
private fun HistoryAccordion(list: List<StateProvider>) =
    HistoryAccordion(list as List<HistoryViewState.HistoryEntry>)

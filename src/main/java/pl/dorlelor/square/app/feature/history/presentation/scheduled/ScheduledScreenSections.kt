/*
 * Plain holders for a screen's pieces with no logic: the outer class carries a header, a filters
 * holder and a filters-button holder, and the nested classes group filter controls and a list.
 */
package pl.dorlelor.square.app.feature.history.presentation.scheduled

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.table.TableInfoModel

class ScheduledScreenSections(
    val sectionHeader: RichText,
    val filters: StateHolder<*>,
    val filtersButton: StateHolder<*>,
) {
    data class FilterSection(
        val typeFilter: PickerWidget,
        val selectedPeriod: StateHolder<*>,
        val clearFiltersButton: StateHolder<*>,
    )

    /**
     * sectionSummary is nullable, so a list can appear without a summary row.
     */
    data class ListSection(
        val sectionSummary: TableInfoModel?,
        val transactions: List<*>
    )
}

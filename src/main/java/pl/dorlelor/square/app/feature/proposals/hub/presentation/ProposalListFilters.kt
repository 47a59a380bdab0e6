/*
 * Holds the criteria for filtering the proposal list. Every field defaults to null, so
 * ProposalListFilters() sets no criterion, and copy() can change one criterion while keeping the
 * rest.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation

import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus
import pl.dorlelor.square.app.widget.Placeholder

data class ProposalListFilters(
    val name: StringValue? = null,
    val dateRange: DatePickerModel.Selection.RangeSelection? = null,
    val period: Period? = null,
    val status: ProposalStatus? = null,
    val proposalType: StringValue? = null
) : Placeholder

/*
 * Groups the document list's toolbar parts: a header with a button, the search-type selector, the
 * search input and a state holder for the clear-filter button.
 */
package pl.dorlelor.square.app.feature.document.list

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputItem
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel

class DocumentListToolbar(
    val header: ButtonHeader,
    val searchTypeSelector: SegmentedControlModel,
    val searchInput: InputItem,
    val clearFilterButton: StateHolder<*>,
)

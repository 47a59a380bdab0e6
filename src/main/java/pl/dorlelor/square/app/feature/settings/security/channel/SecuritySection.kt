/*
 * Groups a security screen's list items into a status section and an optional details section. The
 * status section is a fixed header plus a checkable status row. The details section is a header
 * and a description followed by rows that arrive through a state holder, and it is rebuilt each
 * time the holder emits.
 */
package pl.dorlelor.square.app.feature.settings.security.channel

import kotlinx.coroutines.flow.flow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class SecuritySection(
    private val statusSection: StatusSection,
    private val detailsSection: DetailsSection?,
) : ItemsHolder {

    /**
     * listOfNotNull drops a null details section, so items then holds only the status section.
     */
    private val sections = listOfNotNull(statusSection, detailsSection)

    override val items: List<ItemList>
        get() = sections

    class StatusSection(
        private val header: ButtonHeader,
        private val status: CheckableListItem,
    ) : ItemList(
        listOf(header, status),
    )

    class DetailsSection(
        private val header: ButtonHeader,
        private val description: AbstractTextRow,
        private val detailItems: StateHolder<List<Any>?> = createReadOnlyValue(null),
    ) : ItemList(
        createStateFromFlow(
            flow {
                /**
                 * Each value collected from the holder rebuilds the whole list, with the header
                 * and description always first. Until the first emission, the initial value passed
                 * below shows those two alone.
                 */
                detailItems.flow.collect { value ->
                    buildList {
                        add(header)
                        add(description)
                        // A null value, which is the default from createReadOnlyValue(null),
                        // leaves just the header and description.
                        if (value != null) addAll(value)
                    }.let { emit(it) }
                }
            },
            listOf<Any>(header, description),
        ),
        "no_scroll_id",
    )

    companion object {
        /** The details section under the names the login history mapper passes: its note (the description row) and details (the attempt rows). */
        @Suppress("FunctionName")
        fun DetailsSection(header: ButtonHeader, note: AbstractTextRow, details: StateHolder<List<Any>?>) =
            DetailsSection(header = header, description = note, detailItems = details)

        /** The details section under the names the phone status mapper passes: the description as its row. */
        @Suppress("FunctionName")
        fun DetailsSection(header: ButtonHeader, row: AbstractTextRow) = DetailsSection(header = header, description = row)
    }
}

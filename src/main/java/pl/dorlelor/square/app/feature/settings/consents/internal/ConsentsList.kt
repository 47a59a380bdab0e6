/*
 * Builds the consents settings list from a header, a description, an optional footer and a table
 * title, followed by the consent items. The list stays live because it is rebuilt each time the
 * consents holder emits.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal

import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.table.TableTitleModel

class ConsentsList(
    private val header: ButtonHeader,
    private val description: SecondaryTextRow,
    private val footer: PickerWidget?,
    private val consentsHeader: TableTitleModel,
    val consents: StateHolder<List<Any?>>
) : ItemList(
    items = FlowFactory.createStateFromFlow(
        defValue = consents.flow.mapLatest { list ->
            buildList {
                // filterNotNull drops nulls, so a missing footer or a null consent entry just
                // vanishes. The order stays header, description, footer, title, then the consents.
                add(header)
                add(description)
                add(footer)
                add(consentsHeader)
                addAll(list)
            }.filterNotNull()
        },
        initialValue = buildList {
            add(header)
            add(description)
            add(footer)
            add(consentsHeader)
            // Seeds the state from the holder's current value, so the list is complete before the
            // flow first emits.
            addAll(consents.current)
        }.filterNotNull()
    )
)

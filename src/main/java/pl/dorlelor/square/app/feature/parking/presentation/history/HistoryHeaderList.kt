/*
 * Builds the header part of the history list as a state whose items are the header, the search
 * input and, when one is set, the clear-filter button.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history

import kotlinx.coroutines.flow.flow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputItem

class HistoryHeaderList(
    private val header: ButtonHeader,
    private val search: InputItem,
    private val clearFilterButton: StateHolder<Button?>,
) : ItemListModel(
    items = FlowFactory.createStateFromFlow(
        defValue = flow {
            /**
             * Each emission of the clear-filter holder rebuilds the whole list. listOfNotNull
             * drops a null button, so the button appears only while the holder carries one.
             */
            clearFilterButton.flow.collect { clearButton ->
                emit(
                    listOfNotNull(
                        header,
                        search,
                        clearButton,
                    )
                )
            }
        },
        initialValue = listOf(
            header,
            search,
        )
    ),
)

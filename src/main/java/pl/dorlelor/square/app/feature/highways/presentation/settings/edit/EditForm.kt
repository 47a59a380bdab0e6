/*
 * Groups a header, a description row and an account picker into a form that is both an item
 * provider and an error container and source. items always returns these three rows in fixed
 * order, and children reports only the picker. details exposes a state holder that starts empty.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class EditForm internal constructor(
    private val header: ButtonHeader,
    private val description: AbstractTextRow,
    private val accountPicker: PickerWidget,
    val buttons: EditButtons,
) : ItemsProvider, ErrorContainer, ErrorSource {
    /**
     * This holder is created empty and never written in this class; it is only exposed read-only
     * through details.
     */
    private val state = createEmptyHolder<Any?>()
    override val parent: ErrorSource = this
    private val formItems: List<StateProvider> = listOf(
        header,
        description,
        accountPicker,
    )

    override val items: List<StateProvider> get() = formItems

    /**
     * buttons is in neither items nor children, so whoever lays out the form must place it
     * separately.
     */
    override val children: List<PickerWidget> get() = listOf(accountPicker)

    override val details: ReadOnlyStateHolder<*> get() = state
}

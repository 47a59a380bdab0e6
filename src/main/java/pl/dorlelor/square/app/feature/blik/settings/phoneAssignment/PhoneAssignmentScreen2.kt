/*
 * Describes the phone-assignment screen as list sections plus a separate confirm/cancel pair, and
 * makes the screen the root of its own error handling. Only the regulations and infotip sections
 * are list items. Errors report the screen as parent and use an empty details holder, with the
 * regulations checkbox, if any, as the only child.
 */
package pl.dorlelor.square.app.feature.blik.settings.phoneAssignment

import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem

class PhoneAssignmentScreen2(
    private val regulations: RegulationsSection,
    private val infotip: SingleItemSection,
    val buttons: ButtonPair
) : ItemsHolder,
    ErrorContainer,
    ErrorSource {

    private val errorState = createEmptyHolder<Any?>()

    override val parent: ErrorSource = this

    /**
     * A getter, so the list is rebuilt on each read; the buttons are not part of it.
     */
    override val items get() = listOf(regulations, infotip)

    /**
     * The qualifier selects ErrorContainer's reset among the supertypes.
     */
    override fun reset() = super<ErrorContainer>.reset()

    override val details get() = errorState

    /**
     * Empty when there is no selection or it has no checkbox.
     */
    override val children get() = listOfNotNull(regulations.selection?.checkbox)

    /**
     * Rows come in fixed order (title, input, disclaimer, bordered, entries, selection) with nulls
     * dropped; only title, disclaimer and selection set gives exactly those three.
     */
    class RegulationsSection(
        private val title: ButtonHeader,
        private val input: TextInputModel? = null,
        private val disclaimer: AbstractTextRow,
        private val bordered: BorderedTextItem? = null,
        private val entries: List<StateProvider>?,
        val selection: DescribedSelectionItem?
    ) : ItemList(listOfNotNull(title, input, disclaimer, bordered) + (entries ?: emptyList()) + listOfNotNull(selection))

    /**
     * A null item yields an empty section.
     */
    class SingleItemSection(
        private val item: BorderedTextItem?,
        override val spacing: ListItemSpacing = ListItemSpacing.presetNoMargin()
    ) : ItemListModel(listOfNotNull(item))

    class ButtonPair(
        private val confirm: Button,
        private val cancel: Button
    ) : ItemsProvider {
        // Built once at construction, with confirm first.
        override val items = listOf(confirm, cancel)
    }
}

/*
 * Base for a list section that holds a show-more label and a state holder of an item list model.
 * Subclasses supply formConfig. formSettings exposes the empty flag. The flag and items both start
 * from createReadOnlyValue, with false and an empty list. The secondary constructors build the
 * model from a list of rows, or from texts turned into rows.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow

abstract class EmptyStateSection(
    val showMoreText: RichText,
    private val emptyStateSectionModel: StateHolder<ItemListModel>
) : ErrorStateList {

    val items: StateHolder<List<StateProvider>> =
        FlowFactory.createReadOnlyValue(emptyList())
    private val isEmpty: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(false)

    abstract val formConfig: GuardedTask?

    val formSettings get() = isEmpty
    val emptyState get() = emptyStateSectionModel

    constructor(showMoreText: RichText, emptyItems: List<StateProvider>) : this(
        showMoreText = showMoreText,
        emptyStateSectionModel = FlowFactory.createReadOnlyValue(ItemListModel(emptyItems))
    )

    /**
     * listOfNotNull drops the header when headerText is null, leaving only the TaggedFlagRow. With
     * both texts, the ButtonHeader comes before the row.
     */
    constructor(
        showMoreText: RichText,
        headerText: RichText? = null,
        emptyItemsText: RichText
    ) : this(
        showMoreText = showMoreText,
        listOfNotNull(
            headerText?.let { ButtonHeader(it) },
            TaggedFlagRow(emptyItemsText)
        )
    )
}

package pl.dorlelor.square.app.feature.user.profile.context.interaction

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.selection.CheckboxListItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionControl

/**
 * A context row's selection control (the radio or heart the context mapper gave it, held as the row's borderBehaviour)
 * as the resolvers read and write it: testTag is the control's selected flag. Rows are the list's CheckboxListItems,
 * their children the nested context items.
 */
internal class ContextSelectionMark(control: SelectionControl) {
    @Suppress("UNCHECKED_CAST")
    val testTag: StateHolder<Boolean> = control.selected as StateHolder<Boolean>
}

/** A row's own mark. */
internal val CheckboxListItem.selection: ContextSelectionMark? get() = borderBehaviour?.let(::ContextSelectionMark)

/** A child item's mark and the action it sends, as the resolvers read them from the row's children. */
internal val StateProvider.borderBehaviour: ContextSelectionMark? get() = (this as? CheckboxListItem)?.selection
internal val StateProvider.clickId get() = (this as? CheckboxListItem)?.clickId

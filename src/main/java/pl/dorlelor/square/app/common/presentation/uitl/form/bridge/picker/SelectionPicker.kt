/*
 * Builds a multi-select list of checkbox items, with an optional "all" header checkbox; each one
 * is a CheckboxBridge fed by its own one-slot shared flow. selectionFlow combines every item's
 * checked state into the list of picked placeholders, or null when none is picked. Once
 * scopeProvider attaches a scope, two collectors keep the header and the items in sync in both
 * directions. Declaration order matters, because items and header must exist before
 * selectionFlow's initializer runs. picker presents the header content followed by the header row
 * and item rows.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.ListWithHeader
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.lib.translations.Translations

class SelectionPicker(
    initialItems: List<IdentifiablePlaceholder> = emptyList(),
    initialPick: List<IdentifiablePlaceholder> = emptyList(),
    convertToItem: (item: IdentifiablePlaceholder, isSelected: Boolean, onClick: () -> Unit) -> DefaultSpacingSelectionItem,
    convertToHeader: (List<IdentifiablePlaceholder>) -> Any,
    useHeader: Boolean = true,
    testTag: Tag,
    scopeProvider: ChangeNotifier,
) {

    private val headerItem: StateHolder<Any> = FlowFactory
        .createReadOnlyValue(convertToHeader(initialPick))

    /**
     * Compares sizes only. With 3 items, 0 or 3 picked gives true and 2 picked gives false.
     */
    private val allSelected = initialPick.isEmpty() || initialItems.size == initialPick.size

    private val header: CheckboxBridge? =
        if (useHeader) {
            (MutableSharedFlow<IdentifiablePlaceholder>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )).let { flow ->
                CheckboxBridge(
                    initialItem = IdentifiablePlaceholder.create(),
                    selectionFlow = flow,
                    isEnabled = true,
                    convertToItem = { item ->
                        DefaultSpacingSelectionItem(
                            checkbox = ToggleSwitchItem(
                                isChecked = allSelected,
                                toggle = { flow.tryEmit(item) }
                            ),
                            description = Translations.common.all
                        )
                    },
                    languageCode = scopeProvider
                )
            }
        } else null

    /**
     * Each item gets a private flow, and its onClick emits the original item. The initial checked
     * look comes from initialPick.contains.
     */
    private val items: List<CheckboxBridge> = initialItems.map { item ->
        (MutableSharedFlow<IdentifiablePlaceholder>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )).let { flow ->
            CheckboxBridge(
                initialItem = item,
                selectionFlow = flow,
                isEnabled = true,
                convertToItem = { it ->
                    convertToItem(it, initialPick.contains(it), { flow.tryEmit(item) })
                },
                languageCode = scopeProvider
            )
        }
    }

    /**
     * Null when useHeader is false. That null is still placed first in the picker's item list.
     */
    private val headerSelection = header?.model as DefaultSpacingSelectionItem?

    val selectionFlow = ValidationStateSource { createCombinedFlow() }
        .also { state ->

            // Every item starts checked when nothing or everything is picked
            if (allSelected) {
                // Runs at construction, before any scope is attached, so the items start checked
                // without notifying the header collector.
                items.forEach {
                    it.setChecked(true)
                }
            }

            // Both collectors are launched in the scope that attach passes in, so they run only as
            // long as that scope does.
            scopeProvider.attach {
                // This automatically updates item check state when main header
                // checkbox value (un)selects item values
                header?.changesSource?.valueFlow?.onEach {
                    // Each header value is cast to Boolean and copied to every item. Unchecking
                    // "all" therefore clears every item.
                    items.forEach { item ->
                        item.setChecked(it as Boolean)
                    }
                }?.launchIn(it)

                // This automatically updates header checkbox checked state
                // when user (un)selects item value
                createCombinedFlow().onEach {
                    // Reads the header row's isChecked holder. It is null when there is no header,
                    // and then only the header content is refreshed.
                    val selectAll = ((header?.model as DefaultSpacingSelectionItem?)?.checkbox?.isChecked)
                    if (selectAll != null) {
                        // With 4 items, 4 picked writes true and 3 picked writes false. No picks
                        // arrive as null, which also writes false.
                        StateAccessors.write(selectAll, it != null && it.size == initialItems.size)
                    }
                    // The header content is recomputed from the current picks, using an empty list
                    // when none is picked.
                    StateAccessors.write(headerItem, convertToHeader(it ?: emptyList()))
                }.launchIn(scope = it)
            }
        }

    /**
     * Must follow the items initializer. It reads each bridge's model as a selection row.
     */
    private val itemSelections = items.map { it.model as DefaultSpacingSelectionItem }

    val picker: ListWithHeader<DefaultSpacingSelectionItem?> =
        ListWithHeader(
            header = headerItem,
            items = FlowFactory.createReadOnlyValue((listOf(headerSelection) + itemSelections)),
            testTag = testTag
        )

    /** [picker], in the call form the parking history filters take it by. */
    fun toListWithHeader(): ListWithHeader<DefaultSpacingSelectionItem?> = picker

    //region Flows

    private fun createCombinedFlow(): Flow<List<IdentifiablePlaceholder>?> {
        // Drops every value that is not an IdentifiablePlaceholder. takeIf turns an empty result
        // into null, so "nothing picked" is always null rather than an empty list.
        return combine(items.map { it.checkedSource.validationState }) { arr ->
            arr.asList().filterIsInstance<IdentifiablePlaceholder>().takeIf { it.isNotEmpty() }
        }
    }
    //endregion
}

/*
 * Builds and drives a ticket-purchase form that walks a menu tree level by level. loadMenu stores
 * the tickets and sets up a type control for the root, loadTree adds a category control for a
 * chosen node, and onTreeSelected appends a picker for nodes with several children. Each control
 * or picker is kept in the ordered selections list, keyed by its widget id, and publishItems turns
 * that list into the items flow. A pick at a level whose entry is found cuts off the entries after
 * it before new ones are added. When a node with ticket ids and no picker is reached,
 * filterTickets writes the matching offers, tagged with the picked merchant's name, to results.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketsMenuTree
import pl.dorlelor.square.app.feature.tickets.Tree
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketListMapper
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseTarget
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain.ParentPickerChain
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain.TicketTypeChain
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.lib.translations.Translations

class PurchaseFormPresenter(
    private val lifecycle: Lifecycle,
    private val ticket: PurchasedTickets.Ticket?,
) {
    /**
     * Starts with no cities, since the wrapper's items default to an empty list; its row id is
     * PurchaseTarget.CancelTarget.
     */
    val cityPicker = PickerBridge3<PurchasedTickets.City, Any>(
        label = Translations.TicketsTranslations.purchase.cityText,
        hint = Translations.TicketsTranslations.purchase.cityText,
        labelMapper = CityLabelMapper,
        onStack = lifecycle.onStack,
        target = PurchaseTarget.CancelTarget,
    )
    /**
     * Read by filterTickets: the merchant selected here, or null when none is, supplies the name
     * passed to the ticket mapper; its row id is PurchaseTarget.DoneTarget.
     */
    val merchantPicker = PickerBridge3<PurchasedTickets.City.TicketMerchant, Any>(
        label = Translations.TicketsTranslations.purchase.merchantText,
        hint = Translations.TicketsTranslations.purchase.merchantText,
        labelMapper = MerchantLabelMapper,
        onStack = lifecycle.onStack,
        target = PurchaseTarget.DoneTarget,
    )

    val selection = FlowFactory.createReadOnlyValue<Any?>(null)
    /**
     * Ordered form entries, top level first; each entry's widgetId is the node or picker id that
     * onTreeSelected, loadTree and applyPick look entries up by.
     */
    private val selections = mutableListOf<FormSource>()

    val items = FlowFactory.createReadOnlyValue<List<Any>>(emptyList())
    /**
     * Set only by loadMenu, so filterTickets finds nothing until a menu has been loaded.
     */
    private var tickets: List<Ticket> = emptyList()
    /**
     * Ticket offers for the node reached; emptied whenever a menu or tree is loaded again.
     */
    val results = FlowFactory.createReadOnlyValue<List<Any>>(emptyList())

    // Child on the path to the edited ticket, or the first child when there is none.
    private fun findSelectedChild(root: Tree): Tree {
        val selectedKeys = root.findPathToTicket(ticket?.ticketId)

        // With no edited ticket, or no match among the direct children, this falls back to the
        // first child, so root needs at least one child or first() throws NoSuchElementException.
        return selectedKeys
            .firstOrNull { root.children.contains(it) }
            ?: root.children.first()
    }

    /**
     * A node gets its own picker only when it offers a real choice and holds no tickets itself:
     * two children and no ticket ids gives true, while a single child, or two children plus any
     * ticket id, gives false.
     */
    private fun hasPickableChildren(tree: Tree?): Boolean {
        return tree != null && tree.children.size > 1 && tree.ticketsIds.isEmpty()
    }

    /**
     * Wraps the children of a level in a single-choice form; each option's label text gets an id
     * built as the level label's label, an underscore, then the child's id.
     */
    private fun createSelectionState(
        label: RichText,
        trees: List<Tree>,
        initialSelection: Tree?,
    ): CheckboxFormBridge {
        return CheckboxFormBridge(
            onStack = lifecycle.onStack,
            options = trees,
            optionLabel = {
                TextNodeFactory.createPlainText(it.name, "${label.label}_${it.id}")
            },
            initialSelection = initialSelection,
        )
    }

    /**
     * Returns null for nodes without a real choice; toListItems then drops the entry, so the level
     * stays in selections but is not shown.
     */
    private fun buildListSelection(
        tree: Tree?,
        label: RichText,
        state: CheckboxFormBridge,
    ): SegmentedControlModel? {
        return if (tree != null && hasPickableChildren(tree)) {
            SegmentedControlModel(
                entity = tree,
                label = label,
                layout = state.layout,
                itemSpacing = ListItemSpacing.presetMarginNone(),
            )
        } else {
            null
        }
    }

    /**
     * Null only for a null node; the row id is TreeTarget(tree), which becomes the entry's
     * widgetId once buildPicker wraps it.
     */
    private fun createPicker(tree: Tree?): PickerBridge3? {
        if (tree == null) {
            return null
        }

        // The first child decides the caption: a zone child gives the zone text, while any other
        // child, or no child at all, gives the kind text.
        val isZone = tree.children.firstOrNull()?.isZone == true
        val label = if (isZone) {
            Translations.TicketsTranslations.purchase.ticketPicker.zoneText
        } else {
            Translations.TicketsTranslations.purchase.ticketPicker.kindText
        }

        // Preselects the direct child lying on the path to the edited ticket; stays null when no
        // such child is found, so nothing is preselected.
        val itemToSelect = tree.findPathToTicket(ticket?.ticketId)
            .firstOrNull { tree.children.contains(it) }

        return PickerBridge3(
            label = label,
            hint = label,
            labelMapper = TreeLabelMapper,
            items = tree.children,
            itemToSelect = itemToSelect,
            onStack = lifecycle.onStack,
            target = PurchaseTarget.TreeTarget(tree),
        )
    }

    /**
     * Builds the category control for a node; unlike buildPicker it ignores ticket ids, so a node
     * with tickets and several children still gets one.
     */
    private fun buildLevel(tree: Tree): FormSource.ModelSource? {
        // Zero or one child means no choice, and this check also keeps findSelectedChild from
        // calling first() on an empty list.
        if (tree.children.size <= 1) {
            return null
        }

        val label = Translations.TicketsTranslations.purchase.ticketPicker.categoryText
        val state = createSelectionState(
            label = label,
            trees = tree.children,
            initialSelection = findSelectedChild(tree),
        )

        val hasNext = SegmentedControlModel(
            entity = tree,
            label = label,
            layout = state.layout,
            itemSpacing = ListItemSpacing.presetMarginNone(),
        )

        return FormSource.ModelSource(
            widgetId = tree,
            uiModel = FlowFactory.createReadOnlyCell(hasNext),
            state = state,
        )
    }

    /**
     * Wraps a picker in a form entry keyed by the picker's row id, that is TreeTarget(tree), or
     * returns null when hasPickableChildren is false.
     */
    private fun buildPicker(tree: Tree): FormSource.BridgeSource? {
        return (if (hasPickableChildren(tree)) createPicker(tree) else null)?.let {
            FormSource.BridgeSource(
                widgetId = it.id,
                bridge = it,
            )
        }
    }

    /**
     * Keeps the order of selections so levels show top-down; a level control whose model is null
     * is dropped by mapNotNull, while each picker entry yields one list.
     */
    private fun toListItems(list: List<FormSource>): List<Any> {
        return list.mapNotNull { item ->
            when (item) {
                is FormSource.ModelSource -> {
                    (item.uiModel.readCurrent() as SegmentedControlModel?)?.let { to ->
                        ItemListModel(items = listOf(to))
                    }
                }

                is FormSource.BridgeSource -> {
                    ItemList(listOf(item.bridge.model))
                }
            }
        }
    }

    /**
     * Needed after any change to selections, since the items flow only sees the copy made here.
     */
    private fun publishItems() {
        items.writeCurrent(toListItems(selections.toList()))
    }

    fun clearResults() {
        results.writeCurrent(emptyList())
    }

    /**
     * Cuts off entries deeper than the one the pick came from, then either adds a picker for tree
     * and stops, or, when tree offers no choice, walks into its first child, or at a node with no
     * children filters its tickets.
     */
    suspend fun onTreeSelected(tree: Tree, model: Placeholder?) {
        // model is the widget id of the entry that was picked in; null or an unknown id gives -1,
        // so nothing is removed.
        val index = selections.indexOfFirst { it.widgetId == model }
        if (index >= 0 && index < selections.size) {
            selections.subList(index + 1, selections.size).clear()
        }

        // Example: node A with one child B, and B with three children and no tickets:
        // buildPicker(A) is null, so the call recurses into B with a null model, where a picker
        // for B is added and published and the walk stops.
        val source = buildPicker(tree)
        if (source != null) {
            selections.add(source)
            publishItems()
            ParentPickerChain(source, this, lifecycle.onStack)
        }

        if (source == null && tree.children.isNotEmpty()) {
            onTreeSelected(tree.children.first(), null)
        } else if (tree.ticketsIds.isNotEmpty()) {
            filterTickets(tree)
        }

        // A truncation with no new picker has not been published yet, so the shorter list is
        // pushed here; calls with a null model never publish at this point.
        if (source == null && index >= 0) {
            publishItems()
        }
    }

    /**
     * Reloads from tree downward: keeps only the level control keyed by selected, drops every
     * picker and publishes once at the end.
     */
    suspend fun loadTree(tree: Tree, selected: Tree?) {
        results.writeCurrent(emptyList())
        // Every BridgeSource goes; a ModelSource stays only if its node is selected, so the
        // control the choice was made in survives.
        selections.removeAll { source ->
            when (source) {
                is FormSource.BridgeSource -> true
                is FormSource.ModelSource -> source.widgetId != selected
            }
        }

        val level = buildLevel(tree)
        if (level != null) {
            selections.add(level)
            ParentPickerChain(level, this, lifecycle.onStack)
        }

        // With no category control, the first child is opened with tree as the model, so
        // onTreeSelected cuts off whatever follows an entry keyed by tree.
        if (level == null && tree.children.isNotEmpty()) {
            onTreeSelected(tree.children.first(), tree)
        } else if (tree.ticketsIds.isNotEmpty()) {
            filterTickets(tree)
        }

        publishItems()
    }

    /**
     * Shows offers for tree's own ticket ids from the list stored by loadMenu; a node with no
     * ticket ids yields an empty filtered list.
     */
    suspend fun filterTickets(tree: Tree) {
        val ticketsFiltered = tickets.filter { tree.ticketsIds.contains(it.id) }
        val merchant = merchantPicker.getSelectedItem()
        // The merchant name is null when nothing is picked in the merchant picker.
        results.writeCurrent(TicketListMapper.mapTicketOffers(ticketsFiltered, merchant?.name))
    }

    /**
     * Entry point: stores the menu's tickets, then either goes straight into the only child or
     * sets up the type control for the root's children.
     */
    suspend fun loadMenu(menu: TicketsMenuTree) {
        val tree = menu.tree
        tickets = menu.tickets
        results.writeCurrent(emptyList())

        // A single branch needs no type choice: its child is loaded with the root as selected, and
        // selections is not cleared on this path.
        if (tree.children.size == 1) {
            loadTree(tree.children.first(), tree)
            return
        }

        val label = Translations.TicketsTranslations.purchase.ticketPicker.typeText
        val state = createSelectionState(
            label = label,
            trees = tree.children,
            initialSelection = findSelectedChild(tree),
        )

        // Null when the root holds ticket ids itself, so no type control is shown, though the
        // entry is still stored.
        val hasNext = buildListSelection(tree, label, state)

        val typeSource = FormSource.ModelSource(
            widgetId = tree,
            uiModel = FlowFactory.createReadOnlyCell(hasNext),
            state = state,
        )
        // Replaces any earlier form with just the type entry; items are not published here.
        selections.clear()
        selections.add(typeSource)

        TicketTypeChain(typeSource.uiModel, typeSource.state, this, lifecycle.onStack)
    }

    /**
     * Does nothing when no entry has this id or the matching entry is a level control, since as?
     * then yields null.
     */
    fun applyPick(entity: Placeholder, pick: Tree) {
        val source = selections.firstOrNull { it.widgetId == entity } as? FormSource.BridgeSource

        source?.bridge?.updatePick(pick, true)
    }
}

// The widget kit under the generic argument forms this presenter builds its levels with.

/**
 * A label picker (PickerBridge3) over [items] with [itemToSelect] picked, shown as a captioned row whose id is [target]:
 * the purchase screen hands the row's id back when the row is clicked (the city row opens the city picker, the
 * merchant row the merchant picker, a tree row that level's picker).
 */
@Suppress("FunctionName")
private fun <T : IdentifiablePlaceholder, R> PickerBridge3(
    label: RichText,
    hint: RichText,
    labelMapper: (T) -> RichText,
    items: List<T> = emptyList(),
    itemToSelect: T? = null,
    onStack: ChangeNotifier,
    target: R,
): PickerBridge3 = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3(
    label = label,
    placeholder = hint,
    labelExtractor = labelMapper,
    items = items,
    initialItem = itemToSelect,
    lifecycle = onStack,
).apply {
    // target must be a Placeholder at runtime or the cast throws ClassCastException; the pick
    // label casts each value back to T before calling labelMapper.
    @Suppress("UNCHECKED_CAST")
    showPickIn(
        CaptionedField(
            caption = label,
            hintText = hint,
            isEnabled = uiModel.isEnabled,
            errorMessage = placeholder.errorMessage,
            id = target as Placeholder,
        ),
    ) { labelMapper(it as T) }
}

/** The row's id: the target the picker was built with. */
private val PickerBridge3.id: Placeholder get() = placeholder.id

/** The merchant picked in the merchant picker. */
private fun PickerBridge3.getSelectedItem() = selectedValue as PurchasedTickets.City.TicketMerchant?

/** A single-choice form over [options], labelled by [optionLabel], with [initialSelection] checked. */
private fun CheckboxFormBridge(
    onStack: ChangeNotifier,
    options: List<Tree>,
    optionLabel: (Tree) -> RichText,
    initialSelection: Tree?,
) = CheckboxFormBridge(scope = onStack, items = options, itemLabel = optionLabel, defaultItem = initialSelection)

/** A level's segmented control: the level's node is its id, [layout] its options. */
private fun SegmentedControlModel(
    entity: Tree,
    label: RichText,
    layout: pl.dorlelor.square.app.widget.SelectFieldWithHeader,
    itemSpacing: ListItemSpacing,
) = SegmentedControlModel(id = entity, title = label, radioGroup = layout, spacing = itemSpacing)

/** The type chain over the level's model holder (a ModelSource holds it untyped). */
@Suppress("UNCHECKED_CAST")
private fun TicketTypeChain(
    pickerModel: StateHolder<*>,
    pickerBridge: CheckboxFormBridge,
    bridge: PurchaseFormPresenter,
    scopeProvider: ChangeNotifier,
) = TicketTypeChain(pickerModel as StateHolder<SegmentedControlModel?>, pickerBridge, bridge, scopeProvider)

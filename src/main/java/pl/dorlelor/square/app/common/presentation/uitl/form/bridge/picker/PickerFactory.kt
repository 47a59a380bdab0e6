/*
 * Builds PickerBridge instances for products, accounts and IntValue items, all with the same
 * wiring. Each builder makes a drop-oldest shared flow that the PickerWidget feeds on every pick,
 * plus one error state and one enabled state. It passes those same two state objects to the
 * widget, to both IconPickers and to every dropdown it builds. Errors come back through a
 * CallbackErrorReceiver that wraps an ErrorRegistry over an ItemSubmitter of the widget. The
 * builders differ only in their casts, their row and dropdown mappers and the texts that fill the
 * two IconPickers; the object at the end forwards to them.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.mutableValueOf
import pl.dorlelor.square.app.common.mapper.accountDropdown
import pl.dorlelor.square.app.common.mapper.accountOption
import pl.dorlelor.square.app.common.mapper.productDropdown
import pl.dorlelor.square.app.common.mapper.productDropdownWithCaption
import pl.dorlelor.square.app.common.mapper.productRow
import pl.dorlelor.square.app.common.mapper.productRowAlt
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem

/**
 * Builds a product picker: rows come from productRow and dropdowns from productDropdown, each
 * tagged with parentTestTag plus the item index. Every item that reaches the widget callback or
 * the mappers must be a BaseProduct, or the cast throws ClassCastException.
 */
fun createProductPicker(
    scopeProvider: ChangeNotifier,
    caption: RichText? = null,
    parentTestTag: Tag,
    initialItems: List<IdentifiablePlaceholder> = emptyList(),
    initialValue: BaseProduct? = null,
    tooltipText: RichText? = null,
    tooltipAuxText: RichText? = null,
    apiFieldName: String = "none",
    enabled: Boolean = true
): PickerBridge {
    // tryEmit on this flow never suspends. With one extra slot and DROP_OLDEST, two picks made
    // before the collector runs keep only the second. With replay 0, a pick made while nothing
    // collects is lost.
    val productFlow = MutableSharedFlow<BaseProduct>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    // One error state, shared by the widget and every IconPicker built below, so all of them hold
    // the same object.
    val stateFlow = mutableValueOf<RichText?>(null)
    // Starts from enabled and, like the error state, is one object shared by the widget and every
    // IconPicker here.
    val enableFlow = mutableValueOf(enabled)

    // The callback pushes each picked item into productFlow; the widget's test tag is
    // parentTestTag with the suffix picker.
    val pickerWidget = PickerWidget(
        widgetTestTag = parentTestTag.withSuffix("picker"),
        enableFlow = enableFlow,
        errorFlow = stateFlow,
        apiFieldName = apiFieldName) { item -> productFlow.tryEmit(item as BaseProduct) }

    // The registry wraps an ItemSubmitter over the widget and is itself wrapped by the
    // CallbackErrorReceiver that goes to PickerBridge.
    val pickerAction = ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pickerWidget))

    // With a caption set, the caption leads and the text moves to the second line.
    val primaryTooltip = if (caption == null) tooltipAuxText else caption
    // For example, caption Product with tooltipAuxText Choose gives Product then Choose; with no
    // caption it gives Choose and a null second text.
    val secondaryTooltip = if (caption != null) tooltipAuxText else null

    val tooltip = IconPicker(primaryTooltip, secondaryTooltip, tooltipAuxFmt = parentTestTag.name).apply {
        assignDoneNotifier(stateFlow)
        assignChangeNotifier(enableFlow)
    }

    // Follows the same rule as the tooltip but uses tooltipText, so the two IconPickers differ
    // only in that text; it goes to PickerBridge just ahead of tooltip.
    val switched = IconPicker(if (caption == null) tooltipText else caption, if (caption != null) tooltipText else null, tooltipAuxFmt = parentTestTag.name).apply {
        assignDoneNotifier(stateFlow)
        assignChangeNotifier(enableFlow)
    }

    val handler = CallbackErrorReceiver(pickerAction)
    // PickerBridge gets, in this order: the widget, the pick flow, a row mapper and a dropdown
    // mapper (both called with the item and its index), the two IconPickers, the initial list and
    // value, the error handler and the scope notifier.
    return PickerBridge(
        pickerWidget,
        productFlow,
        { item, index ->
            val tag = parentTestTag.withIndex(index)
            // Rows get neither shared state; only dropdowns and IconPickers are tied to them.
            productRow(item as BaseProduct, tag)
        },
        { item, index ->
            val tag = parentTestTag.withIndex(index)
            // caption and enabled are read once here, when the builder runs; the shared states are
            // assigned to each dropdown afterwards.
            productDropdown(item as BaseProduct, tag, caption, enabled).apply {
                assignDoneNotifier(stateFlow)
                assignChangeNotifier(enableFlow)
            }
        },
        switched,
        tooltip,
        initialItems,
        initialValue,
        handler,
        scopeProvider)
}

/**
 * Has the same wiring as createProductPicker and differs only in its mappers, productRowAlt and
 * productDropdownWithCaption, so a change to the shared wiring has to be made in every builder
 * here.
 */
fun createProductPickerAlt(
    scopeProvider: ChangeNotifier,
    caption: RichText? = null,
    parentTestTag: Tag,
    initialItems: List<IdentifiablePlaceholder> = emptyList(),
    initialValue: BaseProduct? = null,
    tooltipText: RichText? = null,
    tooltipAuxText: RichText? = null,
    apiFieldName: String = "none",
    enabled: Boolean = true
): PickerBridge {
    // Uses the same drop-oldest, no-replay flow as createProductPicker.
    val productFlow = MutableSharedFlow<BaseProduct>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val stateFlow = mutableValueOf<RichText?>(null)
    val enableFlow = mutableValueOf(enabled)

    val pickerWidget = PickerWidget(
        widgetTestTag = parentTestTag.withSuffix("picker"),
        enableFlow = enableFlow,
        errorFlow = stateFlow,
        apiFieldName = apiFieldName) { item -> productFlow.tryEmit(item as BaseProduct) }

    val pickerAction = ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pickerWidget))

    // With a caption set, the caption leads and the text moves to the second line.
    val primaryTooltip = if (caption == null) tooltipAuxText else caption
    val secondaryTooltip = if (caption != null) tooltipAuxText else null

    val tooltip = IconPicker(primaryTooltip, secondaryTooltip, tooltipAuxFmt = parentTestTag.name).apply {
        assignDoneNotifier(stateFlow)
        assignChangeNotifier(enableFlow)
    }

    val switched = IconPicker(if (caption == null) tooltipText else caption, if (caption != null) tooltipText else null, tooltipAuxFmt = parentTestTag.name).apply {
        assignDoneNotifier(stateFlow)
        assignChangeNotifier(enableFlow)
    }

    val handler = CallbackErrorReceiver(pickerAction)
    return PickerBridge(
        pickerWidget,
        productFlow,
        { item, index ->
            val tag = parentTestTag.withIndex(index)
            productRowAlt(item as BaseProduct, tag)
        },
        { item, index ->
            val tag = parentTestTag.withIndex(index)
            productDropdownWithCaption(item as BaseProduct, tag, caption, enabled).apply {
                assignDoneNotifier(stateFlow)
                assignChangeNotifier(enableFlow)
            }
        },
        switched,
        tooltip,
        initialItems,
        initialValue,
        handler,
        scopeProvider)
}

/**
 * Builds an account picker whose items must all be AccountBase. It takes no caption: nameText
 * leads both IconPickers, nipText fills the tooltip and regionNumbersText fills the switched one.
 */
fun createAccountPicker(
    scopeProvider: ChangeNotifier,
    parentTestTag: Tag,
    initialItems: List<IdentifiablePlaceholder> = emptyList(),
    initialValue: AccountBase? = null,
    regionNumbersText: RichText? = null,
    nipText: RichText? = null,
    nameText: RichText? = null,
    apiFieldName: String = "none",
    enabled: Boolean = true
): PickerBridge {
    val accountFlow = MutableSharedFlow<AccountBase>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val stateFlow = mutableValueOf<RichText?>(null)
    val enableFlow = mutableValueOf(enabled)

    val pickerWidget = PickerWidget(
        widgetTestTag = parentTestTag.withSuffix("picker"),
        enableFlow = enableFlow,
        errorFlow = stateFlow,
        apiFieldName = apiFieldName) { account -> accountFlow.tryEmit(account as AccountBase) }

    val pickerAction = ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pickerWidget))

    // With a name set, the name leads and the text moves to the second line.
    val primaryTooltip = if (nameText == null) nipText else nameText
    // For example, nameText Name with nipText NIP gives Name then NIP; without nameText it gives
    // NIP alone.
    val secondaryTooltip = if (nameText != null) nipText else null

    val tooltip = IconPicker(primaryTooltip, secondaryTooltip, tooltipAuxFmt = parentTestTag.name).apply {
        assignDoneNotifier(stateFlow)
        assignChangeNotifier(enableFlow)
    }

    // Uses regionNumbersText where the product builders use tooltipText.
    val switched = IconPicker(if (nameText == null) regionNumbersText else nameText, if (nameText != null) regionNumbersText else null, tooltipAuxFmt = parentTestTag.name).apply {
        assignDoneNotifier(stateFlow)
        assignChangeNotifier(enableFlow)
    }

    val handler = CallbackErrorReceiver(pickerAction)
    return PickerBridge(
        pickerWidget,
        accountFlow,
        { item, index ->
            val tag = parentTestTag.withIndex(index)
            accountOption(item as AccountBase, tag)
        },
        { item, index ->
            val tag = parentTestTag.withIndex(index)
            // accountDropdown takes no caption or enabled flag; here it gets the error and enable
            // states only through the two assign calls.
            accountDropdown(item as AccountBase, tag).apply {
                assignDoneNotifier(stateFlow)
                assignChangeNotifier(enableFlow)
            }
        },
        switched,
        tooltip,
        initialItems,
        initialValue,
        handler,
        scopeProvider)
}

/**
 * createProductPicker under the names the billings presenters pass: the notifier, the label (also the
 * test tag), the text shown while the list is empty and the prompt.
 */
fun createProductPicker(remote: ChangeNotifier, label: RichText, placeholder: RichText, choose: RichText): PickerBridge =
    createProductPicker(scopeProvider = remote, caption = label, parentTestTag = label, tooltipText = placeholder, tooltipAuxText = choose)

/**
 * The BLIK settings' account picker, under the names they pass: a picker of the customer's products (BaseProduct, as the
 * related account form binds and submits them) with the title (the caption, also the test tag), the report message
 * shown while there is no account to pick and the label prompting a pick.
 */
fun createAccountPicker(observable: ChangeNotifier, title: RichText, report: RichText, label: RichText): PickerBridge =
    createProductPicker(scopeProvider = observable, caption = title, parentTestTag = title, tooltipText = report, tooltipAuxText = label)

/** createIntValuePicker under the names the billings presenters pass. */
fun createIntValuePicker(remote: ChangeNotifier, label: RichText, placeholder: RichText, valueMapping: (IntValue) -> RichText): PickerBridge =
    createIntValuePicker(scopeProvider = remote, parentTestTag = label, caption = label, tooltipText = placeholder, convert = valueMapping)

/**
 * Builds a picker of IntValue items and turns each value into text with convert. Unlike the other
 * builders, initialItems is typed List<IntValue>, and rows and dropdowns are built inline rather
 * than by mapper functions.
 */
fun createIntValuePicker(
    scopeProvider: ChangeNotifier,
    parentTestTag: Tag,
    caption: RichText? = null,
    apiFieldName: String = "none",
    initialItems: List<IntValue> = emptyList(),
    initialValue: IntValue? = null,
    tooltipText: RichText? = null,
    tooltipAuxText: RichText? = null,
    enabled: Boolean = true,
    convert: (IntValue) -> RichText
): PickerBridge {
    val valueFlow = MutableSharedFlow<IntValue>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val stateFlow = mutableValueOf<RichText?>(null)
    val enableFlow = mutableValueOf(enabled)

    val pickerWidget = PickerWidget(
        widgetTestTag = parentTestTag.withSuffix("picker"),
        enableFlow = enableFlow,
        errorFlow = stateFlow,
        apiFieldName = apiFieldName) { item -> valueFlow.tryEmit(item as IntValue) }

    val notifier = ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pickerWidget))

    // With a caption set, the caption leads and the text moves to the second line.
    val primaryTooltip = if (caption == null) tooltipAuxText else caption
    val secondaryTooltip = if (caption != null) tooltipAuxText else null

    val tooltip = IconPicker(primaryTooltip, secondaryTooltip, tooltipAuxFmt = parentTestTag.name).apply {
        assignDoneNotifier(stateFlow)
        assignChangeNotifier(enableFlow)
    }

    val switched = IconPicker(if (caption == null) tooltipText else caption, if (caption != null) tooltipText else null, tooltipAuxFmt = parentTestTag.name).apply {
        assignDoneNotifier(stateFlow)
        assignChangeNotifier(enableFlow)
    }

    val handler = CallbackErrorReceiver(notifier)
    return PickerBridge(
        pickerWidget,
        valueFlow,
        { item, idx ->
            val tag = parentTestTag.withIndex(idx)
            val value = item as IntValue
            // Each row is an OptionListItem holding the value, a null second argument and the
            // converted text, tagged with the indexed tag name; convert runs again on every row
            // build.
            OptionListItem(value, null, convert(value), tagCaption = tag.name)
        },
        { item, idx ->
            val tag = parentTestTag.withIndex(idx)
            val value = item as IntValue
            // caption leads and the converted value comes second; for example, caption Amount with
            // value text 10 gives Amount then 10. Unlike the tooltips there is no swap, so a null
            // caption leaves the first text null.
            IconPicker(caption, convert(value), tooltipAuxFmt = tag.name).apply {
                assignDoneNotifier(stateFlow)
                assignChangeNotifier(enableFlow)
            }
        },
        switched,
        tooltip,
        initialItems,
        initialValue,
        handler,
        scopeProvider)
}

/**
 * The same builders in the PickerFactory.xxx(...) form.
 */
object PickerFactory {
    /**
     * Forwards positionally to the top-level builder. The full package name is needed because,
     * inside this object, the bare name would resolve to this member and call itself endlessly.
     */
    fun createProductPicker(
        scopeProvider: ChangeNotifier,
        caption: RichText? = null,
        parentTestTag: Tag,
        initialItems: List<IdentifiablePlaceholder> = emptyList(),
        initialValue: BaseProduct? = null,
        tooltipText: RichText? = null,
        tooltipAuxText: RichText? = null,
        apiFieldName: String = "none",
        enabled: Boolean = true
    ): PickerBridge = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker(
        scopeProvider, caption, parentTestTag, initialItems, initialValue, tooltipText, tooltipAuxText, apiFieldName, enabled
    )

    /**
     * Positional forwarding only works while this parameter list matches createProductPickerAlt
     * exactly. Reordering either side silently swaps same-typed arguments such as tooltipText and
     * tooltipAuxText.
     */
    fun createProductPickerAlt(
        scopeProvider: ChangeNotifier,
        caption: RichText? = null,
        parentTestTag: Tag,
        initialItems: List<IdentifiablePlaceholder> = emptyList(),
        initialValue: BaseProduct? = null,
        tooltipText: RichText? = null,
        tooltipAuxText: RichText? = null,
        apiFieldName: String = "none",
        enabled: Boolean = true
    ): PickerBridge = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPickerAlt(
        scopeProvider, caption, parentTestTag, initialItems, initialValue, tooltipText, tooltipAuxText, apiFieldName, enabled
    )

    /**
     * regionNumbersText, nipText and nameText share one type, so only their order keeps them
     * apart.
     */
    fun createAccountPicker(
        scopeProvider: ChangeNotifier,
        parentTestTag: Tag,
        initialItems: List<IdentifiablePlaceholder> = emptyList(),
        initialValue: AccountBase? = null,
        regionNumbersText: RichText? = null,
        nipText: RichText? = null,
        nameText: RichText? = null,
        apiFieldName: String = "none",
        enabled: Boolean = true
    ): PickerBridge = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createAccountPicker(
        scopeProvider, parentTestTag, initialItems, initialValue, regionNumbersText, nipText, nameText, apiFieldName, enabled
    )

    /**
     * apiFieldName comes before initialItems, as in the top-level createIntValuePicker, and
     * convert stays last so callers can pass it as a trailing lambda.
     */
    fun createIntValuePicker(
        scopeProvider: ChangeNotifier,
        parentTestTag: Tag,
        caption: RichText? = null,
        apiFieldName: String = "none",
        initialItems: List<IntValue> = emptyList(),
        initialValue: IntValue? = null,
        tooltipText: RichText? = null,
        tooltipAuxText: RichText? = null,
        enabled: Boolean = true,
        convert: (IntValue) -> RichText
    ): PickerBridge = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createIntValuePicker(
        scopeProvider, parentTestTag, caption, apiFieldName, initialItems, initialValue, tooltipText, tooltipAuxText, enabled, convert
    )
}

/*
 * Assembles a multi-recipient picker screen from the recipients state and mode params. A bridge
 * splits the state into row states, a mapper turns them into picker content, and a store tracks
 * which entries are picked. Everything is wired in the init block, so the bridge must exist before
 * the mapper and the store read it. Each row gets a limit validator that reports breaches through
 * four dialog builders, which all publish into the picker's dialog holder. Callers read the
 * results through getRecipients and getPicker.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PickerContent
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.common.domain.publish
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.recipients.RecipientsState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.MultiPickerBridge
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.RecipientRowState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain.RecipientLimitValidator
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain.RecipientsChainPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain.RecipientsTitleBinder
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.PickerMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * screenTitle is typed loosely, but it is cast to a holder of nullable String when handed to the
 * title binder, so it must hold that type.
 */
class MultiPickerForm(
    private val lifecycle: Lifecycle,
    private val params: ModeParams,
    skeleton: RecipientsState,
    screenTitle: StateHolder<*>,
    customComparators: StringDistance,
) {

    /**
     * Built first because the mapper, the store and every binding below read its row lists and its
     * initial selection.
     */
    private val bridge = MultiPickerBridge(
        input = skeleton,
        params = params
    )

    /**
     * map() runs once at construction; the resulting picker is the one getPicker returns, and its
     * dialog holder receives every limit message.
     */
    private val picker = PickerMapper(
        bridge = bridge,
        input = skeleton,
        params = params,
        customComparators = customComparators
    ).map()

    /**
     * The store starts from the mode's already picked entries, not from the rows' checked states.
     * It only listens to rows once lifecycle.onStack hands it a scope.
     */
    private val recipientStore = RecipientStore(
        scopeProvider = lifecycle.onStack,
        initiallyPickedRecipients = params.mode.items,
        recipients = buildList {
            // The initial selection row comes first when present, then the recipient rows, then
            // the phone rows; the store watches exactly these rows.
            bridge.initialSelection?.let(::add)
            addAll(bridge.recipientItems)
            addAll(bridge.phoneItems)
        }
    )

    init {
        // Each row the store watches, including the initial selection, gets its own validator,
        // though the binding order here differs from the store's list order.
        bridge.recipientItems.forEach(::bindRecipient)
        bridge.phoneItems.forEach(::bindRecipient)
        bridge.initialSelection?.let(::bindRecipient)

        // The search chain is created only when the header has an input item; without one, the
        // picker gets no search wiring.
        picker.content.input.inputItem?.let { endpoint ->
            RecipientsChainPresenter(
                endpoint = endpoint.inputModel,
                scopeProvider = lifecycle.onStack,
                customComparators = customComparators,
                bridge = bridge
            )
        }

        // The binder is handed this same store as its data source, alongside the loosely typed
        // title holder.
        RecipientsTitleBinder(
            scopeProvider = lifecycle.onStack,
            store = recipientStore,
            screenTitle = screenTitle,
            params = params
        )
    }

    /**
     * Validators use lifecycle.onVisible, unlike the on-stack store and chain, and receive the
     * four dialog builders below as callbacks.
     */
    private fun bindRecipient(recipient: RecipientRowState) {
        RecipientLimitValidator(
            scopeProvider = lifecycle.onVisible,
            current = recipient,
            store = recipientStore,
            params = params,
            showTitleMessage = ::showTitleMessage,
            showSubtitleMessage = ::showSubtitleMessage,
            showMessageWithCount = ::showMessageWithCount,
            showMessage = ::showMessage
        )
    }

    /**
     * All four builders make a dialog with no title and a single close button, then publish it to
     * picker.dialog; they differ only in the text.
     */
    private fun showTitleMessage() {
        val message = Translations.recipient.messages.limit.let {
            DialogPresentation(
                title = null,
                text = it.title,
                positiveButton = TextAction(text = it.confirm)
            )
        }
        picker.dialog.publish(message)
    }

    private fun showSubtitleMessage() {
        val message = Translations.recipient.messages.limit.let {
            DialogPresentation(
                title = null,
                text = it.subtitle,
                positiveButton = TextAction(text = it.confirm)
            )
        }
        picker.dialog.publish(message)
    }

    private fun showMessage(message: RichText) {
        // Inside the let, message still names the RichText parameter, since the local val is not
        // in scope until its initializer ends; the local then holds the dialog.
        val message = Translations.recipient.messages.limit.let {
            DialogPresentation(
                title = null,
                text = message,
                positiveButton = TextAction(text = it.confirm)
            )
        }
        picker.dialog.publish(message)
    }

    private fun showMessageWithCount(count: Int) {
        val message = Translations.recipient.messages.limit.let {
            // The count is passed as text, so for 10 the translation receives "10".
            DialogPresentation(
                title = null,
                text = it.count(count.toString()),
                positiveButton = TextAction(text = it.confirm)
            )
        }
        picker.dialog.publish(message)
    }

    /**
     * Returns the store's list at call time, with the newest picks first.
     */
    fun getRecipients() = recipientStore.getPickedRecipients()

    fun getPicker() = picker
}

/** The bridge in the argument form the form passes: the recipients state as its input. */
private fun MultiPickerBridge(input: RecipientsState, params: ModeParams) = MultiPickerBridge(skeleton = input, params = params)

/** The content mapper in the argument form the form passes: the recipients state as its input, the mode params. */
private fun PickerMapper(bridge: MultiPickerBridge, input: RecipientsState, params: ModeParams, customComparators: StringDistance) =
    PickerMapper(bridge = bridge, pickerSkeleton = input, entryModel = params, customComparators = customComparators)

/** The mode's own entries. */
private val PhoneSelection.items get() = entries

/** The content's search input: the header section's input item. */
private val PickerContent.Layout.input get() = header
/**
 * Nullable: a header with no input leaves out the search chain, as checked in the init block.
 */
private val PickerContent.Layout.HeaderSection.inputItem get() = input

/** The search chain in the argument form the form passes: the search input's model as its endpoint. */
private fun RecipientsChainPresenter(endpoint: TextInputModel, scopeProvider: ChangeNotifier, customComparators: StringDistance, bridge: MultiPickerBridge) =
    RecipientsChainPresenter(textInputModel = endpoint, scopeProvider = scopeProvider, customComparators = customComparators, bridge = bridge)

/** The title binder in the argument form the form passes: the store, and the presenter's title holder (a String's). */
@Suppress("UNCHECKED_CAST")
private fun RecipientsTitleBinder(scopeProvider: ChangeNotifier, store: RecipientStore, screenTitle: StateHolder<*>, params: ModeParams) =
    RecipientsTitleBinder(scopeProvider = scopeProvider, recipientsDS = store, screenTitle = screenTitle as StateHolder<String?>, params = params)

/**
 * A row's limit checks in the argument form the form passes: the row, the store, and the four dialogs in the
 * validator's order (daily limit, monthly limit, recipients limit, already picked - its text as given).
 */
private fun RecipientLimitValidator(
    scopeProvider: ChangeNotifier,
    current: RecipientRowState,
    store: RecipientStore,
    params: ModeParams,
    showTitleMessage: () -> Unit,
    showSubtitleMessage: () -> Unit,
    showMessageWithCount: (Int) -> Unit,
    showMessage: (RichText) -> Unit,
) = RecipientLimitValidator(
    scopeProvider = scopeProvider,
    checkbox = current,
    selectedRecipientsDS = store,
    params = params,
    onDailyLimitExceeded = showTitleMessage,
    onMonthlyLimitExceeded = showSubtitleMessage,
    onRecipientsLimitExceeded = showMessageWithCount,
    onPhoneAlreadySelected = { showMessage(TextNodeFactory.createPlainText(it)) },
)

/** The picker's dialog holder: the dialog shown is written to it. */
@Suppress("UNCHECKED_CAST")
private fun ReadOnlyStateHolder<*>.publish(value: DialogPresentation) = (this as StateHolder<DialogPresentation?>).publish(value)

/** The limit dialogs' texts: recipient.multi_picker's warning dialog. */
private val Translations.recipient get() = LimitMessages

/**
 * Lets the chain Translations.recipient.messages.limit resolve to this object, whose members read
 * the multi-picker warning dialog texts.
 */
private object LimitMessages {
    /**
     * This is a getter, so each access reads the translation afresh instead of caching it.
     */
    private val dialog get() = Translations.RecipientTranslations.recipientMultiPicker.warningDialog

    /**
     * This and limit both return the object itself, so each step of the chain lands here.
     */
    val messages get() = this

    val limit get() = this

    /** The daily limit: the first of the validator's dialogs. */
    val title get() = dialog.dailyLimitExceeded

    /** The monthly limit. */
    val subtitle get() = dialog.monthlyLimitExceeded

    /**
     * The close label is the only button in every limit dialog.
     */
    val confirm get() = dialog.close

    /** The recipients limit, with the highest count allowed. */
    fun count(quantity: String) = dialog.getRecipientsLimitExceeded(quantity)
}

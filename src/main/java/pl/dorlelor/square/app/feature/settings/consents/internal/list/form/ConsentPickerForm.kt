package pl.dorlelor.square.app.feature.settings.consents.internal.list.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.mutableValueOf
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the entity filter picker from the response's entities, with an "all" option added in
 * front.
 */
class ConsentPickerForm(response: GetHistoryResponse, scopeProvider: ChangeNotifier) {

    class ConsentEntityPickerModel(
        val displayName: RichText,
        private val entityId: String
    ) : IdentifiablePlaceholder {
        override val id: String get() = entityId
    }

    /**
     * The "all" option is always at index 0, so entities start at index 1. For example, 2 entities
     * give 3 entries, indexed 0..2, and index-based tags follow that shift.
     */
    private val entries: List<ConsentEntityPickerModel> = buildList {
        add(
            ConsentEntityPickerModel(
                displayName = Translations.SettingsTranslations.current().consents().entityPicker().allOption(),
                entityId = "",
            )
        )

        addAll(
            response.entities.map {
                ConsentEntityPickerModel(
                    displayName = createText(it.name),
                    entityId = it.id
                )
            }
        )
    }

    /**
     * The first selection is the first entry, which is always the "all" option. entries is never
     * empty, so first() cannot throw.
     */
    private val selectedEntry: ConsentEntityPickerModel = entries.first()

    val picker: PickerBridge

    init {
        val entityLabel = Translations.SettingsTranslations.current().consents().entityPicker().label()
        // Every tag in this picker comes from the label's translation key, so changing that key
        // changes them all.
        val consentEntityTag = Tag.of(entityLabel.key())
        // Holds only the latest pick, nothing is replayed to new collectors.
        val pickItemSubmitter = MutableSharedFlow<ConsentEntityPickerModel>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        val isError = mutableValueOf<RichText?>(null)
        val isEnabled = mutableValueOf(true)

        // tryEmit never suspends here: with one buffer slot and DROP_OLDEST it always accepts the
        // pick.
        val pickerWidget = PickerWidget<ConsentEntityPickerModel, Nothing>(
            enabled = isEnabled,
            tag = consentEntityTag.withSuffix("picker"),
            visibility = isError,
            placeholderId = "none",
            callback = { item: IdentifiablePlaceholder? ->
                pickItemSubmitter.tryEmit(item as ConsentEntityPickerModel)
            }
        )

        // Error handling submits through the same widget the user picks with.
        val errorFocusRegistry = ErrorFocusHandler.ErrorRegistry(
            updateError = ItemSubmitter(pickerWidget)
        )

        // Rows and bodies are tagged by their index in entries; the collapsed and expanded
        // components use the base tag.
        picker = PickerBridge(
            pickerWidget = pickerWidget,
            callback = pickItemSubmitter,
            adapterAttacher = { item, index ->
                val tag = consentEntityTag.withIndex(index)
                OptionListItem(
                    item = item,
                    icon = null,
                    text = item.displayName,
                    tag = tag.asTag()
                )
            },
            bodyAttacher = { item, index ->
                val tag = consentEntityTag.withIndex(index)
                IconPicker(
                    label = entityLabel,
                    title = item.displayName,
                    icon = null,
                    tag = tag.asTag()
                ).apply {
                    // Every body and both components bind the same isError and isEnabled values,
                    // so one change reaches all of them.
                    this.bindError(isError = isError)
                    this.bindEnabled(isEnabled = isEnabled)
                }
            },
            collapsedComponent = IconPicker<ConsentEntityPickerModel>(
                label = entityLabel,
                title = null,
                tag = consentEntityTag.asTag()
            ).apply {
                this.bindError(isError = isError)
                this.bindEnabled(isEnabled = isEnabled)
            },
            component = IconPicker(
                label = entityLabel,
                title = null,
                tag = consentEntityTag.asTag()
            ).apply {
                this.bindError(isError = isError)
                this.bindEnabled(isEnabled = isEnabled)
            },
            entries = entries,
            initialSelection = selectedEntry,
            changeListener = CallbackErrorReceiver(
                registry = errorFocusRegistry
            ),
            scopeProvider = scopeProvider
        )
    }
}

// The picker's parts under the argument names and forms this form passes them in.

/** The picker widget: enabled flag, tag, error (the shared error text of the picker and its rows), API field name and the pick. */
@Suppress("UNUSED_TYPE_PARAMETER")
private fun <T, E> PickerWidget(
    enabled: Observable,
    tag: Tag,
    visibility: Observable,
    placeholderId: String,
    callback: (IdentifiablePlaceholder?) -> Unit,
) = PickerWidget(
    widgetTestTag = tag,
    enableFlow = enabled,
    errorFlow = visibility,
    apiFieldName = placeholderId,
    picked = { callback(it as IdentifiablePlaceholder?) },
)

/**
 * The bridge: the widget and the picks, the row (adapterAttacher) and the picked header (bodyAttacher) of an entry,
 * the headers shown with nothing picked (collapsedComponent) and as the prompt (component), the entries, the first
 * pick, the error receiver and the scope provider.
 */
private fun PickerBridge(
    pickerWidget: PickerWidget,
    callback: Flow<ConsentPickerForm.ConsentEntityPickerModel>,
    adapterAttacher: (ConsentPickerForm.ConsentEntityPickerModel, Int) -> ListWithPlaceholder,
    bodyAttacher: (ConsentPickerForm.ConsentEntityPickerModel, Int) -> ListWithErrors,
    collapsedComponent: ListWithErrors,
    component: ListWithErrors,
    entries: List<ConsentPickerForm.ConsentEntityPickerModel>,
    initialSelection: ConsentPickerForm.ConsentEntityPickerModel,
    changeListener: ErrorFocusHandler,
    scopeProvider: ChangeNotifier,
) = PickerBridge(
    uiModel = pickerWidget,
    userPicks = callback,
    convertToItem = { item, index -> adapterAttacher(item as ConsentPickerForm.ConsentEntityPickerModel, index) },
    convertToHeader = { item, index -> bodyAttacher(item as ConsentPickerForm.ConsentEntityPickerModel, index) },
    emptyHeader = collapsedComponent,
    promptHeader = component,
    initialItems = entries,
    initialPick = initialSelection,
    errorReceiver = changeListener,
    scopeProvider = scopeProvider,
)

/** An entry's row: the entry, no label, its name as the title, tagged [tag]. */
@Suppress("UNUSED_PARAMETER")
private fun OptionListItem(item: IdentifiablePlaceholder, icon: RichText?, text: RichText, tag: String) =
    OptionListItem(optionId = item, label = icon, title = text, testTag = tag)

/** The picked entry's header: the picker's label as the caption and the entry's name as the title. */
private fun IconPicker(label: RichText, title: RichText?, icon: ClickableMessageModel?, tag: String) =
    IconPicker(caption = label, title = title, icon = icon, testTag = tag)

/** The headers with nothing picked: the label alone (the type argument names the entries; the title is null). */
private fun <T> IconPicker(label: RichText, title: T?, tag: String) =
    IconPicker(caption = label, title = title as RichText?, icon = null, testTag = tag)

private fun IconPicker.bindError(isError: Observable) = assignDoneNotifier(isError)

private fun IconPicker.bindEnabled(isEnabled: Observable) = assignChangeNotifier(isEnabled)

private fun Tag.asTag() = name

private fun CallbackErrorReceiver(registry: ErrorFocusHandler.ErrorRegistry) = CallbackErrorReceiver(callback = registry)

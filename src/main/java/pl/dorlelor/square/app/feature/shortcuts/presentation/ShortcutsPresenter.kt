/*
 * Drives the shortcuts management screen. It turns the repository's management-section shortcuts
 * into rows with a before-login switch, and writes the user's edited list back to the server. The
 * screen state is built once, from translated texts and a flow that drops NEW_SHORTCUT entries and
 * maps the rest through a cached form for each shortcut. syncShortcuts creates shortcuts for
 * listings, deletes those the edit dropped, reorders when needed and then pushes into
 * refreshEvents, which init hands to ShortcutsUpdateBinder. A contact transfer listing with no
 * chosen recipient instead emits a picker effect, and picking a recipient stores it and reruns the
 * sync as a task.
 */
package pl.dorlelor.square.app.feature.shortcuts.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.presentation.mapper.ShortcutMapper
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsAddRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsListingResponse.ShortcutListing
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsUseCases
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * getRepository serves the observe and fetch calls, and saveRepository the add, delete and reorder
 * calls; both are also handed on, to the binder and to each edit scope.
 */
class ShortcutsPresenter(
        private val lifecycle: Lifecycle,
        private val getRepository: ShortcutsRepository,
        private val saveRepository: ShortcutsUseCases,
        private val presentationFactory: AppComponent,
) {

    /**
     * Set by the picker callback and cleared by buildAddRequest, so one pick serves one contact
     * transfer listing.
     */
    private var selectedRecipient: RecipientDetails? = null

    /**
     * Effects are written to scopeHolder, and scope exposes the same events as a flow built by
     * FlowFactory.
     */
    private val scopeHolder = EventBus<ShortcutsEffect>()

    val scope = FlowFactory.createFromFlow(scopeHolder.events)

    /**
     * With no replay and one buffered slot that drops the oldest, tryEmit never suspends, and
     * several quick refresh requests collapse into one pending one.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Keyed by Shortcut equality, so an equal shortcut in a later emission reuses its bridge and
     * edit scope instead of building new ones.
     */
    private val formCache = mutableMapOf<Shortcut, CheckboxBridge?>()

    /**
     * Each repository emission is mapped again: NEW_SHORTCUT entries are removed, and mapNotNull
     * drops those ShortcutMapper maps to null.
     */
    private val mappedShortcuts = getRepository.observeShortcuts(ShortcutsRepository.ShortcutSection.MANAGEMENT)
            .map { response ->
                response
                        .filterNot { it.type == Shortcut.Type.NEW_SHORTCUT }
                        .mapNotNull { ShortcutMapper.toBridgeItem(it, createItemMapper()) }
            }

    /**
     * Built once at construction; only activeItems changes, following mappedShortcuts from an
     * empty list, while inactiveItems stays empty here.
     */
    val state = Translations.ShortcutsTranslations.texts().run {
        ShortcutsScreen(
                title = title(),
                description = listOf(
                        description(),
                        descriptionWithIcon(
                                imageName = RichText.Part.Group.of(RichText.Part.Icon.of("f005")).toRichText(),
                        )
                ),
                inactiveDescription = inactiveDescription(),
                activeTitle = activeTitle(),
                draftTitle = draftTitle(),
                activeItems = FlowFactory.createStateFromFlow(
                        from = mappedShortcuts,
                        initialValue = emptyList()
                ),
                inactiveItems = FlowFactory.createReadOnlyValue(emptyList()),
        )
    }

    /**
     * The binder is not stored; it receives the screen state, the lifecycle and refreshEvents, so
     * refresh requests made in this class reach it.
     */
    init {
        ShortcutsUpdateBinder(
                lifecycle = lifecycle,
                repository = getRepository,
                shortcutsScreen = state,
                refreshEvents = refreshEvents
        )
    }

    /**
     * Deletes the given shortcut through the use cases, then requests a refresh so the list
     * reloads.
     */
    suspend fun saveShortcut(shortcut: Shortcut) {
        saveRepository.deleteShortcut(shortcut)
        refreshEvents.tryEmit(Unit)
    }

    suspend fun syncShortcuts(currentShortcuts: List<ShortcutsScreen.ShortcutItemState>) {
        // This server snapshot, taken before any change below, is the baseline for the deletions
        // and the order check.
        val serverShortcuts = getRepository.fetchShortcuts(ShortcutsRepository.ShortcutSection.MANAGEMENT)
        // The edited rows' items in screen order, made mutable so created shortcuts can take their
        // listings' places.
        val mergedShortcuts = currentShortcuts.map { it.item }.toMutableList()

        // Listings are created on the server; a contact transfer first needs a picked recipient
        mergedShortcuts.filterIsInstance<ShortcutListing>().forEach { shortcut ->
            if (shortcut.type == Shortcut.Type.CONTACT_TRANSFER_WITH_NAME
                    && selectedRecipient == null) {
                // The picker gets the original rows, so its callback reruns this same sync once a
                // recipient is picked; meanwhile the loop goes on with other listings.
                val picker = createRecipientPicker(currentShortcuts)
                scopeHolder.emit(ShortcutsEffect.OpenRecipientPicker(picker))
            } else {
                // filterIsInstance built a separate list, so replacing entries of mergedShortcuts
                // does not disturb the loop. buildAddRequest runs while the listing is still in
                // place, so its position is the listing's row.
                val createdShortcut = saveRepository.addShortcut(buildAddRequest(shortcut, mergedShortcuts))
                val index = mergedShortcuts.indexOf(shortcut)

                // Example: rows [A, L, B] with listing L give a request with position 1, then L is
                // replaced by the created shortcut S, giving [A, S, B].
                mergedShortcuts[index] = createdShortcut
            }
        }

        // NEW_SHORTCUT entries from the server that the edit lacks are added at the end, so they
        // take part in the order check below.
        serverShortcuts.forEach { shortcut ->
            if (shortcut.type == Shortcut.Type.NEW_SHORTCUT
                    && shortcut !in mergedShortcuts) {
                mergedShortcuts.add(mergedShortcuts.size, shortcut)
            }
        }

        // Ids of the Shortcut entries the edited list holds, including ones just created; entries
        // with a null id are skipped.
        val ids = mergedShortcuts.filterIsInstance<Shortcut>().mapNotNull { it.shortcutId }
        // Holds whole server shortcuts, each one whose id the edited list no longer has, leaving
        // out NEW_SHORTCUT entries.
        val removedIds = serverShortcuts
                .filterNot { it.shortcutId in ids }
                .filterNot { it.type == Shortcut.Type.NEW_SHORTCUT }

        val sortedShortcuts = mergedShortcuts.filterIsInstance<Shortcut>()
        val sortedIds = sortedShortcuts.map { it.shortcutId }
        // Order is compared by id lists: server [1, 2, 3] against edited [2, 1, 3] differ, so a
        // reorder is sent, while equal lists skip it.
        val serverIds = serverShortcuts.map { it.shortcutId }

        // Every deletion is awaited before the reorder call is made.
        removedIds.forEach { shortcut ->
            saveRepository.deleteShortcut(shortcut)
        }

        // Only send a new order when it differs from the server's
        if (sortedIds != serverIds
                && sortedShortcuts.isNotEmpty()) {
            // Sends the Shortcut entries in edited order, appended NEW_SHORTCUT entries included.
            saveRepository.reorderShortcuts(sortedShortcuts)
        }

        // The refresh is requested even when nothing changed or a picker was opened.
        refreshEvents.tryEmit(Unit)
    }

    private fun buildAddRequest(listing: ShortcutListing, currentShortcuts: List<Any>) = ShortcutsAddRequest(
            type = listing.type,
            position = currentShortcuts.indexOf(listing),
            recipientId = if (listing.type == Shortcut.Type.CONTACT_TRANSFER_WITH_NAME) {
                // Throws IllegalArgumentException when no recipient is set; syncShortcuts only
                // comes here for a contact transfer once one is set.
                val recipient = requireNotNull(selectedRecipient) { "recipient must be selected" }
                // Cleared before the id check, so a recipient without accountName is still used
                // up.
                selectedRecipient = null
                // The recipient's accountName is sent as recipientId and must not be null.
                requireNotNull(recipient.accountName) { "selected recipient must have id" }
            } else {
                // Other listing types send no recipient.
                null
            }
    )

    private fun createForm(shortcut: Shortcut): CheckboxBridge {
        // A tap becomes an emission of the shortcut; the single slot with DROP_OLDEST lets the
        // click handler's tryEmit return at once and keeps the latest unread tap.
        val itemChanges = MutableSharedFlow<Shortcut>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

        // The switch reads checked and enabled from the captured shortcut, not from the mapper's
        // value, which is only what a tap emits. It is disabled when login is REQUIRED.
        val bridge = CheckboxBridge(
                value = shortcut,
                changesSource = itemChanges,
                onStack = lifecycle.onStack,
                itemMapper = { value: Shortcut ->
                    ToggleSwitchItem(
                            isChecked = FlowFactory.createReadOnlyCell(shortcut.visibleBeforeLogin),
                            title = Translations.ShortcutsTranslations.texts().loginToggle().run {
                                // The show text, passed on as the switch's descriptor.
                                AccessibilityProvider.providerOf(title())
                            },
                            description = Translations.ShortcutsTranslations.texts().loginToggle().run {
                                // The hide text, passed on as the checked descriptor.
                                AccessibilityProvider.providerOf(description())
                            },
                            onCheckedChange = Translations.ShortcutsTranslations.texts().loginToggle().run {
                                // The show text again, passed on as the unchecked descriptor.
                                AccessibilityProvider.providerOf(title())
                            },
                            enabled = FlowFactory.createReadOnlyCell(shortcut.availableBeforeLogin != Shortcut.LoginAvailability.REQUIRED),
                            onChanged = {
                                itemChanges.tryEmit(value)
                            }
                    )
                }
        )

        // The edit scope gets the bridge's shortcut and change source, tied to onStack; it is not
        // kept here.
        ShortcutEditScope(bridge.value, bridge.changes, saveRepository, lifecycle.onStack)

        // The returned bridge is what formCache stores for this shortcut.
        return bridge
    }

    /**
     * Builds a recipient picker for ActionType.SHORTCUTS whose selection stores selectedRecipient
     * and emits an ExecuteTask that reruns syncShortcuts with the rows it was given.
     */
    private fun createRecipientPicker(currentShortcuts: List<ShortcutsScreen.ShortcutItemState>): SingleRecipientPickerView {
        // config always yields RecipientPickerState.NoPicker.
        return presentationFactory.createRecipientPicker(
                type = ActionType.SHORTCUTS,
                onRecipientSelected = { recipient ->
                    selectedRecipient = recipient
                    scopeHolder.emit(ShortcutsEffect.ExecuteTask(
                            task = GuardedTask(
                                    function = {
                                        syncShortcuts(currentShortcuts)
                                    }
                            )
                    ))
                },
                config = {
                    RecipientPickerState.NoPicker
                },
        )
    }

    /**
     * Maps a shortcut to its cached bridge's model, cast to ToggleSwitchItem, or to null when it
     * gets no switch.
     */
    private fun createItemMapper(): (Shortcut) -> ToggleSwitchItem? = { shortcut ->
        formCache
                .getOrPut(shortcut) {
                    // Only shortcuts that are REQUIRED or AVAILABLE before login get a form; any
                    // other value maps to null.
                    val shouldCreateForm = shortcut.availableBeforeLogin in listOf(
                            Shortcut.LoginAvailability.REQUIRED,
                            Shortcut.LoginAvailability.AVAILABLE
                    )

                    // getOrPut treats a stored null as absent, so these shortcuts are checked
                    // again each time they are mapped.
                    if (!shouldCreateForm) {
                        null
                    } else {
                        createForm(shortcut)
                    }
                }
                ?.model as ToggleSwitchItem?
    }
}

/** The effect bus under the typed form this presenter writes (the bus itself carries any effect). */
@Suppress("unused")
private fun <T> EventBus(): EventBus = pl.dorlelor.square.app.common.domain.EventBus()

/** The shortcut screen texts as this presenter reads them: the home map. */
private fun Translations.ShortcutsTranslations.texts() = home

/**
 * The screen's texts under the names the presenter reads: its title, the two-part description
 * (the second part with the star icon in it), the empty active section's text and the two
 * section titles.
 */
private fun ShortcutsHomeTexts.title() = screenTitle
private fun ShortcutsHomeTexts.description() = shortcutsInfo
private fun ShortcutsHomeTexts.descriptionWithIcon(imageName: RichText) = getShortcutsInfoPart2(imageName)
private fun ShortcutsHomeTexts.inactiveDescription() = shortcutEmptyActiveSection
private fun ShortcutsHomeTexts.activeTitle() = shortcutActiveSectionTitle
private fun ShortcutsHomeTexts.draftTitle() = shortcutInactiveSectionTitle

/** The before-login switch's texts: shown reads "show before login", and the checked switch offers to hide it. */
private fun ShortcutsHomeTexts.loginToggle() = star
/**
 * The show text, which createForm uses both as the switch's descriptor and its unchecked
 * descriptor.
 */
private fun pl.dorlelor.square.lib.translations.shortcuts.ShortcutsTranslations.Star.title() = show
private fun pl.dorlelor.square.lib.translations.shortcuts.ShortcutsTranslations.Star.description() = hide

/**
 * The translations library's shortcuts type, which the text helpers above extend; it differs from
 * Translations.ShortcutsTranslations, whose texts() gives the home map.
 */
private typealias ShortcutsHomeTexts = pl.dorlelor.square.lib.translations.shortcuts.ShortcutsTranslations

/** The screen under the names the presenter passes, in the screen's slot order. */
private fun ShortcutsScreen(
    title: RichText,
    description: List<RichText>,
    inactiveDescription: RichText,
    activeTitle: RichText,
    draftTitle: RichText,
    activeItems: pl.dorlelor.square.app.common.domain.StateHolder<List<ShortcutsScreen.ShortcutItemState>>,
    inactiveItems: pl.dorlelor.square.app.common.domain.StateHolder<List<ShortcutsScreen.ShortcutItemState>>,
) = ShortcutsScreen(
    title = title,
    descriptionList = description,
    emptyActiveSectionText = inactiveDescription,
    activeSectionTitle = activeTitle,
    inactiveSectionTitle = draftTitle,
    activeShortcuts = activeItems,
    availableShortcuts = inactiveItems,
)

/** The state from a flow under the argument name the presenter passes. */
private fun <T> FlowFactory.createStateFromFlow(from: kotlinx.coroutines.flow.Flow<T>, initialValue: T) =
    createStateFromFlow(from, initialValue)

/** The binder under the names the presenter passes. */
private fun ShortcutsUpdateBinder(
    lifecycle: Lifecycle,
    repository: ShortcutsRepository,
    shortcutsScreen: ShortcutsScreen,
    refreshEvents: MutableSharedFlow<Unit>,
) = ShortcutsUpdateBinder(lifecycle = lifecycle, getRepository = repository, model = shortcutsScreen, triggerAvailableUpdate = refreshEvents)

/** A row's shortcut or listing (the row's id). */
private val ShortcutsScreen.ShortcutItemState.item get() = id

/** The add request under the names the presenter passes: the listing's position and the picked recipient. */
private fun ShortcutsAddRequest(type: Shortcut.Type, position: Int, recipientId: String?) =
    ShortcutsAddRequest(type = type, index = position, idItem = recipientId)

/**
 * Read when the switch model is built, as the value of its checked cell.
 */
private val Shortcut.visibleBeforeLogin get() = isVisibleBeforeLogin

/**
 * The before-login switch under the names the presenter passes: its title is the switch's
 * description, the description and onCheckedChange texts its checked and unchecked descriptions,
 * and onChanged its tap.
 */
private fun ToggleSwitchItem(
    isChecked: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    title: AccessibilityProvider,
    description: AccessibilityProvider,
    onCheckedChange: AccessibilityProvider,
    enabled: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    onChanged: () -> Unit,
) = ToggleSwitchItem(
    isChecked = isChecked,
    descriptor = title,
    checkedDescriptor = description,
    uncheckedDescriptor = onCheckedChange,
    isEnabled = enabled,
    toggle = onChanged,
)

/** The bridge under the names the presenter passes: its taps come in through changesSource, the switch is itemMapper's. */
@Suppress("UNCHECKED_CAST")
private fun <T> CheckboxBridge(
    value: T,
    changesSource: MutableSharedFlow<T>,
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    itemMapper: (T) -> ToggleSwitchItem,
) = CheckboxBridge(
    value,
    changesSource as MutableSharedFlow<pl.dorlelor.square.app.widget.Placeholder>,
    true,
    { itemMapper(it as T) },
    onStack,
)

/** The bridge's changes, as its changes source hands them out. */
private val CheckboxBridge.changes get() = changesSource

/** The edit scope for the bridge's shortcut (the bridge holds it untyped). */
private fun ShortcutEditScope(
    domain: Any?,
    toggleES: pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource,
    saveRepository: ShortcutsUseCases,
    stackScope: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = ShortcutEditScope(domain as Shortcut, toggleES, saveRepository, stackScope)

/*
 * Presents a single-choice list with an optional search field, filtering items by text and
 * reporting picks through a callback. The search field's text flows through FilteredFlow into a
 * lowercased state, and searchPicker rebuilds the list for a given text through fetchItems, with
 * the same empty text and item cap as the first list. getPickerResult builds the PickerScreenModel
 * and keeps it in state; the permission observer started in onStack and checkLocationPermission
 * write the toolbar button through that model, so their writes are skipped until that task has
 * run. In ToolbarConfig mode, interactions map to effects around the location permission; in Back
 * mode every interaction yields Idle.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.feature.parking.presentation.zones.ZoneDetailsMapper
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.lib.translations.Translations

/**
 * emptySearchItems is what a search shorter than two characters shows; unfiltered = false makes
 * searches drop items whose label repeats an earlier one; maxItems caps every list fetchItems
 * builds.
 */
class SinglePicker(
    private val screenTitle: RichText,
    private val emptyText: RichText,
    private val items: List<PickerItem>,
    private val emptySearchItems: List<PickerItem> = items,
    private val mode: PickerEvent = PickerEvent.Back,
    searchPrompt: RichText = RichText(),
    private val unfiltered: Boolean = true,
    private val searchBarVisible: Boolean = true,
    private val maxItems: Int = Int.MAX_VALUE,
    private val onPickChanged: (Placeholder) -> Unit = NoOpPickListener,
    private val searchType: SinglePickerMatchMode = SinglePickerMatchMode.CONTAINING,
) : BasePresentation(), SinglePickerView {

    /**
     * Alphanumeric search input passed through TextLengthFormatter(100); its uiModel reaches the
     * screen model only when searchBarVisible is true.
     */
    private val searchField = FormBridge(
        TextInputFactory.createAlphanumeric(
            label = searchPrompt,
        ),
        TextLengthFormatter(100),
    )

    /**
     * Only called after construction, so the property declared below is already set.
     */
    override fun getSearchState() = searchState
    /**
     * Starts at null, then holds the lowercased text of each TextValue the field's text state
     * emits; values of other types are dropped by filterIsInstance.
     */
    private val searchState =
        FlowFactory.createStateFromFlow(
            flow = FilteredFlow(searchField.uiModel.text.stateFlow.filterIsInstance<TextValue>()),
            initialValue = null,
        )

    /**
     * Null until getPickerResult's task runs; writes to the toolbar button go through it with safe
     * calls, so they do nothing before then.
     */
    private var state: PickerScreenModel? = null

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        // In ToolbarConfig mode each grant change hides the right toolbar button when granted and
        // restores the mode's button otherwise, so a null grant counts as not granted; the
        // collection lasts as long as scope.
        when (mode) {
            is PickerEvent.ToolbarConfig -> mode.permissionService
                .observeIsGranted(AppPermission.LOCATION)
                .onEach { isGranted ->
                    state?.rightTopBarButton?.writeCurrent(
                        value = if (isGranted == true) {
                            null
                        } else {
                            // Reads the button the mode holds now, not the one captured when the
                            // model was built.
                            mode.rightTopBarButton.readCurrent()
                        },
                    )
                }.launchIn(scope)

            // Back mode has no toolbar button to manage and observes nothing.
            PickerEvent.Back -> {}
        }
    }

    override fun getPickerWidget()
        = screenTitle

    /**
     * Sets the initial toolbar button from a one-time check that agrees with the onStack observer:
     * shown only while location is not granted.
     */
    override fun getPickerResult()
        = GuardedTask {
            // True only in ToolbarConfig mode when the location status is anything other than
            // GRANTED.
            val allowLongPressError = when (mode) {
                is PickerEvent.ToolbarConfig ->
                    mode.permissionService.checkIsGranted(AppPermission.LOCATION) != PermissionStatus.GRANTED
                PickerEvent.Back -> false
            }
            val rightTopBarButton =
                when (mode) {
                    is PickerEvent.ToolbarConfig -> if (allowLongPressError) mode.rightTopBarButton.readCurrent() else null
                    PickerEvent.Back -> null
                }
            // searchValueState is null when the search bar is hidden; the model is stored in state
            // so later permission changes can update its button.
            PickerScreenModel(
                searchValueState = searchField.uiModel.takeIf { searchBarVisible },
                items = fetchItems(items),
                rightTopBarButton = FlowFactory.createReadOnlyValue(rightTopBarButton),
            ).also {
                state = it
            }
        }

    /**
     * In ToolbarConfig mode, Cancelled opens the notice sheet, Empty runs the permission check and
     * ZoneSelected opens the zone popup whose confirm task reports the zone to onPickChanged;
     * other values go to handleUnhandledInteraction with IdleStateFactory. The notice's button and
     * dismissal both carry PickerState.Empty, the value that starts the permission check.
     */
    override fun createPickerItem(entity: Placeholder) =
        when (mode) {
            is PickerEvent.ToolbarConfig -> when (entity) {
                is PickerState.Cancelled ->
                    PickerEffect.ShowSheet(buildNotice())
                is PickerState.Empty ->
                    PickerEffect.RunAction(GuardedTask { checkLocationPermission(mode) })
                is PickerState.ZoneSelected ->
                    PickerEffect.ShowPopup(
                        popupModel = ZoneDetailsMapper.toDetails(entity.zone),
                        confirmAction = showPickerItem(entity.zone),
                    )
                else ->
                    handleUnhandledInteraction(entity, IdleStateFactory)
            }
            // Back mode ignores the entity entirely.
            PickerEvent.Back -> PickerEffect.Idle
        }

    /**
     * Only forwards the item to onPickChanged; neither the list nor state changes here.
     */
    override fun showPickerItem(item: Placeholder) = GuardedTask {
        onPickChanged(item)
    }

    /**
     * A text of one character, such as "a", shows emptySearchItems as they are, while "ab" filters
     * the full items. No lowercasing happens here: CONTAINING compares against the lowercased
     * label, so it matches text already lowercase, as searchState's values are.
     */
    override fun searchPicker(searchText: String) = GuardedTask {
        fetchItems(
            if (searchText.length < 2) {
                emptySearchItems
            } else {
                (if (unfiltered) {
                    items
                } else {
                    // Keeps the first item for each label, so later items with a repeated label
                    // are dropped before matching.
                    items.distinctBy { it.label }
                }).filter {
                    matchesText(it.label, searchText)
                }
            },
        )
    }

    private fun buildNotice() =
        DialogPresentation(
            title = null,
            text = Translations.strings.pickerNotice.text,
            positiveButton =
            TextAction(
                text = Translations.strings.pickerNotice.buttonText,
                id = PickerState.Empty,
            ),
            dismissEntity = PickerState.Empty,
        )

    private fun matchesText(
        label: String?,
        searchText: String,
    ): Boolean {
        // A null label never matches in either mode.
        return when (searchType) {
            // Case follows searchText, e.g. label "Main Street" with "main" matches, with "Main"
            // does not.
            SinglePickerMatchMode.CONTAINING -> label?.lowercase()?.contains(searchText) == true
            // Case-insensitive match at the start of any word of the label.
            SinglePickerMatchMode.STARTING_WITH -> matchesWords(label, searchText)
        }
    }

    // Checks whether any word of the label (split on spaces and hyphens) starts with the search text.
    private fun matchesWords(
        label: String?,
        searchText: String,
    ): Boolean {
        var workingLabel = label ?: return false
        val hyphenOrSpace = listOf(' ', '-')

        while (workingLabel.isNotEmpty()) {
            // Worked example: label "Old-Town East" with "to" fails at "Old-Town East", the label
            // is cut through the hyphen to "Town East", which matches.
            if (workingLabel.startsWith(searchText, ignoreCase = true)) {
                return true
            }
            // Index of the first space or hyphen, or the last index when there is none, so
            // removeRange then empties the label and the loop ends.
            val splitIndex =
                workingLabel.indexOfFirst {
                    it in hyphenOrSpace
                }.takeIf { it > -1 } ?: workingLabel.lastIndex
            // Consecutive separators leave a leading separator, which the next pass strips, e.g.
            // "a  b" becomes " b", then "b".
            workingLabel = workingLabel.removeRange(0..splitIndex)
        }

        return false
    }

    /**
     * Builds the displayed list with its header, using the same empty text and maxItems cap for
     * the initial list and every search.
     */
    private suspend fun fetchItems(items: List<PickerItem>) =
        ShowMoreList.createWithHeader(
            emptyText = emptyText,
            items = items,
            maxItems = maxItems,
        )

    /**
     * When the requested state is false, the announcement is shown; when true, the toolbar button
     * in the current model is hidden and nothing else happens.
     */
    private suspend fun checkLocationPermission(mode: PickerEvent.ToolbarConfig): PickerEffect {
        val isGranted = mode.permissionService.fetchRequestState(AppPermission.LOCATION) as Boolean
        if (!isGranted) {
            return PickerEffect.ShowAnnouncement(mode.announcementPresentation)
        }
        state?.rightTopBarButton?.writeCurrent(
            value = null,
        )
        return PickerEffect.Idle
    }

    companion object {
        /**
         * The picker under the names the features' forms give its parts: title, empty-list text,
         * items, search hint, search switch, match mode, toolbar mode and pick callback. A form that
         * names no empty-list text gets an empty one, like the search hint's default.
         */
        operator fun invoke(
            screenTitle: RichText? = null, title: RichText? = null, pickerTitleLabel: RichText? = null,
            emptyText: RichText? = null, emptyLabel: RichText? = null, noResultsMessage: RichText? = null,
            items: List<PickerItem>? = null, pickerItems: List<PickerItem>? = null, entries: List<PickerItem>? = null,
            content: List<PickerItem>? = null,
            emptySearchItems: List<PickerItem>? = null,
            mode: PickerEvent? = null, toolbarConfig: PickerEvent? = null,
            searchPrompt: RichText? = null, searchHint: RichText? = null, placeholder: RichText? = null,
            unfiltered: Boolean = true,
            searchBarVisible: Boolean? = null, searchEnabled: Boolean? = null, isSearchable: Boolean? = null,
            maxItems: Int = Int.MAX_VALUE,
            searchType: SinglePickerMatchMode? = null, matchMode: SinglePickerMatchMode? = null,
            onPickChanged: ((Placeholder) -> Unit)? = null, onPick: ((Placeholder) -> Unit)? = null,
            onSelected: ((Placeholder) -> Unit)? = null, onSelect: ((Placeholder) -> Unit)? = null,
            onEntrySelect: ((Placeholder) -> Unit)? = null, onItemSelected: ((Placeholder) -> Unit)? = null,
            onElementSelected: ((Placeholder) -> Unit)? = null, onClick: ((Placeholder) -> Unit)? = null,
        ): SinglePicker {
            // The first non-null of the four item lists is used; if all are null, requireNotNull
            // throws IllegalArgumentException, as it does for a missing title below.
            val pickerItemsList = requireNotNull(items ?: pickerItems ?: entries ?: content)
            // Within each alias group the first non-null argument wins, e.g. title = A with
            // screenTitle = null gives A; unfiltered and maxItems pass through unchanged.
            return SinglePicker(
                screenTitle = requireNotNull(screenTitle ?: title ?: pickerTitleLabel),
                emptyText = emptyText ?: emptyLabel ?: noResultsMessage ?: RichText(),
                items = pickerItemsList,
                emptySearchItems = emptySearchItems ?: pickerItemsList,
                mode = mode ?: toolbarConfig ?: PickerEvent.Back,
                searchPrompt = searchPrompt ?: searchHint ?: placeholder ?: RichText(),
                unfiltered = unfiltered,
                searchBarVisible = searchBarVisible ?: searchEnabled ?: isSearchable ?: true,
                maxItems = maxItems,
                onPickChanged = onPickChanged ?: onPick ?: onSelected ?: onSelect ?: onEntrySelect ?: onItemSelected
                    ?: onElementSelected ?: onClick ?: NoOpPickListener,
                searchType = searchType ?: matchMode ?: SinglePickerMatchMode.CONTAINING,
            )
        }
    }
}

/*
 * Builds the single picker's model from the picker mode and the defined recipients, leaving out
 * the excluded ones, and keeps its list section in step with the search field. RecipientLists
 * works out the popular list and the combined defined-plus-phone list once, and the model is built
 * from them right away. If the combined count warrants a search field, the init block runs one
 * search over each list. It then combines their latest results and pushes each rebuilt list into
 * the model's recipient state holder. Kotlin runs property initializers and init in textual order,
 * so lists, then model, then init must stay in this order.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.singlePicker

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientSearchPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.mapper.RecipientSorter
import pl.dorlelor.square.app.feature.recipients.presentation.picker.RecipientPickerMapper
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientSinglePickerModel.RecipientList
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

class SinglePickerStateBuilder(
    private val scopeProvider: ChangeNotifier,
    private val mode: RecipientPickerState,
    private val customComparators: StringDistance,
    private val allDefinedRecipients: DefinedRecipientsDetails,
    private val excludedRecipients: List<Recipient>
) {

    /**
     * Must be declared before model. The inner class reads only constructor properties, which are
     * already set, but model calls lists.buildModel() and would find lists still null if the two
     * were swapped.
     */
    private val lists = RecipientLists()

    /**
     * Built once. Only its recipientList holder changes afterwards, through the updates wired in
     * init.
     */
    val model = lists.buildModel()

    inner class RecipientLists {
        // Minimum combined count of defined, phone and popular recipients that brings up the
        // search field. For example, 3 defined or phone recipients plus 2 popular make 5, so a
        // field is shown; a total of 4 gives no field and no live search.
        private val maxItems = 5

        private val mapper = RecipientSorter(
            mode = mode,
            customComparators = customComparators
        )

        // NoPicker mode starts from no popular recipients at all. Exclusion is by contains, so it
        // relies on Recipient equality.
        val popularRecipients = (if (mode is RecipientPickerState.NoPicker) {
            emptyList()
        } else {
            allDefinedRecipients.popularRecipients
        }).filter { excludedRecipients.contains(it).not() }

        private val definedRecipients = allDefinedRecipients.definedRecipients
            .filter { excludedRecipients.contains(it).not() }

        // Phone contacts exist only in the phone recipients picker mode; in every other mode this
        // is empty.
        private val phoneRecipients = (mode as? RecipientPickerState.PhoneRecipientsPicker)?.phoneRecipients.orEmpty()

        // Feeds the "defined" section and its search: defined recipients first, then, in the phone
        // picker mode only, phone contacts.
        val allRecipients = mutableListOf<Recipient>().apply {
            if (mode is RecipientPickerState.PhoneRecipientsPicker) {
                addAll(definedRecipients)
                addAll(phoneRecipients)
            } else {
                addAll(definedRecipients)
            }
        }

        // Returns an inline infotip (first) or a full-screen announcement (second), at most one of
        // them. Both are null unless the mode is the phone picker with contact permission
        // explicitly false; a null or true permission also gives nulls. With permission false and
        // 0 recipients in both lists, the full-screen state is returned. With even 1 popular
        // recipient, the infotip goes inline instead. The check uses the unfiltered lists, so
        // search results never change it.
        private fun resolveEmptyState(): Pair<BorderedTextItem?, AnnouncementContent?> {
            if (mode !is RecipientPickerState.PhoneRecipientsPicker) return null to null
            if (mode.isContactPermissionGranted != false) return null to null

            val isMergeable = allRecipients.isNotEmpty() || popularRecipients.isNotEmpty()
            return if (isMergeable) {
                RecipientPickerMapper.createMultiState() to null
            } else {
                null to RecipientPickerMapper.createSingleState()
            }
        }

        fun buildModel() = RecipientSinglePickerModel(
            searchInput = buildSearchInput(),
            recipientList = buildRecipientList(),
            fullScreenInfotip = resolveEmptyState().second
        )

        // The starting list shows the full lists, with picker().emptyText() as the empty-row text.
        // Rebuilds after a search use noRecipientsText() instead.
        private fun buildRecipientList() = FlowFactory.createReadOnlyValue(
            buildRecipientListModel(
                definedRecipients = allRecipients,
                popularRecipients = popularRecipients,
                noRecipientsText = Translations.RecipientTranslations.picker().emptyText()
            )
        )

        // When this returns null, init wires no search, so the starting list is never replaced.
        private fun buildSearchInput(): TextInputModel? {
            return if (allRecipients.size + popularRecipients.size >= maxItems) {
                val texts = Translations.RecipientTranslations
                TextInputFactory.createDefaulted(
                    hint = texts.picker().searchPlaceholder()
                )
            } else {
                null
            }
        }

        // The lists are taken as arguments, so the starting model and every search rebuild share
        // one layout. Each call resolves the empty state again and re-sorts and maps both lists
        // through the sorter. The phone tag is requested only in the BLIK phone picker mode.
        fun buildRecipientListModel(
            definedRecipients: List<Recipient>,
            popularRecipients: List<Recipient>,
            noRecipientsText: RichText
        ) = RecipientList(
            infotip = resolveEmptyState().first,
            noRecipientsText = noRecipientsText.takeIf {
                // The no-recipients row appears only when both sections are empty; a non-empty
                // section gets its header instead.
                definedRecipients.isEmpty() && popularRecipients.isEmpty()
            }?.let { appearance ->
                TaggedFlagRow(
                    text = appearance,
                    isSimple = true,
                    spacing = ListItemSpacing(
                        false,
                        false,
                        ListItemSpacing.Margin.Top(),
                        ListItemSpacing.Margin.Bottom()
                    )
                )
            },
            popularRecipientsHeader = ButtonHeader(
                title = Translations.RecipientTranslations.picker().popularRecipientsHeader()
            ).takeIf { popularRecipients.isNotEmpty() },
            popularRecipients = mapper.sortAndMap(
                recipients = popularRecipients,
                isPopular = true,
                withPhoneTag = mode is RecipientPickerState.BlikPhonePicker
            ),
            definedRecipientsHeader = ButtonHeader(
                title = Translations.RecipientTranslations.picker().definedRecipientsHeader()
            ).takeIf { definedRecipients.isNotEmpty() },
            definedRecipients = mapper.sortAndMap(
                recipients = definedRecipients,
                isPopular = false,
                withPhoneTag = mode is RecipientPickerState.BlikPhonePicker
            )
        )
    }

    init {
        // Rebuilds the recipient list whenever the search results of either list change
        model.searchInput?.let { searchInput ->
            val popularResults = MutableSharedFlow<List<Recipient>>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            // Searches only the popular list; its matches go to popularResults.
            RecipientSearchPresenter(
                scopeProvider = scopeProvider,
                searchInput = searchInput,
                items = lists.popularRecipients
            ) { popularRecipients ->
                popularResults.tryEmit(popularRecipients)
            }

            val definedResults = MutableSharedFlow<List<Recipient>>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            // Searches the defined-plus-phone list, so phone contacts can match too.
            RecipientSearchPresenter(
                scopeProvider = scopeProvider,
                searchInput = searchInput,
                items = lists.allRecipients
            ) { definedRecipients ->
                definedResults.tryEmit(definedRecipients)
            }

            // The collection runs in the coroutine scope that attach hands to the block, which
            // launchIn(this) uses.
            scopeProvider.attach {
                // combine waits until both searches have produced a result, then emits on each new
                // result from either. The pair's first item is the defined list and its second the
                // popular list, matching the arguments below.
                combine(definedResults, popularResults) { definedRecipients, popularRecipients ->
                    definedRecipients to popularRecipients
                }.onEach { results ->
                    StateAccessors.update(
                        model.recipientList,
                        lists.buildRecipientListModel(
                            definedRecipients = results.first,
                            popularRecipients = results.second,
                            noRecipientsText = Translations.RecipientTranslations.picker().noRecipientsText()
                        )
                    )
                }.launchIn(this)
            }
        }
    }
}

/** The no-recipient row in the builder's form: TaggedFlagRow's text, its one flag and spacing, as the multi picker's empty-search row. */
private fun TaggedFlagRow(text: RichText, isSimple: Boolean, spacing: ListItemSpacing) =
    TaggedFlagRow(description = text, flag = isSimple, spacing = spacing)

/** The no-recipient row's margins, as the multi picker's empty-search row lays them: medium above, small below. */
private fun ListItemSpacing.Margin.Companion.Top(): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginMedium()

private fun ListItemSpacing.Margin.Companion.Bottom(): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginSmall()

/** sortAndMap under the builder's names: the popular section takes the sorter's other test-tag prefix, the phone tag is the BLIK image. */
private fun RecipientSorter.sortAndMap(recipients: List<Recipient>, isPopular: Boolean, withPhoneTag: Boolean) =
    sortAndMap(input = recipients, phoneSection = isPopular, withBlikImage = withPhoneTag)

/** The search over one recipient list, handing back the matching recipients (a subset of [items], so all of them Recipients). */
private fun RecipientSearchPresenter(
    scopeProvider: ChangeNotifier,
    searchInput: TextInputModel,
    items: List<Recipient>,
    onSearchChanged: (List<Recipient>) -> Unit,
) = RecipientSearchPresenter(scopeProvider, searchInput, items) { found -> onSearchChanged(found.filterIsInstance<Recipient>()) }

/** The picker mapper (a Java class with one INSTANCE), read as the object this builder calls. */
private val RecipientPickerMapper: RecipientPickerMapper
    get() = pl.dorlelor.square.app.feature.recipients.presentation.picker.RecipientPickerMapper.INSTANCE

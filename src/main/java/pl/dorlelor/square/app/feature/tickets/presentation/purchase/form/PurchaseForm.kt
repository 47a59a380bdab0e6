/*
 * Holds a ticket purchase form's city and merchant selection and turns purchase results into the
 * ticket list the screen shows. On construction it fills the presenter's city and merchant
 * pickers, preferring the given ticket's city and merchant, then disables both pickers when a
 * ticket is given and links them through CityMerchantChain. The loader methods wrap SinglePicker
 * screens in GuardedTask for the city, for the merchant (only when a city has more than one
 * merchant) and for one tree level. Picks made there go back to the presenter and through
 * selectEntity, which resets the shown items and results. The private helpers at the end map the
 * names and argument forms used here onto the widget, picker and translation APIs.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.time.formatHourMinute
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.AnnouncementPresentationFactory
import pl.dorlelor.square.app.common.util.asTextNode
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerEvent
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerState
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerMatchMode
import pl.dorlelor.square.app.feature.picker.tickets.presentation.TicketPickerItemMapper
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.City
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.Ticket
import pl.dorlelor.square.app.feature.tickets.Tree
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchasePickers
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain.CityMerchantChain
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.PurchaseResult
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.PurchaseSelection
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IconButtonBase
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.lib.translations.Translations

/**
 * cities is the full pickable list; cityId and city only steer the first selection and the city
 * picker's items, while ticket both steers it and locks the pickers.
 */
class PurchaseForm(
    lifecycle: Lifecycle,
    announcementPresentation: AnnouncementPresentationFactory,
    permissionService: AppPermissionObserver,
    private val cities: List<City>,
    cityId: String?,
    private val city: City?,
    private val ticket: Ticket?
) {

    /**
     * The presenter owns the state every method reads or writes: the two pickers, selection, items
     * and results.
     */
    val presenter = PurchaseFormPresenter(lifecycle, ticket)

    /**
     * The merchant slot starts as presenter.selection and is switched to the merchant picker's
     * placeholder only when the selected city has more than one merchant. The trigger starts as an
     * empty placeholder.
     */
    val pickers = PurchasePickers(
        cityPicker = presenter.cityPicker.placeholder,
        merchantPicker = presenter.selection,
        additionalPickersTrigger = createReadOnlyValue(Placeholder.empty()),
        treeListModel = presenter.results
    )

    /**
     * This one toolbar setup is shared by all three picker screens built below; its trailing
     * button's id is PickerState.Cancelled.
     */
    private val toolbarConfig = PickerEvent.ToolbarConfig(
        permissionService = permissionService,
        announcementPresentation = announcementPresentation.createAnnouncementPresentation(),
        searchBarTrailingBtn = createReadOnlyValue(
            value = (IconButtonBase.Icon(
                ContentDescriptorModel(
                    icons = AccessibilityProvider.empty(),
                    accessibilityText = PickerState.Cancelled
                )
            ))
        ),
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below presenter, pickers and toolbarConfig, which selectInitial uses.
     */
    init {
        selectInitial(cityId)

        // The pickers are disabled only after selectInitial, so the ticket's city and merchant are
        // already set when they are disabled.
        if (ticket != null) {
            writeCurrent(presenter.cityPicker.model.isEnabled, false)
            writeCurrent(presenter.merchantPicker.model.isEnabled, false)
        }

        // Built last, after both pickers hold their items and first picks.
        CityMerchantChain(
            presenter.cityPicker,
            presenter.merchantPicker,
            presenter.selection,
            lifecycle.onStack
        )
    }

    // The ticket's city is tried first; if it is not found, the given city id, then the given city.
    private fun selectInitial(cityId: String?) {
        // This is null when there is no ticket or when the ticket's cityId matches no city in
        // cities.
        val ticketCity = if (ticket != null) {
            cities.find {
                it.id == ticket.cityId
            }
        } else {
            null
        }

        // A non-null cityId wins over city even if its lookup fails. For example, with cityId "B"
        // absent from cities and city present, nothing is selected, because the city branch is
        // never reached.
        val cityToSelect = ticketCity ?: when {
            cityId != null -> cities.find {
                it.id == cityId
            }

            city != null -> cities.find {
                it.id == city.id
            }

            else -> null
        }

        // The ticket's merchant is looked up only when the ticket's own city was found. Otherwise
        // the first merchant of the chosen city is used. An unknown merchantId or an empty
        // merchant list gives null.
        val merchantToSelect = when {
            ticket != null && ticketCity != null -> {
                cityToSelect?.merchants?.find {
                    it.id == ticket.merchantId
                }
            }

            cityId != null -> {
                cityToSelect?.merchants?.firstOrNull()
            }

            city != null -> {
                cityToSelect?.merchants?.firstOrNull()
            }

            else -> null
        }

        // The items are set even when nothing is selected, so the picker is filled whatever
        // cityToSelect turns out to be.
        presenter.cityPicker.setItems(cities)
        presenter.cityPicker.select(cityToSelect)

        cityToSelect?.let { city ->
            val merchants = city.merchants
            presenter.merchantPicker.setItems(merchants)
            presenter.merchantPicker.select(merchantToSelect, false)

            // The rule matches merchantsLoader: a city with zero or one merchant shows no merchant
            // picker.
            if (merchants.count() > 1) {
                writeCurrent(pickers.merchantPicker, presenter.merchantPicker.placeholder)
            }
            // Without a merchant the trigger keeps its empty start value and only an error is
            // logged.
            if (merchantToSelect != null) {
                writeCurrent(
                    pickers.additionalPickersTrigger,
                    merchantToSelect
                )
            } else {
                SquareLogger.logError("merchant is null in city $cityToSelect")
            }

        }
    }

    /**
     * Called with the city or merchant just picked. Without an argument it toggles the trigger. If
     * the trigger equals the selected city, it moves to the selected merchant; otherwise it moves
     * to the selected city. A missing pick becomes an empty placeholder. Items and results are
     * cleared in every case.
     */
    fun selectEntity(entity: Placeholder? = null) {
        writeCurrent(
            presenter.items,
            emptyList()
        )

        if (entity != null) {
            writeCurrent(
                pickers.additionalPickersTrigger,
                entity
            )
        } else {
            writeCurrent(
                pickers.additionalPickersTrigger,
                if (readCurrent(pickers.additionalPickersTrigger) == presenter.cityPicker.selectedItem()) {
                    presenter.merchantPicker.selectedItem() ?: Placeholder.empty()
                } else {
                    presenter.cityPicker.selectedItem() ?: Placeholder.empty()
                }
            )
        }

        presenter.clearResults()
    }


    /**
     * A null tree gives false. Otherwise the tree needs at least two children and no ticket ids of
     * its own, so a tree with 3 children and 1 ticket id gives false.
     */
    private fun hasMultipleChildrenWithoutTickets(tree: Tree?): Boolean {
        if (tree == null) return false

        return tree.children.size > 1 && tree.ticketsIds.isEmpty()
    }

    /**
     * The items come from the mapper given both cities and city. The matched text has to start
     * with the typed search.
     */
    fun cityPickerLoader(): GuardedTask = GuardedTask {
        val items = TicketPickerItemMapper.cityListItems(cities, city)

        SinglePicker(
            title = Translations.TicketsTranslations.purchaseForm.cityPicker.zoneText,
            key = Translations.TicketsTranslations.purchaseForm.cityPicker.typeText,
            items = items,
            toolbarConfig = toolbarConfig,
            noResultsMessage = Translations.TicketsTranslations.purchaseForm.cityPicker.kindText,
            onItemSelected = {
                it as City
                val currentlySelectedCity = presenter.cityPicker.selectedItem() as City?
                if (currentlySelectedCity?.id != it.id) {
                    // The order matters: the city is selected, then the new city's merchants are
                    // loaded, then selectEntity points the trigger at the city and clears the old
                    // items and results. Re-picking the same city id does nothing.
                    presenter.cityPicker.select(it, true)
                    presenter.merchantPicker.setItems(it.merchants)
                    selectEntity(it)
                }
            },
            matchMode = SinglePickerMatchMode.STARTING_WITH
        )
    }

    /**
     * Runs responseSingle inside the new task and requires its result to be a PurchaseResult.
     */
    fun mapResponse(responseSingle: GuardedTask): GuardedTask = GuardedTask(
        function = {
            when (val result = responseSingle.runSuspending() as PurchaseResult) {
                // Empty returns its own empty list holder, so presenter.items keeps whatever it
                // held.
                PurchaseResult.Empty -> PurchasePickers.TicketList(createReadOnlyValue(value = emptyList<Any>()))

                is PurchaseResult.Locked -> {
                    // The presenter's items are replaced by one list holding one red bordered
                    // text: the lock message with the lock's end formatted as hour and minute.
                    writeCurrent(
                        presenter.items,
                        listOf(
                            ItemListModel(
                                model = listOf(
                                    BorderedTextItem(
                                        text = IconStyle.RedIcon(
                                            text = Translations.TicketsTranslations.purchaseForm
                                                .getPurchaseLockedText(
                                                    formatHourMinute(
                                                        result.response.lockedUntil
                                                    ).asTimeTextNode()
                                                ),
                                        ),
                                        spacing = ListItemSpacing.presetNoMargin,
                                    ),
                                ),
                                marginHorizontal = ListItemSpacing.presetNoMargin
                            )
                        )
                    )

                    PurchasePickers.TicketList(list = presenter.items)
                }

                is PurchaseResult.Success -> {
                    // Success first loads the result's tree into the presenter, then returns the
                    // list backed by the same presenter.items.
                    presenter.loadMenu(result.tree)
                    PurchasePickers.TicketList(list = presenter.items)
                }
            }
        }
    )

    /**
     * Returns null when no city is selected or the selected city has at most one merchant. For
     * example, a city with merchants [m1] yields null and no picker.
     */
    fun merchantsLoader(): GuardedTask? {
        val currenltySelectedCity = presenter.cityPicker.selectedItem() as City?

        return currenltySelectedCity?.let { city ->
            if (city.merchants.count() > 1) {
                GuardedTask(
                    function = {
                        SinglePicker(
                            title = Translations.TicketsTranslations.purchaseForm.merchantPicker.categoryText,
                            items = TicketPickerItemMapper.merchantItems(city.merchants),
                            toolbarConfig = toolbarConfig,
                            isSearchable = false,
                            onItemSelected = {
                                it as City.TicketMerchant

                                val currentlySelectedMerchant =
                                    presenter.merchantPicker.selectedItem() as City.TicketMerchant?

                                if (currentlySelectedMerchant?.id != it.id) {
                                    // As with cities, a pick of the already selected merchant id
                                    // is ignored. Otherwise the merchant is selected and
                                    // selectEntity sets the trigger to it and clears items and
                                    // results.
                                    presenter.merchantPicker.select(it, true)
                                    selectEntity(it)
                                }
                            },
                            key = Translations.TicketsTranslations.purchaseForm.merchantPicker.categoryText,
                            matchMode = SinglePickerMatchMode.STARTING_WITH
                        )
                    }
                )
            } else {
                null
            }
        }
    }

    /**
     * Only a complete pair is returned. For example, city "A" with no merchant picked gives null.
     */
    fun currentSelection(): PurchaseSelection? {
        val cityId = (presenter.cityPicker.selectedItem() as City?)?.id
        val merchantId = (presenter.merchantPicker.selectedItem() as City.TicketMerchant?)?.id
        if (cityId != null && merchantId != null) {
            return PurchaseSelection(cityId = cityId, merchantId = merchantId)
        }
        return null
    }

    /**
     * Returns null for a tree that does not need a choice, that is, fewer than two children or
     * tickets of its own.
     */
    fun buildTreePicker(entity: Placeholder, tree: Tree): GuardedTask? {
        if (!hasMultipleChildrenWithoutTickets(tree)) {
            return null
        }

        val children = tree.children
        // The zone title is used only when the first child's isZone is true; false or null use the
        // kind title.
        val isNotZoneTree = children.firstOrNull()?.isZone != true
        val ticketPickerTranslations = Translations.TicketsTranslations.purchaseForm.ticketPicker
        val title = if (isNotZoneTree)
            ticketPickerTranslations.kindText
        else
            ticketPickerTranslations.zoneText
        val items = TicketPickerItemMapper.treeItems(tree)

        // The picked subtree goes to presenter.applyPick together with the entity this picker was
        // built for.
        return GuardedTask(
            function = {
                SinglePicker(
                    title = title,
                    key = "".asTextNode(),
                    items = items,
                    toolbarConfig = toolbarConfig,
                    isSearchable = false,
                    onItemSelected = { pick ->
                        presenter.applyPick(
                            it = entity,
                            tree = pick as Tree
                        )
                    },
                    matchMode = SinglePickerMatchMode.STARTING_WITH
                )
            }
        )
    }
}

// The pickers, the widgets and the texts under the names and argument forms this form uses.

/** The pickers the purchase screen draws: the city row, the merchant row's holder, the loaded tickets, the trigger. */
private fun PurchasePickers(
    cityPicker: pl.dorlelor.square.app.widget.CaptionedField,
    merchantPicker: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    additionalPickersTrigger: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    treeListModel: pl.dorlelor.square.app.common.domain.StateHolder<*>,
) = PurchasePickers(
    cityPicker = cityPicker,
    merchantPicker = merchantPicker,
    tickets = treeListModel,
    additionalPickersTrigger = additionalPickersTrigger,
)

/** The picker toolbar whose trailing button (shown while the location permission is missing) is [searchBarTrailingBtn]. */
private operator fun PickerEvent.ToolbarConfig.Companion.invoke(
    permissionService: AppPermissionObserver,
    announcementPresentation: pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen,
    searchBarTrailingBtn: pl.dorlelor.square.app.common.domain.StateHolder<Placeholder?>,
) = PickerEvent.ToolbarConfig(permissionService, announcementPresentation, rightTopBarButton = searchBarTrailingBtn)

/** The button's description ([icons]) and the id its click sends ([accessibilityText]: Cancelled opens the location notice). */
private operator fun ContentDescriptorModel.Companion.invoke(icons: AccessibilityProvider, accessibilityText: Placeholder) =
    ContentDescriptorModel(contentDescriptor = icons, id = accessibilityText)

/** A single picker titled [title], with [key] as its search hint and [noResultsMessage] shown when nothing matches. */
private fun SinglePicker(
    title: pl.dorlelor.square.app.widget.RichText,
    key: pl.dorlelor.square.app.widget.RichText,
    items: List<pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem>,
    toolbarConfig: PickerEvent,
    noResultsMessage: pl.dorlelor.square.app.widget.RichText? = null,
    isSearchable: Boolean = true,
    onItemSelected: (Placeholder) -> Unit,
    matchMode: SinglePickerMatchMode,
) = SinglePicker.invoke(
    screenTitle = title,
    searchPrompt = key,
    items = items,
    toolbarConfig = toolbarConfig,
    noResultsMessage = noResultsMessage,
    isSearchable = isSearchable,
    onItemSelected = onItemSelected,
    matchMode = matchMode,
)

/** The current pick of a picker ([AbstractPickerBridge.selectedItem]), read as the form reads it. */
private operator fun <T> kotlinx.coroutines.flow.MutableStateFlow<T>.invoke(): T = value

/**
 * The cast lets any value be written into a holder of unknown type. Because the cast is unchecked,
 * a value of the wrong type is not rejected here.
 */
@Suppress("UNCHECKED_CAST")
private fun writeCurrent(holder: pl.dorlelor.square.app.common.domain.StateHolder<*>, value: Any?) =
    writeCurrent(holder as pl.dorlelor.square.app.common.domain.StateHolder<Any?>, value)

/**
 * Reads a holder of unknown type as Any?, as selectEntity needs for its equality check.
 */
private fun readCurrent(holder: pl.dorlelor.square.app.common.domain.StateHolder<*>): Any? = holder.readCurrent()

private fun SquareLogger.logError(message: String) = error(message)

/**
 * Passes the entity and picked tree to the presenter under its own parameter names.
 */
private fun PurchaseFormPresenter.applyPick(it: Placeholder, tree: Tree) = applyPick(entity = it, pick = tree)

/**
 * A successful result's tree is its additionalData.
 */
private val PurchaseResult.Success.tree get() = additionalData

/** The lock's end. */
private val pl.dorlelor.square.app.feature.tickets.CheckUserLockResponse.lockedUntil get() = dateTo

/**
 * Formats the lock end instant with the shared hour-and-minute formatter.
 */
private fun formatHourMinute(time: kotlinx.datetime.Instant) = time.formatHourMinute()

/** The lock's end time as the locked text's {{time}}. */
private fun String.asTimeTextNode() = asTextNode()

private fun BorderedTextItem(text: IconStyle, spacing: ListItemSpacing) = BorderedTextItem(borderedText = text, spacing = spacing)

/**
 * The model list is wrapped in a read-only value, as ItemListModel expects.
 */
private fun ItemListModel(model: List<Any>, marginHorizontal: ListItemSpacing) =
    ItemListModel(items = createReadOnlyValue(model), spacing = marginHorizontal)

private val ListItemSpacing.Companion.presetNoMargin get() = presetNoMargin()

/**
 * The purchase texts (tickets.purchase) under the form's names: the city picker's title, search hint and no-match text,
 * the merchant picker's title, the ticket levels' captions and the lock message.
 */
private val Translations.TicketsTranslations.purchaseForm get() = PurchaseFormTexts

/**
 * Maps the form's text names onto the purchase translations.
 */
private object PurchaseFormTexts {
    val cityPicker get() = CityPickerTexts
    val merchantPicker get() = MerchantPickerTexts
    /**
     * The ticket-level captions are passed through unchanged from the purchase translations.
     */
    val ticketPicker get() = Translations.TicketsTranslations.purchase.ticketPicker
    fun getPurchaseLockedText(time: pl.dorlelor.square.app.widget.RichText) =
        Translations.TicketsTranslations.purchase.getPurchaseLockedText(time)
}

/**
 * Here zoneText is the city picker's title, typeText its search prompt and kindText its no-match
 * text.
 */
private object CityPickerTexts {
    /** "Wybierz miasto". */
    val zoneText get() = Translations.TicketsTranslations.purchase.cityPicker.titleText
    /** "Wyszukaj miasto". */
    val typeText get() = Translations.TicketsTranslations.purchase.cityPicker.searchPromptText
    /** No city matches the search. */
    val kindText get() = Translations.TicketsTranslations.purchase.cityPicker.searchNoMatchesText
}

private object MerchantPickerTexts {
    /** "Wybierz sprzedawcę". */
    val categoryText get() = Translations.TicketsTranslations.purchase.merchantPicker.titleText
}

/*
 * Turns a vehicle browse response into the vehicle list screen's model, or builds the
 * blocked-account model when the fetch fails. mapToState picks the empty model when both the
 * active and the other vehicle lists are empty. Otherwise it builds a list model with an add row
 * and one optional section for each non-empty list. Every row carries a VehicleListAction or a
 * remove action, which the presenter's createScreen later turns into navigation. The private
 * top-level functions below take the names this mapper passes and forward them to the widgets' own
 * parameter names, and vehicles() maps those names onto the translation keys.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.domain.VehiclesBrowseResponse
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction
import pl.dorlelor.square.app.feature.highways.presentation.mapper.VehicleStatusMapper
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model.AccountBlockedModel
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model.AddVehicleModel
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model.EmptyVehicleModel
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model.HighwayVehicleListModel
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model.VehicleListModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.MessageListItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations.HighwaysTranslations

/**
 * Holds no state; each call builds new widget models from its argument and the current
 * translations.
 */
internal object VehicleListMapper {

    /**
     * Example: no active vehicles and two other vehicles gives a VehicleListModel whose vehicle
     * section is null and whose options section has two rows. Both lists empty gives
     * EmptyVehicleModel instead.
     */
    fun mapToState(response: VehiclesBrowseResponse): HighwayVehicleListModel =
        when {
            isEmpty(response) -> mapToEmptyState()
            else -> mapToVehicleListState(response)
        }

    /**
     * Takes no input. The presenter uses it for every Failure result, so any failed fetch shows
     * this blocked-account message. Its button raises NavigateTripListAction, which the presenter
     * handles by calling its trip-list callback instead of building a screen.
     */
    fun buildErrorState(): HighwayVehicleListModel =
        AccountBlockedModel(
            AccountBlockedModel.AccountBlockedSection(
                MessageListItem(
                    imageSource = ImageSource.IconImage(Icon.ServiceIcon.CAR_CREDIT_M),
                    title = HighwaysTranslations.vehicles().accountBlocked().title().text(),
                    descriptions = listOf(HighwaysTranslations.vehicles().accountBlocked().message()),
                    action = TextAction(
                        text = HighwaysTranslations.vehicles().accountBlocked().action(),
                        nextAction = VehicleListAction.NavigateTripListAction,
                    )
                )
            )
        )

    /**
     * True only when both lists are empty; one vehicle in either list is enough to show the list
     * model.
     */
    private fun isEmpty(response: VehiclesBrowseResponse) = response.activeVehicles.isEmpty() && response.otherVehicles.isEmpty()

    /**
     * The empty model's add row uses the PLUS icon, while the list model's add row uses
     * ADD_VEHICLE. Both raise AddVehicleAction with the same text.
     */
    private fun mapToEmptyState() = EmptyVehicleModel(
        addVehicleModel = AddVehicleModel.AddNewVehicleSection(
            option = ImageDescriptionOption(
                nextAction = VehicleListAction.AddVehicleAction,
                imageSource = ImageSource.IconImage(Icon.ServiceIcon.PLUS),
                description = HighwaysTranslations.vehicles().addVehicle().text()
            )
        ),
        emptyState = buildEmptyState()
    )

    /**
     * Either section may be null. buildVehicleSection returns null when there are no active
     * vehicles, and buildOptionSection returns null when there are no other vehicles; the model
     * receives them as its list and footer sections.
     */
    private fun mapToVehicleListState(response: VehiclesBrowseResponse) = VehicleListModel(
        addVehicleModel = AddVehicleModel.AddNewVehicleSection(
            option = ImageDescriptionOption(
                nextAction = VehicleListAction.AddVehicleAction,
                imageSource = ImageSource.IconImage(Icon.ServiceIcon.ADD_VEHICLE),
                description = HighwaysTranslations.vehicles().addVehicle().text()
            )
        ),
        vehicleSection = buildVehicleSection(response),
        optionsSection = buildOptionSection(response)
    )

    /**
     * Its header passes no count text, unlike the headers of the two list sections.
     */
    private fun buildEmptyState() = EmptyVehicleModel.EmptyVehicleSection(
        header = ButtonHeader(
            title = HighwaysTranslations.vehicles().emptyState().title()
        ),
        row = TaggedFlagRow(
            title = HighwaysTranslations.vehicles().emptyState().description()
        )
    )

    /**
     * The title is the plate number, read through the name extension below; the same value also
     * feeds the row's test tag and the second sort key.
     */
    private fun buildTitle(item: VehicleBrowseResponseItem) = createText(item.name)

    /**
     * Null when the vehicle has no category or the category has no name, so the row then shows no
     * top label.
     */
    private fun buildCategory(item: VehicleBrowseResponseItem) = item.category?.name?.let { name ->
        createText(name)
    }

    /**
     * Joins make and model with one space and treats a missing part as empty. Example: make "X"
     * with no model gives "X " with a trailing space. With neither part the result is " ", which
     * is blank, so the function returns null and the row has no footer.
     */
    private fun buildDescription(
        item: VehicleBrowseResponseItem,
    ) = "${item.make ?: ""} ${item.model ?: ""}".takeIf {
        it.isNotBlank()
    }?.let {
        createText(it)
    }

    /**
     * Builds the tappable active-vehicle row. A tap raises EditVehicle with this item, which the
     * presenter turns into the edit screen. The title is built twice: once for the shown text and
     * once for its label, which becomes the test tag.
     */
    private fun buildVehicleItem(
        item: VehicleBrowseResponseItem,
    ) = StatefulListItem(
        entity = VehicleListAction.EditVehicle(item),
        headerIcon = null,
        headerText = buildTitle(item),
        footerText = buildDescription(item),
        topLabel = buildCategory(item),
        trailingLabel = item.status?.let {
            // A vehicle with no status gets no badge.
            VehicleStatusMapper.toVehicleStatusBadge(it)
        },
        headerId = buildTitle(item).label
    )

    /**
     * Null when there are no active vehicles, so the list model leaves that section out. Otherwise
     * the header shows the count, for example "(3)" for three vehicles. The rows come from
     * buildVehicleItems; compareBy puts null statuses before all others. Each row gets a
     * warning-styled overlay badge that raises RemoveVehicle for that vehicle.
     */
    private fun buildVehicleSection(
        response: VehiclesBrowseResponse,
    ) = if (response.activeVehicles.isEmpty()) null else {
        VehicleListModel.VehicleListSection(
            header = ButtonHeader(
                title = HighwaysTranslations.vehicles().vehiclesTitle(),
                infoText = createText(
                    text = "(${response.activeVehicles.size})"
                )
            ),
            rows = buildVehicleItems(
                list = response.activeVehicles
            )
        )
    }

    // Sorted by status first, then by name
    private fun buildVehicleItems(
        list: List<VehicleBrowseResponseItem>,
    ) = list.sortedWith(
        compareBy(
            { it.status },
            { it.name },
        )
    ).map { vehicle ->
        BackgroundedItem(
            item = buildVehicleItem(
                item = vehicle
            ),
            badge = BackgroundedItem.BadgeContent(
                entity = HighwaysVehicleAction.DeleteVehicle(vehicle),
                icon = ImageSource.FontImage.fromCode("f2ed"),
                type = BackgroundedItem.BadgeContent.IndicatorType.WARNING
            )
        )
    }

    /**
     * Null when there are no other vehicles. Unlike the active section, these rows keep the
     * response order and have no delete badge, and a description row sits between the header and
     * the rows.
     */
    private fun buildOptionSection(
        response: VehiclesBrowseResponse,
    ) =
        if (response.otherVehicles.isEmpty()) null else VehicleListModel.VehicleDescriptionSection(
            header = ButtonHeader(
                title = HighwaysTranslations.vehicles().optionsTitle(),
                infoText = createText("(${response.otherVehicles.size})")
            ),
            topInfo = TwoFlagTextRow(
                HighwaysTranslations.vehicles().optionLabel()
            ),
            rows = buildOptions(
                list = response.otherVehicles
            )
        )

    private fun buildOptions(
        list: List<VehicleBrowseResponseItem>,
    ) = list.map { vehicle ->
        buildVehicleOption(
            vehicle
        )
    }

    /**
     * The row's button raises ManageVehicle with this vehicle, and the presenter answers that
     * action with the vehicle management screen.
     */
    private fun buildVehicleOption(
        item: VehicleBrowseResponseItem,
    ) = CheckableListItem(
        item = MultiTextItem(
            title = buildTitle(item),
            description = buildDescription(item)
        ),
        action = TextAction(
            text = HighwaysTranslations.vehicles().editLabel(),
            nextAction = VehicleListAction.ManageVehicle(item)
        )
    )
}

/** The blocked account message: its icon, title, description and the action. */
private fun MessageListItem(imageSource: ImageSource.IconImage, title: String, descriptions: List<RichText>, action: TextAction) =
    MessageListItem(badge = imageSource, header = createText(title), messages = descriptions, textButton = action)

/** A text action under the name the list mapper passes its click by. */
private fun TextAction(text: RichText, nextAction: Placeholder) = TextAction(text = text, action = nextAction)

/** The add option: its click, icon and text. */
private fun ImageDescriptionOption(nextAction: IdentifiablePlaceholder, imageSource: ImageSource, description: RichText) =
    ImageDescriptionOption(id = nextAction, image = imageSource, description = description)

/** The empty list: the add section and the empty section. */
private fun EmptyVehicleModel(addVehicleModel: AddVehicleModel.AddNewVehicleSection, emptyState: EmptyVehicleModel.EmptyVehicleSection) =
    EmptyVehicleModel(addVehicleSection = addVehicleModel, emptySection = emptyState)

/** The list: the add section, the active vehicles and the other vehicles. */
private fun VehicleListModel(
    addVehicleModel: AddVehicleModel.AddNewVehicleSection,
    vehicleSection: VehicleListModel.VehicleListSection?,
    optionsSection: VehicleListModel.VehicleDescriptionSection?,
) = VehicleListModel(addVehicleSection = addVehicleModel, listSection = vehicleSection, footerSection = optionsSection)

/** The empty list's text row. */
private fun TaggedFlagRow(title: RichText) = TaggedFlagRow(description = title)

/** A section header with the count beside its title. */
private fun ButtonHeader(title: RichText, infoText: RichText) = ButtonHeader(title = title, trailingText = infoText)

/** A vehicle's name is its plate number (the edit form's InitialData takes it so). */
private val VehicleBrowseResponseItem.name: String get() = plateNumber

/** A vehicle's make. */
private val VehicleBrowseResponseItem.make: String? get() = manufacturer

/**
 * A vehicle row: its click, no icon, the plate as title, make and model as footer, the category above the title,
 * the status badge beside it, and the title's label as the row's tag.
 */
private fun StatefulListItem(
    entity: IdentifiablePlaceholder,
    headerIcon: Nothing?,
    headerText: RichText,
    footerText: RichText?,
    topLabel: RichText?,
    trailingLabel: RichText?,
    headerId: String?,
) = StatefulListItem(
    id = entity,
    value = topLabel,
    title = headerText,
    footer = footerText,
    status = trailingLabel,
    testTag = headerId ?: headerText.testTag,
)

/** A row with its swipe badge laid over it (the remove badge, as the parking vehicle list lays it). */
private fun BackgroundedItem(item: StateProvider, badge: BackgroundedItem.BadgeContent) =
    BackgroundedItem(foregroundItem = item, background = null, backgroundOverlay = badge)

/** The delete badge's click: the remove action, which opens the confirmation dialog. */
private fun HighwaysVehicleAction.Companion.DeleteVehicle(vehicle: VehicleBrowseResponseItem) = HighwaysVehicleAction.RemoveVehicle(vehicle)

/** A font icon by its code. */
private val ImageSource.Companion.FontImage get() = ImageSource.FontAwesomeImage

/** An other vehicle's row: its labels and the manage action. */
private fun CheckableListItem(item: MultiTextItem, action: TextAction) = CheckableListItem(labels = item, key = action)

/** The vehicle list's texts (highways.vehicle_list) under the names the mapper reads them by. */
private fun HighwaysTranslations.vehicles() = object {
    // A getter rather than a stored value, so each lookup reads HighwaysTranslations.vehicleList
    // again.
    private val texts get() = HighwaysTranslations.vehicleList
    // Each call builds a new object that only groups the three blocked-message keys.
    fun accountBlocked() = object {
        fun title() = texts.blocked.title()
        fun message() = texts.blocked.description()
        fun action() = texts.blocked.button()
    }
    fun addVehicle() = object {
        fun text() = texts.buttonAdd()
    }
    fun emptyState() = object {
        fun title() = texts.empty.header()
        fun description() = texts.empty.description()
    }
    // The section titles and the description row's text; the counts beside the titles are added by
    // the mapper, not by these keys.
    fun vehiclesTitle() = texts.headerActive()
    fun optionsTitle() = texts.headerOthers()
    fun optionLabel() = texts.headerOthersDescription()
    // The manage button's text is read from the buttonActivate key.
    fun editLabel() = texts.buttonActivate()
}

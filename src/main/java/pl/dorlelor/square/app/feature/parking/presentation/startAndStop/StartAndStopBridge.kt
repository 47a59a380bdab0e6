package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.read
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.common.util.formatter.MaskedInputFormatter
import pl.dorlelor.square.app.common.util.toInputText
import pl.dorlelor.square.app.common.util.validation.CodeValidation
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.base.FunctionValidator
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.parking.domain.ParkingLimitType
import pl.dorlelor.square.app.feature.parking.domain.ParkingType
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.textInputModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.row.ButtonDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.lib.translations.parking.ParkingTranslations2

class StartAndStopBridge(
    city: CityResponse?,
    zone: ParkingGroup.Zone?,
    vehicle: VehicleResponse?,
    showFull: Boolean,
    private val onSelectionParkingTypeTime: () -> Unit,
    private val lifecycle: Lifecycle,
) {
    /** The presenter's argument order: the parking-type time callback before the show-full flag. */
    constructor(
        city: CityResponse?,
        zone: ParkingGroup.Zone?,
        vehicle: VehicleResponse?,
        onLicensePlateActionShow: () -> Unit,
        showFull: Boolean,
        lifecycle: Lifecycle,
    ) : this(city, zone, vehicle, showFull, onLicensePlateActionShow, lifecycle)

    /**
     * Must stay declared before zoneBridgeState: that initializer calls createZonePicker, which
     * writes this flow. If it were declared later, the flow would still be null during
     * construction. It starts as an empty picker until a zone is given.
     */
    val zonePickerStateFlow: MutableStateFlow<CheckboxFormBridge> =
        createStateFlow(createPicker(emptyList()))

    /**
     * Built only from the zone passed in; stays null when none is given, so no parking-type picker
     * shows until updateZonePicker writes one.
     */
    val zoneBridgeState: StateHolder<SegmentedControlModel?> =
        stateHolderOf(
            if (zone != null) createZonePicker(zone) else null
        )
    val timeSelectionState: StateHolder<Money?> = stateHolderOf(null)

    val timeSelectionFlow: MutableStateFlow<Money?> = MutableStateFlow(null)
    private val zoneSelectionFlow: MutableStateFlow<ParkingGroup.Zone?> = MutableStateFlow(zone)
    /**
     * Without a vehicle, an empty, non-default plate is used, so licensePlate starts blank.
     */
    val vehicleFlow: MutableStateFlow<VehicleResponse> =
        MutableStateFlow(vehicle ?: VehicleResponse(licensePlate = "", isDefault = false))

    /**
     * Copied once from the initial vehicle; later vehicleFlow values do not change it.
     */
    var licensePlate: String = vehicleFlow.value.licensePlate

    /**
     * Shows the plate masked unless showFull; licensePlate keeps the unmasked value.
     */
    val formBridge =
        FormBridge(
            inputModel =
                textInputModel(
                    StartAndStopScreenBuilder.displayLicensePlate(
                        licensePlate = vehicleFlow.value.licensePlate,
                        showFull = showFull,
                    ).toInputText(),
                    Translations.ParkingTranslations
                        .startAndStop
                        .licensePlatePicker,
                ),
            formatter = MaskedInputFormatter,
        )

    val cityForm =
        StartAndStopForm(
            titleText = Translations.ParkingTranslations.startAndStop.cityPicker,
            placeholder = Translations.ParkingTranslations.startAndStop.cityPicker,
            itemContent = { cityItem(it) },
            input = city,
            scope = lifecycle.onStack,
            trigger = StartAndStopItem.Cities,
        )

    /**
     * Selecting an item resets this form only when a city was given at construction.
     */
    val zoneForm =
        StartAndStopForm(
            titleText = Translations.ParkingTranslations.startAndStop.zonePicker,
            placeholder = Translations.ParkingTranslations.startAndStop.zonePicker,
            itemContent = { zoneItem(it) },
            input = zone,
            isEnabled = true,
            scope = lifecycle.onStack,
            trigger = StartAndStopItem.Zones,
            resetOnItemSelection = city != null,
        )

    val licenseFormValidator =
        FormFieldValidator(
            form = formBridge,
            validation = CodeValidation,
            scope = lifecycle.onStack,
        )

    /**
     * The lambda reads licensePlate when validation runs, so later assignments to the property are
     * seen.
     */
    val licensePlateValidator =
        FunctionValidator(
            message =
            Translations.ConsentTranslations
                .form
                .requiredField,
            valueProvider = { licensePlate },
        )
    /**
     * Validators are scoped to onVisible while the forms they read use onStack.
     */
    val cityValidator =
        ValuePickerValidator(
            scope = lifecycle.onVisible,
            formBridge = cityForm,
            emptyMessage =
            Translations.ParkingTranslations
                .startAndStop
                .cityValidation,
        )
    val zoneValidator =
        ValuePickerValidator(
            scope = lifecycle.onVisible,
            formBridge = zoneForm,
            emptyMessage =
            Translations.ParkingTranslations
                .startAndStop
                .zoneValidation,
        )

    /**
     * ui functions
     */
    fun selectCity(
        city: CityResponse,
        autoSelectSingleItem: Boolean,
    ) {
        cityForm.select(city, autoSelectSingleItem)
        // Every city selection clears the zone, so no zone stays selected across a city change.
        zoneForm.select(null, false)
    }

    fun onParkingTypeChanged(parkingType: ParkingLimitType) {
        // Runs before the branch for every type. Types other than TIME and NOLIMIT get a null
        // tooltip, and nothing happens when no picker is shown.
        zoneBridgeState.read()?.tooltipModel?.write(tooltipFor(parkingType))
        when (parkingType) {
            // TIME keeps the current time selection and leaves the choice to the callback.
            ParkingLimitType.TIME -> onSelectionParkingTypeTime.invoke()
            // Both holders are cleared together so the state and the flow never disagree.
            ParkingLimitType.NOLIMIT -> {
                timeSelectionState.write(null)
                timeSelectionFlow.value = null
            }

            else -> {
                timeSelectionState.write(null)
                timeSelectionFlow.value = null
            }
        }
    }

    fun onZoneSelected(zone: ParkingGroup.Zone) {
        zoneForm.select(zone, true)
        timeSelectionState.write(null)
        timeSelectionFlow.value = null
        // Uses the text currently in the input (possibly masked), not the licensePlate property.
        updateZonePicker(licensePlate = formBridge.currentText, zone = zone)
    }

    private fun createZonePicker(zone: ParkingGroup.Zone): SegmentedControlModel {
        zonePickerStateFlow.value = createPicker(types = zone.permittedParkingTypes)
        return SegmentedControlModel(
            leadingIcon = Placeholder.empty(),
            titleText =
            Translations.ParkingTranslations
                .startAndStop
                .parkingType.title,
            radioGroup = zonePickerStateFlow.value.layout,
            spacing = ListItemSpacing.presetMarginNone(),
        )
    }

    private fun createPicker(types: List<ParkingLimitType>): CheckboxFormBridge =
        CheckboxFormBridge(
            scope = lifecycle.onStack,
            items = types,
            itemLabel = { Translations.ParkingTranslations.startAndStop.parkingType.translate(it.name) },
            defaultItem = if (!types.contains(ParkingLimitType.NOLIMIT)) null else ParkingLimitType.NOLIMIT,
        )

    /**
     * The zone's permitted types come as the response's ParkingType, whose constants are the picker's ParkingLimitType
     * ones. An extension, so the member stays first wherever both would take the list.
     */
    private fun StartAndStopBridge.createPicker(types: List<ParkingType>): CheckboxFormBridge =
        createPicker(types.map { ParkingLimitType.valueOf(it.name) })

    fun updateZonePicker(
        licensePlate: String,
        zone: ParkingGroup.Zone?,
    ) {
        // Needs both a zone and a non-blank plate; otherwise the picker is hidden.
        if (zone != null && licensePlate.isNotBlank()) {
            val items = zoneBridgeState.read()?.radioGroup?.options
            // the picker is kept when it already shows the same types as the zone permits
            val sameOptions = items != null && zone.permittedParkingTypes == zoneSelectionFlow.value?.permittedParkingTypes
            if (!sameOptions) {
                zoneSelectionFlow.value = zone
                // A picker is only shown when the zone permits more than one type.
                // createZonePicker still replaces zonePickerStateFlow when the result is dropped,
                // e.g. a zone with one type leaves a one-item picker there.
                zoneBridgeState.write(createZonePicker(zone).takeIf { zone.permittedParkingTypes.size > 1 })
            }
        } else {
            zoneBridgeState.write(null)
        }
    }

    private fun cityItem(item: CityResponse): RichText =
        RichText(
            value =
            buildList<RichText.Segment> {
                // A null geolocated flag counts as false. The badge is followed by a non-breaking
                // space so it never wraps apart from the name.
                if (item.geolocated == true) {
                    add(RichText.Segment.Badge.of("f601"))
                    add(RichText.Segment.Plain("\u00A0"))
                }
                add(RichText.Segment.Plain(item.name))
            }.let { segments -> if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments) },
            testTag = "no-tag",
        )

    private fun zoneItem(item: ParkingGroup.Zone): RichText =
        RichText(
            value =
            buildList<RichText.Segment> {
                // Same layout as cityItem: null counts as not geolocated.
                if (item.isGeolocated == true) {
                    add(RichText.Segment.Badge.of("f601"))
                    add(RichText.Segment.Plain("\u00A0"))
                }
                add(RichText.Segment.Plain(item.name))
            }.let { segments -> if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments) },
            testTag = "no-tag",
        )

    fun parkingTimeRow(
        time: String,
        money: Money?,
    ): ButtonDescriptionRow =
        ButtonDescriptionRow(
            description = parkingTimeText(time, money),
            action =
            TextAction(
                value =
                Translations.ParkingTranslations
                    .startAndStop
                    .parkingTime
                    .changeButton,
                action = StartAndStopItem.Time,
            ),
        )

    /**
     * A null money shows zeroMoney and a null time shows "_:_", so both lines always render.
     */
    private fun parkingTimeText(
        time: String?,
        money: Money?,
    ): RichText {
        val parkingTimeTranslation = Translations.ParkingTranslations.startAndStop.parkingTime
        val testTag = parkingTimeTranslation.priceLabel.key
        return RichText(
            value =
            buildList<RichText.Segment> {
                // The trailing space separates each label from its value.
                add(RichText.Segment.Plain("${parkingTimeTranslation.priceLabel.text} "))
                add(
                    OptionalCentsMapper
                        .toLabel(money ?: zeroMoney)
                        .styled()
                        .toSegment(),
                )
                // Price and time go on separate lines within one RichText.
                add(RichText.Segment.Plain("\n"))
                add(RichText.Segment.Plain("${parkingTimeTranslation.timeLabel.text} "))
                add(RichText.Segment.Bold(time ?: "_:_"))
            }.let { segments -> if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments) },
            testTag = testTag,
        )
    }

    private fun tooltipFor(parkingType: ParkingLimitType): ClickableMessageModel? {
        val header =
            Translations.ParkingTranslations.startAndStop.tooltipHeader
                .translate(parkingType.name)
        val message =
            Translations.ParkingTranslations.startAndStop.tooltipMessage.translate(parkingType.name)
        return when (parkingType) {
            ParkingLimitType.TIME,
            ParkingLimitType.NOLIMIT,
            -> ClickableMessageModel(header = header, message = message)

            else -> null
        }
    }

    /** The forms' pick events, under the names the chains observe them by. */
    fun events(): Events = Events()

    inner class Events {
        /** A city picked with notification (the city form's trigger is Cities). */
        fun resetEvent(): ValueFlowSource = cityForm.selectionProvider

        /**
         * The plate's edits (the typed registration number) while a zone is picked: the zone's parking-type picker
         * shows only for a zone and a non-blank plate (updateZonePicker), and without a zone it stays hidden anyway.
         */
        fun zoneNumberEvent(): ValueFlowSource = ValueFlowSource {
            formBridge.flowProvider.flow.drop(1).filter { zoneForm.current != null }
        }
    }

    /** Sets the chosen parking price; null clears it. Both holders are written together. */
    fun selectParkingTime(time: Money?) {
        timeSelectionState.write(time)
        timeSelectionFlow.value = time
    }

    /** Each parking-type picker, as createZonePicker replaces the previous one. */
    val formChange: Flow<CheckboxFormBridge> get() = zonePickerStateFlow

    /** A type checked in the zone's parking-type picker goes to onParkingTypeChanged. */
    fun selectZone(selection: IdentifiablePlaceholder?) {
        (selection as? ParkingLimitType)?.let(::onParkingTypeChanged)
    }

    /** A picked zone goes to onZoneSelected; null clears the zone, its time and the type picker. */
    fun selectZone(zone: ParkingGroup.Zone?) {
        if (zone != null) return onZoneSelected(zone)
        zoneForm.select(null, false)
        timeSelectionState.write(null)
        timeSelectionFlow.value = null
        updateZonePicker(licensePlate = formBridge.currentText, zone = null)
    }

    /** The presenter's names for the bridge's forms and holders. */
    fun licensePlateValidation(): FormFieldValidator = licenseFormValidator

    fun currentVehicleFlow(): MutableStateFlow<VehicleResponse> = vehicleFlow

    fun cityBridge(): PickedForm<CityResponse> = PickedForm(cityForm)

    fun zoneBridge(): PickedForm<ParkingGroup.Zone> = PickedForm(zoneForm)

    fun cityValidator(): ValuePickerValidator = cityValidator

    fun zoneValidator(): ValuePickerValidator = zoneValidator

    /** The zone's parking-type picker; its selectedEntity is the chosen ParkingLimitType. */
    fun parkingTypeFlow(): ParkingTypePick = ParkingTypePick(zonePickerStateFlow)

    /** The parking duration the presenter computes on saving a start time and reads into the details. */
    private val durationState: MutableStateFlow<Duration?> = MutableStateFlow(null)

    fun durationFlow(): MutableStateFlow<Duration?> = durationState

    /** The city form, under the name the nearby-zones chain fills it by. */
    val cityPicker: StartAndStopForm get() = cityForm

    /** The plate input, whose text the presenter reads and sets. */
    fun textField(): FormBridge = formBridge

    /** The parking-time row (end time and price) the presenter writes once a session is calculated. */
    private val summaryHolder: StateHolder<ButtonDescriptionRow?> = stateHolderOf(null)

    fun summaryState(): StateHolder<ButtonDescriptionRow?> = summaryHolder

    fun buildSummary(time: String, money: Money?): ButtonDescriptionRow = parkingTimeRow(time, money)

    /** The plate that licensePlateValidator reads. */
    fun updateLicensePlate(licensePlate: String) {
        this.licensePlate = licensePlate
    }

    companion object {
        private val defaultCurrency = Currency.defaultCurrency()
        /**
         * Shown as the price when no money is given.
         */
        private val zeroMoney = Money.fromString("0,00", defaultCurrency)
    }
}

/** The presenter's name for the start-and-stop form state. */
typealias IParkingStartAndStopViewModelState = StartAndStopBridge

/** A picker form with its pick read as [T], as the presenter reads them: the city form's picks are cities, the zone form's zones. */
class PickedForm<T : IdentifiablePlaceholder>(private val form: StartAndStopForm) {
    @Suppress("UNCHECKED_CAST")
    val value: T? get() = form.current as T?

    fun select(item: T?, notifySource: Boolean) = form.select(item, notifySource)

    fun setItems(items: List<T>) = form.setItems(items)

    /** The options to pick from; a single option is picked at once only when [highlightSingleAsSelected] is set. */
    fun setOptions(items: List<T>, highlightSingleAsSelected: Boolean) {
        form.setItems(items)
        if (highlightSingleAsSelected && items.size == 1) form.select(items.single())
    }

    /** The field's model, whose isEnabled the presenter switches on after a city pick. */
    fun viewState(): pl.dorlelor.square.app.widget.CaptionedField = form.content
}

/** The zone's parking-type picker as the presenter reads it: the picker shown now and its checked type, null when none. */
class ParkingTypePick(private val flow: MutableStateFlow<CheckboxFormBridge>) {
    val value: Selection get() = Selection(flow.value)

    class Selection(private val picker: CheckboxFormBridge) {
        val selectedEntity: ParkingLimitType? get() = picker.selectedEntity as ParkingLimitType?
    }
}

/** The start-and-stop texts (parking.start_and_stop) in the property form the bridge reads them by. */
private val ParkingTranslations2.licensePlatePicker get() = licensePlatePicker()
private val ParkingTranslations2.cityPicker get() = cityPicker()
private val ParkingTranslations2.zonePicker get() = zonePicker()
private val ParkingTranslations2.cityValidation get() = cityValidation()
private val ParkingTranslations2.zoneValidation get() = zoneValidation()
private val ParkingTranslations2.ParkingTypeTranslations.title get() = title()
/** The parking time row's texts: its change button, the estimated cost and the estimated end labels. */
private val ParkingTranslations2.ParkingTimeTranslations.changeButton get() = change()
private val ParkingTranslations2.ParkingTimeTranslations.priceLabel get() = cost()
private val ParkingTranslations2.ParkingTimeTranslations.timeLabel get() = endTime()

/**
 * A text of one segment (or a combined one) under the argument name the bridge passes; a label's key may be missing,
 * and the text then keeps RichText's own default tag.
 */
private fun RichText(value: RichText.Segment, testTag: String?) = RichText(segment = value, testTag = testTag ?: "no-tag")

/** The parking time row under the bridge's names: its change button is the row's action. */
private fun ButtonDescriptionRow(description: RichText, action: TextAction) = ButtonDescriptionRow(description = description, button = action)

/** The plate check under the bridge's names: the message shown while valueProvider gives nothing. */
private fun FunctionValidator(message: RichText, valueProvider: () -> Any?) = FunctionValidator(errorMessage = message, func = valueProvider)

/** The parking type picker under the bridge's names: the leading placeholder is the control's id, titleText its title. */
private fun SegmentedControlModel(leadingIcon: Placeholder, titleText: RichText, radioGroup: SelectFieldWithHeader, spacing: ListItemSpacing) =
    SegmentedControlModel(id = leadingIcon, title = titleText, radioGroup = radioGroup, spacing = spacing)

private fun Money.Companion.fromString(input: String, currency: Currency) = ofString(input, currency)

/** The consent texts' required-field message ("Pole jest wymagane"), under the name the plate validator reads it by. */
private val Translations.ConsentTranslations.form get() = general

private val pl.dorlelor.square.lib.translations.consent.ConsentTranslations.requiredField get() = pickerOwnerNameError

/**
 * A picker field under the names the bridge passes: titleText is its caption, itemContent renders a pick, input is the
 * starting pick, trigger the click id that opens its picker, scope the notifier. resetOnItemSelection lets a null pick
 * (the zone cleared on a city pick) stand instead of falling back to the starting pick. The placeholder has no slot in
 * the field.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun <T : IdentifiablePlaceholder> StartAndStopForm(
    titleText: RichText,
    placeholder: RichText,
    itemContent: (T) -> RichText,
    input: T?,
    isEnabled: Boolean = true,
    scope: pl.dorlelor.square.app.common.util.ChangeNotifier,
    trigger: Placeholder,
    resetOnItemSelection: Boolean = false,
) = StartAndStopForm(
    caption = titleText,
    convert = { itemContent(it as T) },
    initialSelection = input,
    mandatory = resetOnItemSelection,
    scopeProvider = scope,
    id = trigger,
    enabled = isEnabled,
)

/** The plate check (4 to 10 letters and digits): CodeValidation's instance, under the name the bridge passes it by. */
private val CodeValidation: pl.dorlelor.square.app.common.util.validation.base.Validator
    get() = pl.dorlelor.square.app.common.util.validation.CodeValidation.INSTANCE

/** The amount in bold, as the time on the line below it (RichText.refresh gives the bold copy). */
private fun RichText.styled(): RichText = refresh()

private fun RichText.toSegment(): RichText.Segment = segment

/**
 * The zone picker's tooltip holds a plain text: the tooltip's message goes into it (the header has no slot there);
 * no tooltip clears it.
 */
private fun StateHolder<String?>.write(tooltip: ClickableMessageModel?) = write(tooltip?.message?.plainText)

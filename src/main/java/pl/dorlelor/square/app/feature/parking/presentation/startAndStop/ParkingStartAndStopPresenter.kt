/*
 * Drives the start-parking screen: it owns the screen state, builds pickers for city, zone group,
 * zone and vehicle, saves a timed session and assembles the validated entry model for the details
 * step. The constructor creates the state, the form that buildDetails validates, and a read-only
 * holder of the starting coordinates that serves as this class's location state; the init block
 * then hooks chains onto the lifecycle flows. The loaders return GuardedTask values whose bodies
 * run later. Each body fetches from ParkingDataSource and returns a SinglePicker whose pick
 * callback writes into the state or emits a further action on the event bus. Time submission goes
 * through the bus as an ExecuteTask that wraps the save action. A plate the user has not confirmed
 * stops buildDetails with a confirmation request.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.LocalDateTime
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.time.TimeOfDayFormat
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.permission.PermissionStateProvider
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.AnnouncementPresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.InstantConverters
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.chain.AtmDashboardLocationChain
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.util.DashboardActions
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.parking.domain.ParkingLimitType
import pl.dorlelor.square.app.feature.parking.domain.ParkingZonesResponse
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.parking.presentation.cities.ParkingCitiesMapper
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains.ParkingStartChain
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains.ResetChain
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains.VehiclePlateChain
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains.ZoneDetailsChain
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains.ZoneSelectionChain
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate.LicensePlateEntryViewModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsEntryModel
import pl.dorlelor.square.app.feature.parking.presentation.vehicles.VehicleListMapper
import pl.dorlelor.square.app.feature.parking.presentation.zones.ZoneGroupMapper
import pl.dorlelor.square.app.feature.parking.presentation.zones.ZoneMapper
import pl.dorlelor.square.app.feature.parking.repository.ParkingDataSource
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerEvent
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerState
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerMatchMode
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IconButtonBase
import pl.dorlelor.square.lib.CancellableRequester
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * The city, zone and vehicle arguments only seed the state. The permission, announcement and
 * geolocation arguments only feed the permission handler and the picker toolbar, while the
 * repository and event bus are kept for the loaders and actions.
 */
class ParkingStartAndStopPresenter(
    vehicle: VehicleResponse?,
    isPreselected: Boolean,
    lifecycle: Lifecycle,
    isLocked: Boolean,
    permissionService: AppPermissionObserver,
    announcementPresentation: AnnouncementPresentationFactory,
    city: CityResponse?,
    geolocationProvider: CancellableRequester,
    dateTimeProvider: DateTimeProvider,
    private val zone: ParkingGroup.Zone?,
    private val actionEventBus: EventBus,
    private val flag: Boolean,
    private val coordinates: LocationCoordinates?,
    private val parkingRepository: ParkingDataSource,
    private val onSelectionParkingTypeTime: () -> Unit,

    ) : PermissionStateProvider {
    /**
     * The state is shared by every chain and picker callback below. Its plate-action callback
     * forwards to onSelectionParkingTypeTime.
     */
    val state = IParkingStartAndStopViewModelState(
        city,
        zone,
        vehicle,
        onLicensePlateActionShow = { onSelectionParkingTypeTime() },
        flag,
        lifecycle
    )
    /**
     * This is the form that buildDetails runs its validation against. It is built from the same
     * state, so the validators read the same fields the pickers write.
     */
    val detailsProvider: StartAndStopScreen = AmountPickerChain(state, flag, isPreselected, isLocked).create()
    private val dateTimeHelper = ParkingTimeCalculator(dateTimeProvider)
    /**
     * The coordinates given at construction, wrapped as a holder. getState returns it, so the
     * start chain, the permission handler and loadCities all read the same location value.
     */
    private val validationFlow = FlowFactory.createReadOnlyValue(coordinates)
    /**
     * Passing this as the permission state provider lets the dashboard actions read location
     * through getState. It must be initialised before the init block, which hands it to
     * AtmDashboardLocationChain.
     */
    private val permissionHandler = DashboardActions(
        permissionStateProvider = this,
        announcementPresentation = announcementPresentation,
        locationProvider = geolocationProvider,
        permissionService = permissionService,
    )

    override fun getState(): StateHolder<LocationCoordinates?> = validationFlow

    /**
     * Properties initialise in text order, so state, detailsProvider, validationFlow and
     * permissionHandler all exist here. zonePicker, declared below, does not exist yet and is not
     * used in this block. Each chain is created only for its wiring, and no reference to it is
     * kept.
     */
    init {
        VehiclePlateChain(
            state.licensePlateValidation(),
            state.currentVehicleFlow(),
            lifecycle.onStack,
        )
        ParkingStartChain(
            locationFlow = getState(),
            parkingRepository = parkingRepository,
            state = state,
            actionEventBus = actionEventBus,
            onVisibleLifecycle = lifecycle.onVisible,
        )
        // This chain is bound to onVisible rather than onStack, as is the start chain above, while
        // the plate, reset and zone chains listen on onStack.
        AtmDashboardLocationChain(lifecycle.onVisible, permissionHandler, permissionService)
        ResetChain(state, lifecycle.onStack)
        ZoneDetailsChain(state, lifecycle.onStack)
        ZoneSelectionChain(state, lifecycle.onStack)
    }

    /**
     * This toolbar config is reused as the mode of both the zone picker and the city picker. The
     * zone-group picker gets no mode. The single toolbar button carries the location button text
     * as its description and Cancelled as its icon state.
     */
    private val zonePicker = run {
        val announcement = announcementPresentation.createAnnouncementPresentation()
        PickerEvent.ToolbarConfig(
            permissionService = permissionService,
            announcementPresentation = announcement,
            coreIcon = FlowFactory.createReadOnlyValue(
                IconButtonBase.Accessible(
                    ContentDescriptorModel(
                        AccessibilityProvider.of(Translations.Picker.pickerTranslations.closePicker()),
                        icon = PickerState.Cancelled,
                    )
                )
            )
        )
    }

    /**
     * Before returning the picker, this writes the group's sorted zones into the zone field's
     * options without marking a lone option as selected, so the field's options change as soon as
     * the picker is built. A pick whose idZone equals the current zone's leaves the state
     * untouched. For example, picking zone A1 again while A1 is selected does not call selectZone.
     */
    private fun createGroupPicker(group: ParkingGroup): SinglePicker {
        val entities = ZoneMapper.mapZones(group)
        state.zoneBridge().setOptions(group.sortedZones, highlightSingleAsSelected = false)
        return SinglePicker(
            screenTitle = Translations.App.parkingTranslations.chooseZones(),
            emptyText = Translations.App.parkingTranslations.emptyZonesList(),
            searchPrompt = Translations.App.parkingTranslations.searchPlaceholder(),
            items = entities,
            mode = zonePicker,
            searchType = SinglePickerMatchMode.STARTING_WITH,
            unfiltered = true,
            onPickChanged = {
                it as ParkingGroup.Zone
                val current: ParkingGroup.Zone? = state.zoneBridge().value
                if (current?.idZone != it.idZone) selectZoneInState(it)
            }
        )
    }

    private fun selectZoneInState(zone: ParkingGroup.Zone) {
        state.selectZone(zone)
    }

    /**
     * A picked group is looked up again among the response groups by equality, and first() throws
     * if none matches. Instead of opening the zones directly, it emits OpenZonesPicker with a task
     * that builds the group picker only when run, so that group's zone options are set at that
     * moment.
     */
    private fun createZonesPicker(response: ParkingZonesResponse): SinglePicker {
        val entities = ZoneGroupMapper.mapGroups(response.groups)
        return SinglePicker(
            screenTitle = Translations.App.parkingTranslations.chooseZones(),
            emptyText = Translations.App.parkingTranslations.emptyZonesList(),
            searchPrompt = Translations.App.parkingTranslations.searchPlaceholder(),
            items = entities,
            searchType = SinglePickerMatchMode.STARTING_WITH,
            unfiltered = true,
            onPickChanged = {
                it as ParkingGroup
                val group = response.groups.first { group -> group == it }
                actionEventBus.emit(
                    StartAndStopAction.OpenZonesPicker(
                        GuardedTask { createGroupPicker(group) })
                )
            }
        )
    }

    /**
     * A missing city ends the task with IllegalArgumentException before any request is made. The
     * response is then routed by hasMultipleZones: with groups [unnamed, A, B], two groups are
     * named, so the group-choice picker opens first.
     */
    fun loadZones(): GuardedTask = GuardedTask {
        val cityId = state.cityBridge().value?.accountName
            ?: throw IllegalArgumentException("Zone identifier not provided")
        val response = parkingRepository.startParking(cityId, coordinates)
        // Only groups with a name count. With groups [unnamed, "A"] there is one named group, so
        // the group picker opens directly on that named group. If groups is empty, first() throws.
        if (response.hasMultipleZones) {
            createZonesPicker(response)
        } else {
            createGroupPicker(response.groups.firstOrNull { it.name != null } ?: response.groups.first())
        }
    }

    fun loadCities(): GuardedTask = GuardedTask {
        // The async child is awaited at once, so this returns the same result as a direct call,
        // and a failure propagates out of the task. The location passed is the holder's current
        // value and may be null.
        val response = coroutineScope { async { parkingRepository.getNearbyZones(getState().value) }.await() }
        val entities = ParkingCitiesMapper(response).build()
        // When the response carries no sorted city list, the city field keeps its previous items
        // while the picker still shows the mapped entities.
        response.sortedCities?.let { state.cityBridge().setItems(it) }
        // Picking a city selects it and then clears the zone, so a zone from the earlier city is
        // not kept. It also switches the zone field on, so zone choice becomes possible only after
        // a city pick.
        SinglePicker(
            screenTitle = Translations.App.citiesTranslations.chooseCity(),
            emptyText = Translations.App.citiesTranslations.emptyCityList(),
            searchPrompt = Translations.App.citiesTranslations.searchPlaceholder(),
            items = entities.items,
            mode = zonePicker,
            unfiltered = false,
            searchType = SinglePickerMatchMode.STARTING_WITH,
            onPickChanged = { _city ->
                _city as CityResponse
                state.cityBridge().select(_city, true)
                state.selectZone(null)
                StateAccessors.writeCurrent(state.zoneBridge().viewState().isEnabled, true)
            })
    }

    /**
     * A start time is proposed only when the parking type is not NOLIMIT (an empty selection also
     * passes), a zone is chosen and no duration is set yet. Once a save has written a duration,
     * later calls do nothing.
     */
    fun applyDefaultDateTime() {
        if (state.parkingTypeFlow().value.selectedEntity != ParkingLimitType.NOLIMIT) {
            val preselectedZone = state.zoneBridge().value
            if (preselectedZone != null && state.durationFlow().value == null) {
                submitDateTime(
                    InstantConverters.toLocalDateTime(dateTimeHelper.getStartTime(preselectedZone))
                )
            }
        }
    }

    /**
     * With no zone selected, nothing is emitted. The zone is captured now, so a later zone change
     * does not alter an already queued save.
     */
    fun submitDateTime(dateTime: LocalDateTime) {
        state.zoneBridge().value?.let {
            actionEventBus.emit(StartAndStopAction.ExecuteTask(createSaveAction(dateTime, it)))
        }
    }

    /**
     * The vehicle list is mapped from the settings response using flag. Picking a vehicle sets it
     * as current and writes the formatted plate into both the state and the text field. Because
     * the two then match, buildDetails treats that plate as confirmed.
     */
    fun loadVehicles(): GuardedTask = GuardedTask {
        val response = parkingRepository.getSettings()
        val entities = VehicleListMapper(response, flag).toItems()
        SinglePicker(
            screenTitle = Translations.App.parkingTranslations.chooseVehicle(),
            emptyText = Translations.App.parkingTranslations.emptyVehicleList(),
            searchPrompt = Translations.App.parkingTranslations.emptyVehicleList(),
            searchType = SinglePickerMatchMode.STARTING_WITH,
            items = entities,
            searchBarVisible = false,
            onPickChanged = { _vehicle ->
                _vehicle as VehicleResponse
                state.currentVehicleFlow().value = _vehicle
                val licensePlate = AmountPickerChain.formatLicensePlate(_vehicle.licensePlate, flag)
                state.updateLicensePlate(licensePlate)
                state.textField().text = licensePlate
            })
    }


    /**
     * The duration is written to the state before the session request. If the request fails, the
     * duration stays set and applyDefaultDateTime will not propose a time again. A vehicle without
     * an id sends the typed field text, while a saved vehicle sends its stored plate. The summary
     * is written only for limited sessions, with an empty end text when the session has no end
     * time.
     */
    private fun createSaveAction(dateTime: LocalDateTime, zone: ParkingGroup.Zone): GuardedTask = GuardedTask {
        val duration = dateTimeHelper.getRoundedDuration(zone, dateTime)
        val vehicle = state.currentVehicleFlow().value
        val licensePlate = if (vehicle.vehicleId == null) state.textField().text else vehicle.licensePlate
        val type = state.parkingTypeFlow().value.selectedEntity ?: ParkingLimitType.NOLIMIT
        state.durationFlow().value = duration
        val parkingSession = parkingRepository.createParkingSession(zone.idZone, duration, licensePlate, type, true)
        if (state.parkingTypeFlow().value.selectedEntity != ParkingLimitType.NOLIMIT) {
            val finishedAt = parkingSession.endTime?.let { TimeOfDayFormat.format(it) } ?: ""
            val model = state.buildSummary(finishedAt, parkingSession.price)
            StateAccessors.writeCurrent(state.summaryState(), model)
        }
    }

    /**
     * The callback writes the plate captured when the model was built, not the field's text at
     * confirmation time. Confirming therefore makes the state's plate equal the field text, so the
     * next buildDetails passes the plate check.
     */
    private fun createLicensePlateState(licensePlate: String) = LicensePlateEntryViewModel(licensePlate) { state.updateLicensePlate(licensePlate) }

    // More than one group carrying a name means the user has to pick a group first
    private val ParkingZonesResponse.hasMultipleZones get() = groups.filter { it.name != null }.size > 1

    /**
     * City and zone are validated before the plate check, yet the check throws before
     * throwIfInvalid. A valid but unconfirmed plate therefore opens the confirmation even when
     * city or zone errors exist. For example, a typed WX1234 against a confirmed WX1233 emits
     * NoOp, then the confirmation, and aborts with PresentationException. The duration may be
     * null, as when NOLIMIT was chosen without a save.
     */
    suspend fun buildDetails(): StartAndStopDetailsEntryModel = FormValidation.runValidation(detailsProvider) {
        val vehicle = state.currentVehicleFlow().value
        val licensePlate = if (vehicle.vehicleId != null) {
            ValidationResult.Valid(vehicle.licensePlate)
        } else {
            validate(state.licensePlateValidation())
        }
        val city = validate(state.cityValidator())
        val zone = validate(state.zoneValidator())
        if (licensePlate.isValid && !state.permissionState().status.isGranted) {
            actionEventBus.emit(StartAndStopAction.NoOp)
            actionEventBus.emit(StartAndStopAction.OpenLicensePlateConfirmation(createLicensePlateState(state.textField().text)))
            throw PresentationException()
        }
        throwIfInvalid()
        val id = state.currentVehicleFlow().value.vehicleId
        val cityId = city.data.accountName
        val zoneId = zone.data.idZone
        val pateNumber = licensePlate.data
        val type = state.parkingTypeFlow().value.selectedEntity ?: ParkingLimitType.NOLIMIT
        val amount = state.durationFlow().value
        StartAndStopDetailsEntryModel(
            cityId = cityId,
            zoneId = zoneId,
            vehicleId = id,
            licensePlate = pateNumber,
            parkingType = type,
            duration = amount,
            zoneGeolocated = zone.data.isGeolocated,
        )
    }
}

/** The plate input's text, read and set as the presenter does. */
private var FormBridge.text: String
    get() = currentText
    set(value) = updateText(value)

/** The picker field's model, whose isEnabled the presenter switches on after a city pick. */
private fun StartAndStopForm.viewState(): CaptionedField = content

/** DashboardActions under the argument names the presenter passes; same order and types. */
private fun DashboardActions(
    permissionStateProvider: PermissionStateProvider,
    announcementPresentation: AnnouncementPresentationFactory,
    locationProvider: CancellableRequester,
    permissionService: AppPermissionObserver,
) = DashboardActions(
    form = permissionStateProvider,
    presentationFactory = announcementPresentation,
    geolocationProvider = locationProvider,
    permissionService = permissionService,
)

/** The location holder's current value, as getState() hands it to the nearby cities call. */
private val StateHolder<LocationCoordinates?>.value: LocationCoordinates? get() = current

/**
 * getNearbyZones is declared Any; the source answers getCities' ParkingCitiesResponse, as the nearby-zones chain
 * reads it.
 */
private fun ParkingCitiesMapper(response: Any): ParkingCitiesMapper =
    ParkingCitiesMapper(response as pl.dorlelor.square.app.feature.parking.domain.ParkingCitiesResponse)

/**
 * Reads the sorted list from the nearby-cities response. A response of any other type fails the
 * cast with ClassCastException.
 */
private val Any.sortedCities: List<CityResponse>?
    get() = (this as pl.dorlelor.square.app.feature.parking.domain.ParkingCitiesResponse).sortedCities

/** The city picker's texts (parking.cities): its title, the empty search result and the search prompt. */
private val Translations.App.citiesTranslations get() = Translations.ParkingTranslations.cities

/**
 * Maps the city picker title onto the parking cities bundle's screen title.
 */
private fun pl.dorlelor.square.lib.translations.parking.Cities2.chooseCity() = screenTitle

/**
 * Maps the empty-list text onto the bundle's no-search-result text.
 */
private fun pl.dorlelor.square.lib.translations.parking.Cities2.emptyCityList() = noSearchResult

/**
 * Maps the search prompt onto the bundle's search text.
 */
private fun pl.dorlelor.square.lib.translations.parking.Cities2.searchPlaceholder() = searchText

/** The vehicle picker's empty text: the start-and-stop no-result text, as the zone picker's (emptyZonesList). */
private fun pl.dorlelor.square.lib.translations.parking.ParkingTranslations2.emptyVehicleList() = noSearchResult()

/** The validated picks: the city validator checks the city form (a CityResponse), the zone validator the zone form. */
private val Any?.accountName: String get() = (this as CityResponse).accountName

/**
 * Reads the zone id from a validated zone value, which must be a ParkingGroup.Zone or the cast
 * fails.
 */
private val Any?.idZone: String get() = (this as ParkingGroup.Zone).idZone

/**
 * Reads whether the validated zone is geolocated, which is passed on as zoneGeolocated and may be
 * null.
 */
private val Any?.isGeolocated: Boolean? get() = (this as ParkingGroup.Zone).isGeolocated

/**
 * The details under the start form's names, with the validated plate: the plate field's validator and a saved vehicle's
 * stored plate both give the plate text.
 */
private fun StartAndStopDetailsEntryModel(
    cityId: String,
    zoneId: String,
    vehicleId: String?,
    licensePlate: Any?,
    parkingType: ParkingLimitType,
    duration: kotlin.time.Duration?,
    zoneGeolocated: Boolean?,
) = StartAndStopDetailsEntryModel(cityId, zoneId, vehicleId, licensePlate as String, parkingType, duration, zoneGeolocated)

/**
 * The zone picker's top-bar button text: the picker shows that button only while the location permission is missing, and
 * its click (Cancelled) opens the location notice, so it reads as the picker bundle's location button.
 */
private val Translations.Picker get() = ZonePickerTexts

/**
 * Lets Translations.Picker.pickerTranslations.closePicker() resolve to the location button text.
 */
private object ZonePickerTexts {
    /**
     * Returns the object itself, so the chained call in zonePicker lands on closePicker below.
     */
    val pickerTranslations get() = this
    fun closePicker() = Translations.PickerTranslations.general.locationButton
}

/**
 * The plate confirmation's state: granted once the plate in the field is the one the user confirmed in the plate modal
 * (its proceed sets it through updateLicensePlate); a new or changed plate asks again.
 */
private fun IParkingStartAndStopViewModelState.permissionState() = PlateConfirmation(licensePlate == textField().text)

/**
 * Wraps the comparison result in the status shape that buildDetails reads as status.isGranted. It
 * is created anew on every call, so it always reflects the current field text.
 */
private class PlateConfirmation(isGranted: Boolean) {
    val status = Status(isGranted)

    class Status(val isGranted: Boolean)
}

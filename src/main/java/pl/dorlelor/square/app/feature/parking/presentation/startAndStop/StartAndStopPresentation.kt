/*
 * Builds the parking start screen and turns its taps into actions. onStack starts two collectors:
 * one shows or hides a location button as the location permission changes, and one refreshes the
 * presentation on every ParkingReset event. getParkingSession returns a task that loads nearby
 * zones, parking settings and vehicles in parallel, picks a city and zone, and builds the form
 * presenter. It stores that presenter in form, which most interactions in createPresenter read, so
 * the task must finish before those interactions run. Granting location emits ParkingReset, so the
 * screen reloads and runs the session task again.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.Logger
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createFromFlow
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.common.presentation.factory.AnnouncementPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.ParkingPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationState
import pl.dorlelor.square.app.feature.parking.ParkingSettings
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.domain.ParkingCitiesResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawer
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawerModel
import kotlinx.datetime.LocalDateTime
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimeEntryModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsEntryModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerMapper
import pl.dorlelor.square.app.feature.parking.repository.ParkingDataSource
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IconButtonBase
import pl.dorlelor.square.app.widget.Interaction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.CancellableRequester
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.translations.Translations

/**
 * geoLocationButton holds null while no button is shown; onStack writes into it for the whole time
 * the presentation is on the stack.
 */
class StartAndStopPresentation(
    private val parkingRepository: ParkingDataSource,
    private val presentationFactory: ParkingPresentationFactory2,
    private val actionHandler: StartAndStopFactory,
    private val presentationRefresher: RefreshListener,
    private val status: ParkingStatus,
    private val isEnabled: Boolean,
    private val geolocationProvider: CancellableRequester,
    private val dateTimeProvider: DateTimeProvider,
    private val permissionService: AppPermissionObserver,
    private val announcementPresentationFactory: AnnouncementPresentationFactory,
    private val getParkingServiceStatusUseCase: NoArgUseCase<ParkingSettings>,
    private val eventBroadcast: SupplierUseCase<kotlinx.coroutines.flow.Flow<EventBusEvent>>,
    private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>,
    val geoLocationButton: StateHolder<IconButtonBase?> = createReadOnlyValue(null)
) : BasePresentation(), StartAndStopScreen2, ActionPresentation {

    /**
     * Shared with the form presenter, which receives it as a constructor argument, and with the
     * time-picker callback, so actions from either side land on one stream.
     */
    val actionSink = EventBus()

    /** The location button: shown while the location permission is missing. */
    override fun getStatus(): StateHolder<IconButtonBase?> = geoLocationButton

    /**
     * Built from actionSink's events, so each action emitted there becomes the current value that
     * getTariff exposes.
     */
    val stateFlow: ReadOnlyStateHolder<Any> = createFromFlow(actionSink.events)
    /**
     * Evaluated once, when the presentation is constructed, and not on every getSummaryWidget
     * call.
     */
    val title: RichText = Translations.ParkingTranslations.startAndStop.title

    override fun getTariff(): ReadOnlyStateHolder<Any> = stateFlow

    override fun getSummaryWidget(): RichText = title
    /**
     * Set only inside getParkingSession's task; reading it earlier throws
     * UninitializedPropertyAccessException, and each reload replaces it with a new presenter.
     */
    lateinit var form: ParkingStartAndStopPresenter

    /**
     * super.onStack runs first; both collectors below are launched in the given scope, so they
     * stop when that scope is cancelled.
     */
    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        permissionService
            .observeIsGranted(AppPermission.LOCATION)
            .onEach { granted ->
                if (granted != true) {
                    // The check is granted != true, so both false and null show the button; its
                    // tap sends StartAndStopItem.Location, which opens the location dialog.
                    geoLocationButton.writeCurrent(
                        IconButtonBase.Icon(
                            IconButton(
                                ImageDescriptor.withDescription(
                                    Translations.GeolocationTranslations.button.contentDescription
                                ),
                                interaction = StartAndStopItem.Location
                            )
                        )
                    )
                } else {
                    geoLocationButton.writeCurrent(null)
                }
            }
            .launchIn(scope)

        // A ParkingReset event, such as the one sent after a location grant, rebuilds the
        // presentation through its refresher, so the content is loaded again.
        eventBroadcast.get()
            .filterIsInstance<EventBusEvent.ParkingEvent.ParkingReset>()
            .onEach {
                presentationRefresher.refresh()
            }
            .launchIn(scope)
    }

    /**
     * actionHandler gets the first say; the when below runs only when it returns null. For
     * example, Vehicles maps to OpenVehiclePicker with a fresh loadVehicles task from form.
     * Unknown interactions go to handleUnhandledInteraction, which falls back to NoOp.
     */
    override fun createPresenter(entity: Interaction): StartAndStopAction {
        return actionHandler.create(entity)
            ?: when (entity) {
                is StartAndStopItem.Vehicles -> StartAndStopAction.OpenVehiclePicker(form.vehiclesState)
                is StartAndStopItem.Cities -> StartAndStopAction.OpenCitiesPicker(form.citiesState)
                is StartAndStopItem.Zones -> StartAndStopAction.OpenZonesPicker(form.loadZones())
                is StartAndStopItem.Time -> StartAndStopAction.OpenParkingTimePicker(createTimePickerDrawer())
                is StartAndStopItem.Start -> StartAndStopAction.StartParking(
                    GuardedTask {
                        // Wrapped in a GuardedTask, so buildDetails reads the form only when the
                        // task runs, not when the tap is mapped.
                        presentationFactory.createDetails(
                            form.buildDetails()
                        )
                    }
                )

                is StartAndStopItem.Location -> StartAndStopAction.ShowLocationDialog(createLocationPresentation())
                is StartAndStopItem.LocationPermission -> StartAndStopAction.ShowLocationPermissionRequest(
                    GuardedTask { checkLocationPermission() }
                )
                else -> handleUnhandledInteraction(entity) { StartAndStopAction.NoOp }
            }
    }

    /**
     * A deactivated service returns the info screen before any location request or repository call
     * is made.
     */
    override fun getParkingSession(): GuardedTask {
        return GuardedTask {
            if (status == ParkingStatus.DEACTIVATED) return@GuardedTask createDeactivatedDrawer()

            // null when the permission is not granted or the fetch fails; the zone lookups below
            // then receive a null coordinate.
            val coordinates = awaitCoordinates()
            // coroutineScope waits for all three calls. If one fails, the others are cancelled and
            // the exception leaves the task, so no presenter is built.
            val deferred = coroutineScope {
                listOf(
                    async { parkingRepository.getNearbyZones(coordinate = coordinates) },
                    async { getParkingServiceStatusUseCase.run() },
                    async { parkingRepository.getVehicles() },
                ).awaitAll()
            }

            // The indexes follow the order of the async list above; reordering that list without
            // changing these casts breaks them.
            val nearbyZones = deferred[0] as ParkingCitiesResponse
            val parkingSettings = deferred[1] as ParkingSettings
            val vehicles = deferred[2] as VehicleListResponse
            // The previously chosen city and zone only count when no nearest city was found.
            val chosenZoneAndCity = nearbyZones.lastChosenCityAndZone?.takeIf { nearbyZones.nearestCity == null }
            // Zones are fetched only when a nearest city was found; otherwise zonesResponse stays
            // null.
            val zonesResponse = nearbyZones.nearestCity?.let {
                parkingRepository.getZones(cityId = it.id, coordinate = coordinates)
            }
            val defaultVehicle = parkingSettings.defaultVehicle
            // With a nearest city, that city wins and the last choice is ignored. Without one, the
            // last chosen city is used, or null if there is none.
            val city = nearbyZones.nearestCity ?: chosenZoneAndCity?.city

            // Picks the default zone of the first group that has one. Example: if no city is near
            // and the last choice holds a zone, zonesResponse is null, so that last zone is used.
            // If a city is near but none of its groups has a default, the result is null.
            val temporaryZone = zonesResponse?.groups?.firstOrNull { it.defaultZone != null }?.defaultZone ?: chosenZoneAndCity?.zone
            // A separate location fetch for the presenter, with the same rules: null without
            // permission or on failure.
            val currentCoordinates = awaitCoordinates()

            // The trailing lambda is the presenter's way to open the time picker: it emits
            // OpenParkingTimePicker into actionSink, and stateFlow then shows it.
            val presenter = ParkingStartAndStopPresenter(
                defaultVehicle,
                vehicles.vehicles.isNotEmpty(),
                lifecycle,
                parkingSettings.maintenanceInformationEnabled,
                permissionService,
                announcementPresentationFactory,
                city,
                geolocationProvider,
                dateTimeProvider,
                temporaryZone,
                actionSink,
                isEnabled,
                currentCoordinates,
                parkingRepository,
            ) {
                actionSink.emit(StartAndStopAction.OpenParkingTimePicker(createTimePickerDrawer()))
            }
            // Assigned before the state is returned, so interactions that arrive after the load
            // read this presenter.
            form = presenter

            presenter.state
        }
    }

    /**
     * The domain result comes entirely from the refresher's state.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.refreshState()

    /**
     * The permission is checked first, so no location request is made without it. Exceptions are
     * logged and swallowed, and any state other than Fetched yields null.
     */
    private suspend fun awaitCoordinates(): LocationCoordinates? {
        if (permissionService.getPermissionStatus(AppPermission.LOCATION) != PermissionStatus.GRANTED) {
            return null
        }
        val locationState = try {
            awaitCallback<LocationState> { geolocationProvider.request(it) }
        } catch (ex: Exception) {
            Logger.error(ex, "Fetching location for zones failed!")
            null
        }
        return (locationState as? LocationState.Fetched)?.location
    }

    /**
     * The button and the dismiss both send LocationPermission, so closing the dialog either way
     * leads to the permission request.
     */
    private fun createLocationPresentation(): DialogPresentation {
        return DialogPresentation(
            title = null,
            description = Translations.ParkingTranslations.startAndStop.locationDialog.description,
            actionPrimary = TextAction(
                Translations.ParkingTranslations.startAndStop.locationDialog.button,
                interaction = StartAndStopItem.LocationPermission
            ),
            dismissInteraction = StartAndStopItem.LocationPermission,
        )
    }

    /**
     * Precondition: form is set and its selected zone is a ParkingGroup.Zone, or the cast throws.
     * Cancelling the picker restores the form's default date and time; a pick is submitted to the
     * form.
     */
    private fun createTimePickerDrawer(): ParkingTimePickerDrawer {
        val group = form.state.selectedZone.value as ParkingGroup.Zone
        val model = ParkingTimePickerMapper(dateTimeProvider).mapZone(group)
        return presentationFactory.createParkingTimePickerDrawerPresentation(
            model = model,
            cancelCallback = { form.reset() },
            selectedCallback = { form.submitDateTime(it) },
            viewMode = ParkingTimePickerDrawerModel.ViewMode.START
        )
    }

    /**
     * Shown instead of the form when the status is DEACTIVATED; its button sends
     * StartAndStopItem.Dismiss.
     */
    private fun createDeactivatedDrawer(): StartAndStopScreen {
        return StartAndStopScreen(
            dialogPresentation = ImageMessagePresentation(
                ImageSource.IconImage(Icon.ServiceIcon.PARKING),
                Translations.ParkingTranslations.deactivated.title,
                Translations.ParkingTranslations.deactivated.description,
                TextAction(
                    Translations.ParkingTranslations.deactivated.button,
                    interaction = StartAndStopItem.Dismiss
                ),
            )
        )
    }

    /**
     * Only an explicit true counts as granted; false or null shows the location-disabled
     * announcement.
     */
    private suspend fun checkLocationPermission(): StartAndStopAction {
        val granted = permissionService.requestPermission(AppPermission.LOCATION) == true
        return if (!granted) {
            StartAndStopAction.ShowAnnouncement(announcementPresentationFactory.createLocationDisabled())
        } else {
            // The ParkingReset event reaches the collector started in onStack, which refreshes the
            // presentation; NoOp is returned because the reload itself updates the screen.
            eventEmitUseCase.get(EventBusEvent.ParkingEvent.ParkingReset)
            StartAndStopAction.NoOp
        }
    }
}

/** The form's picker loaders, under the names the interactions read them by. */
private val ParkingStartAndStopPresenter.vehiclesState: GuardedTask get() = loadVehicles()

/**
 * A getter, so each access calls loadCities again and hands each interaction a new task.
 */
private val ParkingStartAndStopPresenter.citiesState: GuardedTask get() = loadCities()

/** The zone field's current pick in the form's start-and-stop state (the bridge). */
private val StartAndStopBridge.selectedZone get() = zoneForm.selectedItem

/** A city's zones: the source's startParking(city id, location) is the call that fetches them (getZones on the session API). */
private suspend fun ParkingDataSource.getZones(cityId: String, coordinate: LocationCoordinates?) = startParking(cityId, coordinate)

/** The factory's details screen for the form's entry model, under the name the start action calls. */
private fun ParkingPresentationFactory2.createDetails(model: StartAndStopDetailsEntryModel) =
    createParkingStartAndStopDetailsPresentation(model)

/** The factory's time picker drawer (Java) under the argument names this presentation passes. */
private fun ParkingPresentationFactory2.createParkingTimePickerDrawerPresentation(
    model: ParkingTimeEntryModel,
    cancelCallback: () -> Unit,
    selectedCallback: (LocalDateTime) -> Unit,
    viewMode: ParkingTimePickerDrawerModel.ViewMode,
): ParkingTimePickerDrawer = createParkingTimePickerDrawerPresentation(model, cancelCallback, selectedCallback, viewMode)

/** The permission's current status: the observer's checkIsGranted (Java, untyped) answers a PermissionStatus. */
private suspend fun AppPermissionObserver.getPermissionStatus(permission: AppPermission): PermissionStatus =
    checkIsGranted(permission) as PermissionStatus

/** The location request under the name this presentation calls; the provider's one request is requestCancellable. */
private fun CancellableRequester.request(callback: pl.dorlelor.square.lib.Callback2<LocationState>) =
    requestCancellable(callback)

/** The start-and-stop screen's title: the parking screens' "Parkingi" (parking.parking title). */
private val pl.dorlelor.square.lib.translations.parking.ParkingTranslations2.title: RichText
    get() = Translations.ParkingTranslations.parking.title()

/** The location dialog's texts: the parking node's location_permission_not_determined message and its button. */
private val pl.dorlelor.square.lib.translations.parking.ParkingTranslations2.locationDialog get() = LocationDialogTexts

/**
 * Getters, so the translated texts are read on each access rather than stored.
 */
private object LocationDialogTexts {
    val description get() = Translations.ParkingTranslations.parking.locationPermission.message()
    val button get() = Translations.ParkingTranslations.parking.locationPermission.positiveButton()
}

/** The dialog under this presentation's names: description is its text, actionPrimary its one button. */
private fun DialogPresentation(
    title: RichText?,
    description: RichText,
    actionPrimary: TextAction,
    dismissInteraction: pl.dorlelor.square.app.widget.Placeholder,
) = DialogPresentation(title = title, text = description, positiveButton = actionPrimary, dismissEntity = dismissInteraction)

/** The deactivated service's texts (parking.deactivated_prompt): its header, the info and the activate button. */
private val Translations.ParkingTranslations.deactivated get() = DeactivatedTexts

/**
 * Read through Translations.ParkingTranslations.deactivated, which createDeactivatedDrawer uses
 * for the title, info and button.
 */
private object DeactivatedTexts {
    val title get() = Translations.ParkingTranslations.deactivatedPrompt.header
    val description get() = Translations.ParkingTranslations.deactivatedPrompt.info
    val button get() = Translations.ParkingTranslations.deactivatedPrompt.activateParking
}

/** The location button's description: the picker's location button text, as the parking screen's own location button reads it. */
private val Translations.GeolocationTranslations get() = GeolocationButtonTexts

private object GeolocationButtonTexts {
    /**
     * Returns the object itself, so Translations.GeolocationTranslations.button.contentDescription
     * resolves through this object.
     */
    val button get() = this
    val contentDescription: RichText get() = Translations.PickerTranslations.general.locationButton
}

/** A described image: the description read aloud for the button. */
private object ImageDescriptor {
    /**
     * Turns the text into the AccessibilityProvider that IconButton expects as its descriptor.
     */
    fun withDescription(description: RichText) = AccessibilityProvider.from(description)
}

/** An icon button: its description and the interaction its tap sends (the model's id). */
private fun IconButton(descriptor: AccessibilityProvider, interaction: pl.dorlelor.square.app.widget.Placeholder) =
    ContentDescriptorModel(text = descriptor, id = interaction)

/** The parking settings use case under the name the content load runs it by. */
private suspend fun NoArgUseCase<ParkingSettings>.run(): ParkingSettings = execute()

/**
 * The time picker's cancel: the form falls back to its default start (for a limited parking type with a zone and no
 * duration yet), the form's only reset of the picked time.
 */
private fun ParkingStartAndStopPresenter.reset() = applyDefaultDateTime()

/** The deactivated service's screen: its info presentation is the screen's presenter. */
private fun StartAndStopScreen(dialogPresentation: ImageMessagePresentation) = StartAndStopScreen(presenter = dialogPresentation)

/*
 * Builds the parking screen's tab set from the parking service status and the vehicle list, and
 * keeps a toolbar location icon in step with the location permission. onStack must run first: it
 * subscribes to the permission flow in the supplied scope and writes either an icon or null into
 * the shared title holder. createScreen turns placeholders coming back from the UI into actions,
 * leading from the icon to a permission dialog, then to the system request, and ending in an
 * announcement when access is still refused. getState does its data fetching inside a GuardedTask,
 * assembles the tabs and preselects one based on parkingDomain.
 */
package pl.dorlelor.square.app.feature.parking.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.AnnouncementPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.ParkingPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.ParkingPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.parking.ParkingSettings
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.domain.ParkingTab
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse
import pl.dorlelor.square.app.feature.parking.presentation.ParkingAction
import pl.dorlelor.square.app.feature.parking.presentation.ParkingState
import pl.dorlelor.square.app.feature.parking.presentation.ParkingTab as ParkingTabState
import pl.dorlelor.square.app.feature.parking.presentation.mapper.SettingsStatusMapper
import pl.dorlelor.square.app.feature.parking.repository.ParkingDataSource
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IconButtonBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * presentationFactory returns Any and each tab builder casts it to AppComponent,
 * ParkingPresentationFactory2 or ParkingPresentationFactory as needed, so the object supplied must
 * satisfy every cast used, or the matching tab creation throws ClassCastException.
 */
class ParkingPresenter2(
    private val parkingDomain: ParkingTab?,
    private val repository: ParkingDataSource,
    private val presentationFactory: () -> Any,
    private val presentationRefresher: RefreshListener,
    private val permissionService: AppPermissionObserver,
    private val announcementPresentationFactory: AnnouncementPresentationFactory,
    private val getParkingServiceStatusUseCase: NoArgUseCase<*>,
) : BasePresentation(), ParkingScreen {

    override fun getToolbar(): RichText = Translations.ParkingTranslations.parking().title()

    /**
     * Starts as null, so no toolbar icon is shown until the permission flow emits its first value.
     */
    private val title: StateHolder<IconButtonBase?> = FlowFactory.createReadOnlyValue(null)

    override fun getTitle(): StateHolder<IconButtonBase?> = title

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)

        // Shows a location icon in the toolbar while the location permission is missing
        permissionService.observeIsGranted(AppPermission.LOCATION, false).onEach { accessGranted ->
            if (accessGranted != true) {
                // The check is against true rather than false, so a null emission counts as not
                // granted and also shows the icon; the icon's id is the placeholder that
                // createScreen matches.
                StateAccessors.setValue(
                    title,
                    IconButtonBase.Icon(
                        ContentDescriptorModel(
                            text = AccessibilityProvider.from(
                                Translations.PickerTranslations.general.locationButton
                            ),
                            id = ParkingState.Empty
                        )
                    )
                )
            } else {
                // Clearing the holder removes the icon once permission is granted, so it can
                // reappear if access is later revoked.
                StateAccessors.setValue(title, null)
            }
        }.launchIn(scope)
    }

    /**
     * Together with the toolbar icon this forms a chain: the icon's ParkingState.Empty opens the dialog,
     * and the dialog's ParkingState.Idle starts the permission request.
     */
    override fun createScreen(entity: Placeholder): ParkingAction = when (entity) {
        is ParkingState.Idle -> ParkingAction.ShowLocationPermissionRequest(
            action = GuardedTask(
                function = { requestLocationPermission() }
            )
        )
        is ParkingState.Empty -> ParkingAction.ShowLocationDialog(
            model = createPlaceholderState()
        )
        else -> handleUnhandledInteraction(
            placeholder = entity,
            actionFactory = { ParkingAction.Dismiss }
        )
    }

    /**
     * Both the domain result and refresh are delegated to presentationRefresher, which owns the
     * refresh cycle.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.domainResult

    override fun refresh() = presentationRefresher.refresh()

    override fun getState(): GuardedTask = GuardedTask {
            // Settings are fetched and mapped to a status before the vehicle call, because both
            // the first tab and the optional vehicle tab depend on that status.
            val settings = getParkingServiceStatusUseCase.execute() as ParkingSettings

            val settingsState = SettingsStatusMapper.map(
                settings
            )

            // Only a non-empty vehicle list counts; an empty list leads to the vehicle details tab
            // instead of the list tab.
            val hasVehicles = (repository.getVehicles() as VehicleListResponse).vehicleList.isNotEmpty()

            // listOfNotNull drops the null returned by createActiveState when the status is not
            // ACTIVE, so the list holds three tabs in that case and four otherwise, always in the
            // order start/stop or details, history, optional vehicle tab, settings.
            val state = TabSelection(
                tabs = listOfNotNull(
                    createSettingsState(
                        settings = settings,
                        settingStatus = settingsState
                    ),
                    createDefaultState(),
                    createActiveState(
                        settingStatus = settingsState,
                        hasVehicles = hasVehicles
                    ),
                    createHistoryState()
                )
            )

            // The first tab whose category equals parkingDomain is chosen; when none matches, the
            // last tab is selected. For example, with four tabs and no match, the settings tab
            // built by createHistoryState is preselected.
            val lastRecent = state.tabs.find { (it as ParkingTabState).category == parkingDomain } ?: state.tabs.last()

            state.selectTab(
                lastRecent
            )
            // The TabSelection is returned as the task's result only after selectTab has run, so
            // callers receive it with a tab already chosen.
            state
        }

    /**
     * The positive button and the dismiss entity both carry ParkingState.Idle, so accepting or
     * dismissing the dialog both lead createScreen to start the permission request.
     */
    private fun createPlaceholderState() = DialogPresentation(
        imageResource = null,
        title = null,
        text = Translations.ParkingTranslations.parking().locationPermission().message(),
        positiveButton = TextAction(
            text = Translations.ParkingTranslations.parking().locationPermission().positiveButton(),
            action = ParkingState.Idle
        ),
        dismissEntity = ParkingState.Idle
    )

    /**
     * Despite its name, this builder returns the history tab, which is always present in the list.
     */
    private fun createDefaultState(): ParkingTabState =
        ParkingTabState.HistoryTab(
            (presentationFactory() as AppComponent).createParkingHistory()
        )

    private fun createSettingsState(
        settings: ParkingSettings,
        settingStatus: ParkingStatus,
    ): ParkingTabState = if (settings.isParkingInProgress.not()) {
        ParkingTabState.StartStopTab(
            (presentationFactory() as AppComponent).createParkingStartAndStop(
                status = settingStatus
            )
        )
    } else {
        ParkingTabState.DetailsTab(
            (presentationFactory() as ParkingPresentationFactory2).createDetailsParkingPresentation(null)
        )
    }

    private fun createActiveState(
        settingStatus: ParkingStatus,
        hasVehicles: Boolean,
    ): ParkingTabState? = if (settingStatus == ParkingStatus.ACTIVE) {
        if (hasVehicles) {
            ParkingTabState.VehicleListTab(
                (presentationFactory() as AppComponent).createVehicleList()
            )
        } else {
            ParkingTabState.VehicleDetailsTab(
                (presentationFactory() as ParkingPresentationFactory).createParkingVehicleDetailsPresentation(
                    hasVehicles, null
                )
            )
        }
    } else {
        null
    }

    /**
     * Despite its name, this builder returns the settings tab, which is always last and therefore
     * serves as the fallback selection.
     */
    private fun createHistoryState(): ParkingTabState = ParkingTabState.SettingsTab(
        (presentationFactory() as AppComponent).createParkingVasSettings()
    )

    private suspend fun requestLocationPermission(): ParkingAction {
        // The request result is cast to Boolean. When it is false, the announcement is shown; when
        // it is true, the flow ends with Dismiss.
        val accessGranted = permissionService.fetchRequestState(AppPermission.LOCATION) as Boolean

        return if (!accessGranted) {
            ParkingAction.ShowAnnouncement(
                announcementPresentationFactory.createAnnouncementPresentation()
            )
        } else {
            ParkingAction.Dismiss
        }
    }
}

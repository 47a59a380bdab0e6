/*
 * Drives the ATM dashboard screen by answering its calls for header, footer, router, location,
 * camera filter, summary, markers and row taps, delegating nearly all of the work to one
 * AtmDashboardPresenter form built at construction. Location goes through the permission observer.
 * An undetermined permission first sends an explanation dialog over the form's event bus, and the
 * dialog's confirm button carries an EmptyItem that createAdapter turns into the permission
 * request. Camera moves feed the form's refresh flow, the summary loads ATMs and branches into the
 * form, and the marker and row handlers build drawer lists through a PoiListFactory bound to the
 * form's current location. The private extensions at the end give the form's members and the
 * translation texts the names this presenter reads them by, and adapt argument shapes for the
 * dialog, the button, loading and the accordion chain.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation

import pl.dorlelor.square.app.SearchProvider
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.chain.AccordionChain
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.readOnly
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.AnnouncementPresentationFactory
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.handleUnhandled
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.form.AtmDashboardPresenter
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.form.PoiListFactory
import pl.dorlelor.square.app.feature.atms.repository.AtmsRepository
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.CancellableRequester
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Parameters without val are used only while the form is built; the kept ones are read again by
 * later screen calls.
 */
class AtmsDashboardPresenter(
    geolocationProvider: CancellableRequester,
    searchProvider: SearchProvider,
    private val permissionService: AppPermissionObserver,
    presentationFactory: AnnouncementPresentationFactory,
    private val dictionariesRepository: DictionaryRepository,
    private val atmsRepository: AtmsRepository,
    private val dateTimeProvider: DateTimeProvider,
) : BasePresentation(),
    AtmsDashboardScreen {

    /**
     * Declared before footer because property initializers run in order and footer reads this
     * form's event bus.
     */
    private val dashboardForm = AtmDashboardPresenter(
        lifecycle,
        searchProvider,
        presentationFactory,
        geolocationProvider,
        permissionService
    )

    /**
     * Read once when the presenter is built, so getHeader keeps returning that same value
     * afterwards.
     */
    private val screenState = Translations.AtmsTranslations.get().dashboardHeader()

    override fun getHeader() = screenState

    override fun getFooter() = footer
    /**
     * Wraps the form's pending events, the same bus that getLocation dispatches the dialog into,
     * so the footer can observe that dialog.
     */
    private val footer = dashboardForm.actions.stream().readOnly()

    override fun getRouter() = dashboardForm.screen

    /**
     * Returns null after raising the dialog, so the caller gets no location until the confirm tap
     * leads to the permission request.
     */
    override fun getLocation() = GuardedTask {
        val permissionStatus = permissionService.checkIsGranted(AppPermission.LOCATION)

        // Only NOT_DETERMINED gets the dialog; any other status goes straight to the helper's
        // coordinate fetch.
        if (permissionStatus == PermissionStatus.NOT_DETERMINED) {
            val texts = Translations.AtmsTranslations

            // The dialog is built non-cancelable with no title, and its confirm button carries
            // EmptyItem, which createAdapter maps to requestLocationPermission.
            dashboardForm.actions.dispatch(
                DashboardAction.ModelStateAction(
                    DialogPresentation(
                        title = null,
                        message = texts.get().locationPermissionDialog().message(),
                        actionPositive = TextAction(texts.get().locationPermissionDialog().confirm(), item = DashboardListItem.EmptyItem),
                        cancelable = false
                    )
                )
            )
            null
        } else {
            dashboardForm.permissionHelper.checkLocation()
        }
    }

    override fun createFilter(cameraPosition: CameraPosition) = cameraPosition.run {
        // Stored before the distance check, so the refresh chain follows camera positions that are
        // too far out for POIs too; since StateFlow compares by equality, setting a position equal
        // to the current one emits nothing.
        dashboardForm.refreshFlow.update(this)

        // When distanceSuitableForPois is false, the warning snackbar is returned in place of
        // MapIdleAction.
        if (distanceSuitableForPois) {
            DashboardAction.MapIdleAction
        } else {
            val translation = Translations.AtmsTranslations.get().distanceWarning()
            DashboardAction.WidgetAction(SnackbarModel(translation, severity = Severity.WARNING))
        }
    }

    override fun getSummary() = GuardedTask {
        // Arguments are evaluated left to right, so ATMs are fetched before branches, one after
        // the other, and both results pass through the casting loadItems overload below, which
        // throws if a result has another type.
        dashboardForm.loadItems(
            atmsRepository.fetchAtms(),
            dictionariesRepository.fetchBranches()
        )
    }

    override fun buildMarkers(entities: List<*>): DashboardAction.ModelAction {
        // The reset runs before the new items are mapped.
        dashboardForm.resetState()

        // Entities that are not DashboardListItem are dropped, so two AtmItems plus one String map
        // from two items; the factory uses the location current at this call.
        val freshItems = PoiListFactory(
            dateTimeProvider,
            dashboardForm.location.current()
        ).mapEntities(entities.filterIsInstance<DashboardListItem>())

        // Links the accordion rows among freshItems under the lifecycle scope; rows that are not
        // StateProvider are filtered out by the helper below.
        AccordionChain(lifecycle.scope(), freshItems)

        return DashboardAction.ModelAction(DashboardState.HeaderState(items = freshItems))
    }

    /**
     * Each ATM or agency tap builds a new PoiListFactory, so the rebuilt header list uses the
     * location current at the tap.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun createAdapter(entity: Placeholder): DashboardAction =
        when (entity) {
            is DashboardListItem.GeolocationItem -> {
                // The fetch goes into a GuardedTask for the screen to run, passing the row's item
                // as the coordinates to fetch.
                DashboardAction.RegionAction(GuardedTask {
                    val coordinates = entity.item
                    dashboardForm.fetchLocation(coordinates)
                })
            }
            is DashboardListItem.PhoneItem -> {
                DashboardAction.CallAction(entity.phoneNumber)
            }
            is DashboardListItem.AtmItem -> {
                DashboardAction.ModelAction(
                    DashboardState.HeaderState(
                        items = PoiListFactory(
                            dateTimeProvider,
                            dashboardForm.location.current()
                        ).buildAtmItems(entity.atm)
                    )
                )
            }
            is DashboardListItem.AgencyItem -> {
                DashboardAction.ModelAction(
                    DashboardState.HeaderState(
                        items = PoiListFactory(
                            dateTimeProvider,
                            dashboardForm.location.current()
                        ).buildAgencyItems(entity.agency)
                    )
                )
            }
            is DashboardListItem.CoordinatesItem -> {
                // Copies latitude and longitude into a LocationCoordinates, so a row at 52.23,
                // 21.01 yields LocationCoordinates(52.23, 21.01).
                DashboardAction.CoordinatesAction(entity.coordinates.let { LocationCoordinates(it.latitude, it.longitude) })
            }
            is DashboardListItem.EmptyItem -> {
                // Reached through the explanation dialog's confirm button, whose action item is
                // EmptyItem; it asks for the permission and then fetches coordinates.
                DashboardAction.RegionAction(GuardedTask {
                    dashboardForm.permissionHelper.requestLocationPermission()
                })
            }
            is DashboardListItem.MoreItem -> {
                // Runs right away while the action is being built, before the refresh task it
                // returns is run.
                dashboardForm.resetState()

                DashboardAction.TaskAction(GuardedTask {
                    dashboardForm.permissionHelper.refreshLocation()
                })
            }
            else -> entity.handleUnhandled { DashboardAction.MapIdleAction }
        }

}

// The dashboard form's members and texts under the names this presenter reads them by.

/** The dashboard's one-off actions: the form's pending events, read as a stream and sent by dispatch. */
private val AtmDashboardPresenter.actions get() = pendingEvents

/**
 * Wraps the bus's event flow so the footer can turn it into read-only state with readOnly.
 */
private fun pl.dorlelor.square.app.common.domain.EventBus.stream() = ActionStream(events)

/** The footer's state: the last action the stream carried. */
private class ActionStream(private val events: kotlinx.coroutines.flow.Flow<Any>) {
    fun readOnly() = pl.dorlelor.square.app.common.domain.FlowFactory.createFromFlow(events)
}

/**
 * dispatch is emit under another name, and getLocation uses it to send the explanation dialog.
 */
private fun pl.dorlelor.square.app.common.domain.EventBus.dispatch(action: DashboardAction) = emit(action)

/** The map screen's state and the last known location (the form's permission state). */
private val AtmDashboardPresenter.screen get() = screenState

/**
 * The form's state; each PoiListFactory in this presenter reads it through current() when it is
 * created.
 */
private val AtmDashboardPresenter.location get() = state

/**
 * The location steps: the map's location once the permission was asked for (a fetch: the screen reads the result as
 * the region), the request after the explanation dialog, and the "more" row's refresh, resolved for the current
 * permission (a granted one fetches, any other shows the announcement: the screen reads the result as an action).
 */
private suspend fun pl.dorlelor.square.app.feature.atms.dashboard.presentation.util.DashboardActions.checkLocation() = fetchCoordinates()

private suspend fun pl.dorlelor.square.app.feature.atms.dashboard.presentation.util.DashboardActions.requestLocationPermission() =
    requestAndFetchCoordinates()

private suspend fun pl.dorlelor.square.app.feature.atms.dashboard.presentation.util.DashboardActions.refreshLocation() = resolveAction()

/** The camera position the refresh chain follows. */
private fun <T> kotlinx.coroutines.flow.MutableStateFlow<T>.update(value: T) {
    this.value = value
}

/**
 * The atms.dashboard texts: the screen title, the location explanation dialog (location_permission_not_determined:
 * message, positive_button) and the zoom-in warning (distance_too_large).
 */
private fun Translations.AtmsTranslations.get() = DashboardTexts

private object DashboardTexts {
    /**
     * A getter, so the dashboard texts are looked up again on each call rather than kept from the
     * first one.
     */
    private val texts get() = Translations.AtmsTranslations.dashboard
    fun dashboardHeader() = texts.title()
    fun locationPermissionDialog() = PermissionDialogTexts
    fun distanceWarning() = texts.distanceTooLarge()
}

private object PermissionDialogTexts {
    fun message() = Translations.AtmsTranslations.dashboard.locationPermissionNotDetermined.message()
    fun confirm() = Translations.AtmsTranslations.dashboard.locationPermissionNotDetermined.positiveButton()
}

/** The explanation dialog: no title, its message, the confirm button; cancelable as given. */
private fun DialogPresentation(title: pl.dorlelor.square.app.widget.RichText?, message: pl.dorlelor.square.app.widget.RichText, actionPositive: TextAction, cancelable: Boolean) =
    DialogPresentation(title = title, text = message, positiveButton = actionPositive, cancelable = cancelable)

/** The confirm button carries the item its tap hands back. */
private fun TextAction(text: pl.dorlelor.square.app.widget.RichText, item: Placeholder) = TextAction(text = text, action = item)

/** The repositories answer untyped (Java suspend functions): the ATM list and the branch (agency) list. */
private fun AtmDashboardPresenter.loadItems(atms: Any?, agencies: Any?) =
    loadItems(atms as pl.dorlelor.square.app.feature.atms.domain.AtmsResponse, agencies as pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse)

/** The accordion chain over the drawer's rows: the accordions among them collapse one another. */
private fun AccordionChain(scopeProvider: pl.dorlelor.square.app.common.util.ChangeNotifier, items: List<Any>) =
    AccordionChain(scopeProvider, items.filterIsInstance<pl.dorlelor.square.app.widget.lists.base.StateProvider>())

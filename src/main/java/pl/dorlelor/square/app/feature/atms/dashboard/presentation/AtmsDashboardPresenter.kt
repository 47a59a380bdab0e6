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

    private val dashboardForm = AtmDashboardPresenter(
        lifecycle,
        searchProvider,
        presentationFactory,
        geolocationProvider,
        permissionService
    )

    /**
     * The header text is read once when the presenter is built and is not refreshed later.
     */
    private val screenState = Translations.AtmsTranslations.get().dashboardHeader()

    override fun getHeader() = screenState

    override fun getFooter() = footer
    private val footer = dashboardForm.actions.stream().readOnly()

    override fun getRouter() = dashboardForm.screen

    override fun getLocation() = GuardedTask {
        val permissionStatus = permissionService.checkIsGranted(AppPermission.LOCATION)

        // When the location permission was never asked for, a non-cancelable explanation dialog is
        // shown first. Its confirm action carries EmptyItem, which createAdapter turns into the
        // actual permission request.
        if (permissionStatus == PermissionStatus.NOT_DETERMINED) {
            val texts = Translations.AtmsTranslations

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
            // Null means no location yet; the location arrives only after the user confirms the
            // dialog and grants the permission.
            null
        } else {
            dashboardForm.permissionHelper.checkLocation()
        }
    }

    override fun createFilter(cameraPosition: CameraPosition) = cameraPosition.run {
        // The refresh flow gets every camera position, even when the distance warning is returned
        // instead of MapIdleAction.
        dashboardForm.refreshFlow.update(this)

        if (distanceSuitableForPois) {
            DashboardAction.MapIdleAction
        } else {
            val translation = Translations.AtmsTranslations.get().distanceWarning()
            DashboardAction.WidgetAction(SnackbarModel(translation, severity = Severity.WARNING))
        }
    }

    override fun getSummary() = GuardedTask {
        dashboardForm.loadItems(
            atmsRepository.fetchAtms(),
            dictionariesRepository.fetchCountries()
        )
    }

    override fun buildMarkers(entities: List<*>): DashboardAction.ModelAction {
        // Form state is cleared before the new list is built, so the returned HeaderState holds
        // only the freshly mapped items.
        dashboardForm.resetState()

        // Distances are worked out from the location known at this call, not at load time.
        val freshItems = PoiListFactory(
            dateTimeProvider,
            dashboardForm.location.current()
        ).mapEntities(entities.filterIsInstance<DashboardListItem>())

        AccordionChain(lifecycle.scope(), freshItems)

        return DashboardAction.ModelAction(DashboardState.HeaderState(items = freshItems))
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun createAdapter(entity: Placeholder): DashboardAction =
        when (entity) {
            is DashboardListItem.GeolocationItem -> {
                DashboardAction.RegionAction(GuardedTask {
                    val coordinates = entity.item
                    dashboardForm.fetchLocation(coordinates)
                })
            }
            is DashboardListItem.PhoneItem -> {
                DashboardAction.CallAction(entity.phoneNumber)
            }
            is DashboardListItem.AtmItem -> {
                // A new factory per tap, so the detail items use the current location.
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
                // Converted to LocationCoordinates because CoordinatesAction takes that type, not
                // the item's own coordinates.
                DashboardAction.CoordinatesAction(entity.coordinates.let { LocationCoordinates(it.latitude, it.longitude) })
            }
            is DashboardListItem.EmptyItem -> {
                DashboardAction.RegionAction(GuardedTask {
                    dashboardForm.permissionHelper.requestLocationPermission()
                })
            }
            is DashboardListItem.MoreItem -> {
                // Clears state at once, before the refresh task runs, so stale items are not shown
                // meanwhile.
                dashboardForm.resetState()

                DashboardAction.TaskAction(GuardedTask {
                    dashboardForm.permissionHelper.refreshLocation()
                })
            }
            else -> entity.handleUnhandled { DashboardAction.MapIdleAction }
        }

}

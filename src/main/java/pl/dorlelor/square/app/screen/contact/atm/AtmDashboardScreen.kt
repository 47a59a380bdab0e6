package pl.dorlelor.square.app.screen.contact.atm

import pl.dorlelor.square.app.nav.setTitle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.AtmsDashboardScreen
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.CameraPosition
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardState
import pl.dorlelor.square.app.feature.geolocation.LocationRegion
import pl.dorlelor.square.app.helpers.communicate
import pl.dorlelor.square.app.helpers.openAppSettings
import pl.dorlelor.square.app.helpers.openMap
import pl.dorlelor.square.app.maps.createMapWidget
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.modals
import pl.dorlelor.square.app.nav.sheets
import pl.dorlelor.square.app.screen.announcement.navigateToAnnouncement
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.WidgetAction
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.CornerRadii
import pl.dorlelor.square.ui.animation.appTween
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavBackHandler
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.openForResult
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.contentDescription
import pl.dorlelor.square.ui.view.drawer.DrawerListHeaderClose
import pl.dorlelor.square.ui.view.input.SearchInput
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.bar.top.TopBarItemModel
import pl.dorlelor.square.ui.widget.list.selection.SegmentedPicker
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.loader.SnackbarLoading
import pl.dorlelor.square.ui.widget.map.PoiState

fun RenderContext.AtmDashboardScreen(
    presentation: AtmsDashboardScreen,
) = render(
    NavOptions {
        addRequiredFeatures(
            EchoFeature,
            NavigationBarFeature(),
            GlobalNotificationFeature2
        )
    },
    createDefault(
        presentation,
        content = { screen ->
            val renderContext = this
            Content(
                renderContext = renderContext,
                presentation = screen,
            )
        },
    )
)

@Composable
private fun Content(
    renderContext: RenderContext,
    presentation: AtmsDashboardScreen,
) {
    val state = presentation.state

    // A lookup that throws is treated as the feature being absent, so the title and back handler
    // are skipped instead of crashing the screen.
    val navigationBar = (try {
        renderContext.feature(NavigationBarFeature::class)
    } catch (e: Exception) {
        null
    }) as NavigationBarFeature?

    if (navigationBar != null) {
        navigationBar.setTitle(renderContext, presentation.title)
        navigationBar.setOnBackClick(renderContext) {
            renderContext.navigator.back()
        }
    }

    // Room for one pending event lets tryEmit always succeed without suspending. If the map has
    // not collected yet, a newer region replaces the older one. There is no replay, so a region
    // emitted while nothing collects is lost.
    val locationEvents = remember {
        MutableSharedFlow<LocationRegion>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }

    // Same buffering as locationEvents: repeated clear requests collapse into one, and tryEmit
    // never fails.
    val clearMapSelectionEvents = remember {
        MutableSharedFlow<Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }

    val selectedPoi = remember {
        mutableStateOf<DashboardState.HeaderState?>(null)
    }

    val focusManager = LocalFocusManager.current

    val viewEvent: (DashboardAction) -> Unit = {
        handleViewEvent(
            renderContext = renderContext,
            action = it,
            presentation = presentation,
            locationEvents = locationEvents,
            selectedPoi = selectedPoi,
            focusManager = focusManager,
        )
    }

    // Created once and kept for the whole lifetime of the screen.
    val onItemClick = remember {
        { item: WidgetAction ->
            viewEvent(presentation.onItemClick(item))
        }
    }

    PublishObservableEffect(presentation.actions) {
        viewEvent(it)
    }

    // Runs on every recomposition. A null topBarAction yields an empty list, which replaces any
    // earlier top bar actions.
    updateTopBar(renderContext, presentation.state.topBarAction, onItemClick)

    // Back closes an open POI drawer and clears the map selection first. Only a back press with no
    // selection leaves the screen.
    NavBackHandler(renderContext, presentation) {
        if (selectedPoi.value != null) {
            selectedPoi.value = null
            clearMapSelectionEvents.tryEmit(Unit)
        } else {
            renderContext.navigator.back()
        }
    }

    pl.dorlelor.square.ui.widget.loader.SnackbarLoading(presentation.loading) { }

    var currentLocation by remember {
        mutableStateOf<LocationRegion?>(null)
    }

    // Each emitted location is stored in state. This recomposes the map with the new region.
    pl.dorlelor.square.ui.widget.loader.SnackbarLoading(presentation.location) { location ->
        currentLocation = location
    }

    Column {
        // zIndex 1 draws the search bar above the map area below it.
        ScreenComponent(
            modifier = Modifier.zIndex(1f),
        ) {
            // Focusing the search hides the POI drawer and clears the map selection.
            SearchInput(
                state = state.searchInput,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                onFocused = {
                    hideSheetAction(selectedPoi, clearMapSelectionEvents)
                },
            )
        }

        Spacer(modifier = Modifier.height(dimensions.spacing.medium))

        // Children stack in order: map, filters, search results, then the drawer, each drawn over
        // the previous one.
        Box(modifier = Modifier.fillMaxSize()) {
            val loadedPoints = state.pois.collectAsState().value

            // Remembered, so the map widget is built once per composition of this screen, not on
            // each recomposition.
            val mapWidget = remember {
                createMapWidget(renderContext.context)
            }

            val location = currentLocation
            val coordinates = state.cameraCoordinates.collectAsState().value

            mapWidget.Render(
                PoiState.Poi(
                    location,
                    coordinates,
                    loadedPoints,
                    locationEvents,
                    clearMapSelectionEvents,
                    onItemClick,
                    { points ->
                        viewEvent(presentation.onMarkersClick(points))
                    },
                    { zoom, cameraPosition ->
                        handleViewEvent(
                            renderContext = renderContext,
                            action = presentation.onCameraMoved(CameraPosition(zoom > 10f, cameraPosition)),
                            presentation = presentation,
                            locationEvents = locationEvents,
                            selectedPoi = selectedPoi,
                            focusManager = focusManager,
                        )
                    },
                )
            )

            Box(modifier = Modifier.padding(top = dimensions.spacing.small)) {
                SegmentedPicker(state.filters.filterIsInstance<ToggleItem>())
            }

            SearchResults(
                action = state.searchResults.collectAsState().value,
                onClick = onItemClick
            )

            BottomDrawer(
                selectedPoi = selectedPoi,
                onClick = onItemClick,
                onClose = {
                    hideSheetAction(selectedPoi, clearMapSelectionEvents)
                }
            )
        }
    }
}

private fun updateTopBar(
    renderContext: RenderContext,
    model: ContentDescriptorModel?,
    onClick: (WidgetAction) -> Unit,
) {
    val feature = (try {
        renderContext.feature(NavigationBarFeature::class)
    } catch (e: Exception) {
        null
    }) as NavigationBarFeature?

    feature?.setActions(renderContext, listOfNotNull(model?.toTopBarState(onClick)))
}

private fun ContentDescriptorModel.toTopBarState(onClick: (WidgetAction) -> Unit) = TopBarItemModel(
    Modifier.contentDescription(descriptor.content.description),
    AppIcons.more,
    onClickListener = {
        onClick(action)
    },
)

@Composable
fun PoiDrawer(
    selectedPoi: DashboardState.HeaderState?,
    onClick: (WidgetAction) -> Unit,
    onClose: () -> Unit,
) {
    // The drawer area is half the screen height, for example 400dp on an 800dp screen. Content is
    // bottom-aligned inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(LocalConfiguration.current.screenHeightDp.dp / 2)
    ) {
        // Crossfade fades between consecutive POIs and draws nothing for a null selection.
        Crossfade(
            targetState = selectedPoi,
            modifier = Modifier
                .background(
                    AppTheme.colors.backgrounds.primary,
                    RoundedCornerShape(topStart = CornerRadii.medium, topEnd = CornerRadii.medium)
                )
                .animateContentSize(appTween())
                .align(Alignment.BottomCenter),
        ) { poi ->
            if (poi != null) {
                Column {
                    DrawerListHeaderClose(
                        displayModel = poi.header,
                        closeResourceId = poi.closeButton.resourceId,
                        onClickListener = onClose
                    )

                    Separators.Center()

                    TooltipScrollableColumn {
                        ListItems(
                            items = poi.items,
                            onClick = onClick
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun BoxScope.BottomDrawer(
    selectedPoi: MutableState<DashboardState.HeaderState?>,
    onClick: (WidgetAction) -> Unit,
    onClose: () -> Unit,
) {
    // Slide offset equals the full content height, so the drawer enters from and exits to below
    // its own bottom edge.
    AnimatedVisibility(
        visible = selectedPoi.value != null,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically(appTween()) { it },
        exit = slideOutVertically(appTween()) { it },
    ) {
        PoiDrawer(selectedPoi.value, onClick, onClose)
    }
}

@Composable
fun SearchResults(
    action: DashboardState.FilterGroup?,
    onClick: (WidgetAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.backgrounds.primary)
            .fillMaxWidth()
            .animateContentSize(appTween()),
    ) {
        // A null group, or any other FilterGroup, leaves the column empty, so it takes no height.
        when (action) {
            is DashboardState.FilterGroup.ItemsFilterGroup -> {
                ListItems(
                    items = action.items,
                    horizontalArrangement = true,
                    onClick = onClick
                )
                Spacer(modifier = Modifier.height(dimensions.spacing.small))
            }

            is DashboardState.FilterGroup.ListFilterGroup -> {
                Separators.Center()
                ListItems(
                    items = action.items,
                    onClick = onClick
                )
            }

            else -> Unit
        }
    }
}

/**
 * Results from opened screens and option sheets are passed back into this function. Any
 * DashboardAction can therefore trigger another one.
 */
private fun handleViewEvent(
    renderContext: RenderContext,
    action: DashboardAction,
    presentation: AtmsDashboardScreen,
    locationEvents: MutableSharedFlow<LocationRegion>,
    selectedPoi: MutableState<DashboardState.HeaderState?>,
    focusManager: FocusManager,
) {
    when (action) {
        is DashboardAction.PickLocation -> {
            // Focus is cleared before the picker opens, so the search field does not keep focus
            // behind the modal. force = true clears it even if the focused node would not give it
            // up.
            focusManager.clearFocus(force = true)
            // A null result means no location was chosen, so the map receives no event.
            renderContext.modals.openForResult(action.screen) { location: LocationRegion? ->
                if (location != null) {
                    locationEvents.tryEmit(location)
                }
            }
        }

        is DashboardAction.ShowPoi -> selectedPoi.value = action.poi

        is DashboardAction.Communicate -> communicate(action, renderContext.context)

        is DashboardAction.OpenScreen -> renderContext.modals.openForResult(action.screen) { result: DashboardAction ->
            handleViewEvent(renderContext, result, presentation, locationEvents, selectedPoi, focusManager)
        }

        is DashboardAction.ShowOnMap -> openMap(renderContext.context, action.coordinates)

        is DashboardAction.OpenAnnouncement -> renderContext.navigateToAnnouncement(action.announcement)

        is DashboardAction.ShowOptions -> renderContext.sheets.showOptions(action.options) { item: WidgetAction ->
            handleViewEvent(
                renderContext,
                presentation.onItemClick(item),
                presentation,
                locationEvents,
                selectedPoi,
                focusManager
            )
        }

        is DashboardAction.OpenModal -> renderContext.modals.open(action.screen)

        DashboardAction.OpenSettings -> openAppSettings(renderContext.context)

        DashboardAction.Idle -> Unit
    }
}

/**
 * Clears local drawer state first, then asks the map to drop its marker selection. Both must
 * happen, or the drawer and map selection drift apart.
 */
private fun hideSheetAction(
    selectedPoi: MutableState<DashboardState.HeaderState?>,
    clearMapAction: MutableSharedFlow<Unit>,
) {
    selectedPoi.value = null

    clearMapAction.tryEmit(Unit)
}

fun RenderContext.openDashboard(presentation: AtmsDashboardScreen) = AtmDashboardScreen(presentation)

fun RenderContext.navigateToDashboard(presentation: AtmsDashboardScreen) = AtmDashboardScreen(presentation)

/** The host whose back stack this screen leaves or closes (as other screens name it). */
private val RenderContext.navigator get() = host

/** The screen rendered with its options, as renderWithOptions does. */
private fun RenderContext.render(options: NavOptions, content: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, content)

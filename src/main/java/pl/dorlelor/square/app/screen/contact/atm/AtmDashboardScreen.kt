/*
 * Renders the ATM dashboard screen: a search field, a map of points, a filter picker, search
 * results and a bottom drawer for the selected point, stacked in one Box. Every input is turned
 * into a DashboardAction and routed through handleViewEvent. Inputs come from the presentation's
 * action stream, item taps, marker taps, camera moves and results returned by modals and sheets.
 * handleViewEvent opens modals, sheets, calls, maps or announcements, or sets the selected point.
 * The selected point is held in one MutableState shared by the drawer, the back handler and the
 * search field. Two shared flows carry chosen regions and selection clears to the map widget. The
 * private extensions at the end let the screen read the presentation and state members under its
 * own names.
 */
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

/**
 * Entry point that renders the dashboard with the navigation options below and the default
 * container, whose content lambda hands the screen's presentation to Content.
 */
fun RenderContext.AtmDashboardScreen(
    presentation: AtmsDashboardScreen,
) = render(
    NavOptions {
        // Features the host must provide for this screen: the navigation bar is later looked up by
        // Content and updateTopBar, so its title, back action and top bar items depend on it being
        // registered here.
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

/**
 * Builds the whole dashboard for one presentation and wires every callback into handleViewEvent,
 * sharing selectedPoi and the two event flows between the map, the drawer, the back handler and
 * the search field.
 */
@Composable
private fun Content(
    renderContext: RenderContext,
    presentation: AtmsDashboardScreen,
) {
    // Read once per composition; the nested holders (pois, camera coordinates, search results) are
    // collected separately below, so their changes recompose only where they are read.
    val state = presentation.state

    // Any exception from the feature lookup becomes null, so the screen still renders without a
    // navigation bar and the title and back action are then simply not set.
    val navigationBar = (try {
        renderContext.feature(NavigationBarFeature::class)
    } catch (e: Exception) {
        null
    }) as NavigationBarFeature?

    if (navigationBar != null) {
        // Re-applied on every recomposition, so the bar always shows the presentation's current
        // title.
        navigationBar.setTitle(renderContext, presentation.title)
        // The bar's back button always leaves the screen, unlike the system back handler below,
        // which first closes an open drawer.
        navigationBar.setOnBackClick(renderContext) {
            renderContext.navigator.back()
        }
    }

    // Regions chosen in the region modal go to the map through this flow. With one extra buffer
    // slot and DROP_OLDEST, tryEmit never fails or suspends. If two regions arrive before the map
    // collects, only the newer is kept; with no subscriber the emission is dropped.
    val locationEvents = remember {
        MutableSharedFlow<LocationRegion>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }

    // Signals the map to clear its marker selection whenever the drawer is closed. It uses the
    // same non-blocking buffering as locationEvents, so repeated clears collapse into one.
    val clearMapSelectionEvents = remember {
        MutableSharedFlow<Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }

    // Non-null exactly while the drawer is shown; ModelAction sets it and hideSheetAction or the
    // back handler reset it to null.
    val selectedPoi = remember {
        mutableStateOf<DashboardState.HeaderState?>(null)
    }

    // Captured so a RegionAction can drop focus from the search field before its modal opens.
    val focusManager = LocalFocusManager.current

    // Funnels every action into handleViewEvent with this composition's shared state; rebuilt on
    // each recomposition.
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

    // Each item the presentation publishes is cast to DashboardAction; an item of another type
    // would fail with a ClassCastException.
    PublishObservableEffect(presentation.actions) {
        viewEvent(it as DashboardAction)
    }

    // Runs on every recomposition: a null topBarAction yields an empty item list, which removes
    // the button.
    updateTopBar(renderContext, presentation.state.topBarAction, onItemClick)

    // Back press in two steps: with a drawer open it closes the drawer and clears the map
    // selection, and only when nothing is selected does it navigate back.
    NavBackHandler(renderContext, presentation) {
        if (selectedPoi.value != null) {
            selectedPoi.value = null
            clearMapSelectionEvents.tryEmit(Unit)
        } else {
            renderContext.navigator.back()
        }
    }

    // Shows the loading snackbar for the presentation's task; the empty lambda ignores its result.
    renderContext.SnackbarLoading(presentation.loading) { }

    // Last known user location, initially null, passed to the map on each render.
    var currentLocation by remember {
        mutableStateOf<LocationRegion?>(null)
    }

    // The location task's result is stored in currentLocation, which recomposes the map with the
    // new position.
    renderContext.SnackbarLoading(presentation.location) { location ->
        currentLocation = location as LocationRegion?
    }

    Column {
        // zIndex 1 draws the search bar above the map column content, so its surface is not
        // covered by the map below it.
        ScreenComponent(
            modifier = Modifier.zIndex(1f),
        ) {
            // Focusing the search field closes any open drawer and clears the map selection, so
            // the drawer and the search results are not shown together.
            SearchInput(
                state = state.searchInput,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                onFocused = {
                    hideSheetAction(selectedPoi, clearMapSelectionEvents)
                },
            )
        }

        Spacer(modifier = Modifier.height(dimensions.spacing.medium))

        // Children are stacked in order: map at the bottom, then the filter picker, then search
        // results, then the drawer on top.
        Box(modifier = Modifier.fillMaxSize()) {
            // Collecting here recomposes the map whenever the marker list is replaced.
            val loadedPoints = state.pois.collectAsState().value

            // The map widget is created once and reused across recompositions, so the map view
            // keeps its state while the screen stays composed.
            val mapWidget = remember {
                createMapWidget(renderContext.context)
            }

            // Snapshot of the delegated state, so the map receives one consistent value for this
            // render.
            val location = currentLocation
            val coordinates = state.cameraCoordinates.collectAsState().value

            // The map gets the location, camera target and markers, plus the two event flows it
            // collects. Its callbacks cover tapped items, tapped markers and camera moves. A
            // camera move passes whether zoom exceeds 10: for example zoom 12 gives true and zoom
            // 8 gives false.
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
                // Only ToggleItem entries reach the picker; filters of any other type are silently
                // skipped.
                SegmentedPicker(state.filters.filterIsInstance<ToggleItem>())
            }

            // Results appear below the picker and above the map, and disappear when the
            // autocompletion state is null.
            SearchResults(
                action = state.searchResults.collectAsState().value,
                onClick = onItemClick
            )

            // Drawn last in the Box so it overlays everything; its close button follows the same
            // path as focusing the search field.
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

/**
 * Replaces the navigation bar's items with at most one button built from model. If the bar lookup
 * throws, nothing is set; if model is null, the bar's items become empty.
 */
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

/**
 * Maps the model to a top bar button with the "more" icon. Its accessibility text comes from
 * descriptor.content.description, and a tap passes the model's action to onClick.
 */
private fun ContentDescriptorModel.toTopBarState(onClick: (WidgetAction) -> Unit) = TopBarItemModel(
    Modifier.contentDescription(descriptor.content.description),
    AppIcons.more,
    onClickListener = {
        onClick(action)
    },
)

/**
 * Shows the selected point's header, close button and item list in a box fixed at half the screen
 * height. Crossfade animates between different selected points, and a null point renders nothing
 * inside the box.
 */
@Composable
fun PoiDrawer(
    selectedPoi: DashboardState.HeaderState?,
    onClick: (WidgetAction) -> Unit,
    onClose: () -> Unit,
) {
    // Height is half the configured screen height: for example an 800dp screen gives a 400dp box,
    // with the panel aligned to its bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(LocalConfiguration.current.screenHeightDp.dp / 2)
    ) {
        // The rounded top corners and primary background belong to the animated panel.
        // animateContentSize smooths height changes when one point's content replaces another's.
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

                    // Separates the header from the scrolling item list.
                    Separators.Center()

                    // The items scroll inside the fixed-height box, so long lists do not push the
                    // drawer past half the screen.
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

/**
 * Shows PoiDrawer at the bottom of the Box while a point is selected. The { it } offset slides it
 * in from and out to a full height below its place.
 */
@Composable
private fun BoxScope.BottomDrawer(
    selectedPoi: MutableState<DashboardState.HeaderState?>,
    onClick: (WidgetAction) -> Unit,
    onClose: () -> Unit,
) {
    AnimatedVisibility(
        visible = selectedPoi.value != null,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically(appTween()) { it },
        exit = slideOutVertically(appTween()) { it },
    ) {
        PoiDrawer(selectedPoi.value, onClick, onClose)
    }
}

/**
 * Renders autocompletion results above the map. ItemsFilterGroup gets a horizontally arranged list
 * followed by a small gap, ListFilterGroup gets a separator then a plain list, and null or any
 * other group renders an empty, zero-height column.
 */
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
 * Central dispatcher for every DashboardAction from the presentation, map, top bar, drawer, modals
 * and sheets. Results from task modals and option sheets are handled by calling this function
 * again with the same shared state, so nested flows reach the same branches.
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
        is DashboardAction.RegionAction -> {
            // Forcing focus off the search field hides the keyboard before the region modal
            // appears.
            focusManager.clearFocus(force = true)
            // A cancelled modal returns null and changes nothing; a chosen region is emitted for
            // the map to move to.
            renderContext.modals.openForResult(action.region) { location: LocationRegion? ->
                if (location != null) {
                    locationEvents.tryEmit(location)
                }
            }
        }

        is DashboardAction.ModelAction -> selectedPoi.value = action.model

        is DashboardAction.CallAction -> communicate(action, renderContext.context)

        is DashboardAction.TaskAction -> renderContext.modals.openForResult(action.task) { result: DashboardAction ->
            handleViewEvent(renderContext, result, presentation, locationEvents, selectedPoi, focusManager)
        }

        is DashboardAction.CoordinatesAction -> openMap(renderContext.context, action.coordinates)

        is DashboardAction.PresentationAction -> renderContext.navigateToAnnouncement(action.presentation)

        is DashboardAction.ModelStateAction -> renderContext.sheets.showOptions(action.model) { item: WidgetAction ->
            handleViewEvent(
                renderContext,
                presentation.onItemClick(item),
                presentation,
                locationEvents,
                selectedPoi,
                focusManager
            )
        }

        is DashboardAction.WidgetAction -> renderContext.modals.open(action.model)

        // Idle signals from the map or the list need no UI response.
        DashboardAction.MapIdleAction, DashboardAction.ListIdleAction -> Unit
    }
}

/**
 * Closes the drawer and tells the map to drop its selection; the order keeps the drawer's state
 * reset even if the emission is dropped.
 */
private fun hideSheetAction(
    selectedPoi: MutableState<DashboardState.HeaderState?>,
    clearMapAction: MutableSharedFlow<Unit>,
) {
    selectedPoi.value = null

    clearMapAction.tryEmit(Unit)
}

/**
 * openDashboard and navigateToDashboard both render the same screen with the same options.
 */
fun RenderContext.openDashboard(presentation: AtmsDashboardScreen) = AtmDashboardScreen(presentation)

fun RenderContext.navigateToDashboard(presentation: AtmsDashboardScreen) = AtmDashboardScreen(presentation)

/** The host whose back stack this screen leaves or closes (as other screens name it). */
private val RenderContext.navigator get() = host

/** The screen rendered with its options, as renderWithOptions does. */
private fun RenderContext.render(options: NavOptions, content: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, content)

// The presentation's members under the names this screen reads them by: the dashboard state is its router, the title
// its header, the one-off actions its footer, the ATM and branch loading its summary; a tapped item, the picked
// markers and a camera move go through createAdapter, buildMarkers and createFilter.

private val AtmsDashboardScreen.state: DashboardState
    get() = router

private val AtmsDashboardScreen.title: pl.dorlelor.square.app.widget.RichText
    get() = header

/** The dashboard's one-off actions, each a [DashboardAction]. */
private val AtmsDashboardScreen.actions: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*>
    get() = footer

private val AtmsDashboardScreen.loading: pl.dorlelor.square.app.common.domain.GuardedTask
    get() = summary

/**
 * A tapped widget item is turned into the DashboardAction to dispatch.
 */
private fun AtmsDashboardScreen.onItemClick(item: WidgetAction) = createAdapter(item)

/**
 * The tapped map markers are turned into the DashboardAction to dispatch.
 */
private fun AtmsDashboardScreen.onMarkersClick(points: List<pl.dorlelor.square.app.widget.Placeholder>) = buildMarkers(points)

/**
 * A camera move is turned into the DashboardAction to dispatch; handleViewEvent then runs it.
 */
private fun AtmsDashboardScreen.onCameraMoved(position: CameraPosition) = createFilter(position)

// The dashboard state's members under the names this screen reads them by.

private val DashboardState.searchInput: pl.dorlelor.square.app.widget.TextInputModel
    get() = searchTextInput

/** The map's points; the holder starts with an empty list and the marker filter writes lists to it. */
@Suppress("UNCHECKED_CAST")
private val DashboardState.pois: pl.dorlelor.square.app.common.domain.StateHolder<List<DashboardState.MarkerState>>
    get() = points as pl.dorlelor.square.app.common.domain.StateHolder<List<DashboardState.MarkerState>>

/**
 * Camera target collected by Content and passed to the map on each render.
 */
private val DashboardState.cameraCoordinates
    get() = currentLocationCoordinates

private val DashboardState.searchResults
    get() = searchAutocompletion

/** The top bar's action: the centre-on-my-location button. */
private val DashboardState.topBarAction: ContentDescriptorModel?
    get() = centerLocationButton

/** The top bar button's read-out text and the item its tap hands on. */
private val ContentDescriptorModel.descriptor: pl.dorlelor.square.app.common.domain.AccessibilityProvider
    get() = contentDescriptor

/**
 * Together with description, gives the top bar button its accessibility text: contentDescriptor,
 * then label, then text.
 */
private val pl.dorlelor.square.app.common.domain.AccessibilityProvider.content: pl.dorlelor.square.app.widget.RichText
    get() = label

private val pl.dorlelor.square.app.widget.RichText.description: String
    get() = text

/**
 * The item passed to the click handler when the top bar button is tapped.
 */
private val ContentDescriptorModel.action: WidgetAction
    get() = id

/** The back button's action set in [renderContext]. */
private fun NavigationBarFeature.setOnBackClick(renderContext: RenderContext, onBack: () -> Unit) =
    with(renderContext) { setBackAction(onBack) }

/** The top bar's items set in [renderContext]. */
private fun NavigationBarFeature.setActions(renderContext: RenderContext, items: List<TopBarItemModel>) =
    with(renderContext) { setItems(items) }

/** The search field: [onFocused] runs when it gains focus. */
@Composable
private fun SearchInput(
    state: pl.dorlelor.square.app.widget.TextInputModel,
    keyboardOptions: KeyboardOptions,
    onFocused: () -> Unit,
) = SearchInput(model = state, keyboardOptions = keyboardOptions, onFocused = { focused -> if (focused) onFocused() })

/** The drawer's header: the POI's title and its close button, read out by the button's descriptor. */
@Composable
private fun DrawerListHeaderClose(
    displayModel: pl.dorlelor.square.app.widget.RichText,
    closeResourceId: pl.dorlelor.square.app.common.domain.AccessibilityProvider,
    onClickListener: () -> Unit,
) = DrawerListHeaderClose(title = displayModel, closeButton = closeResourceId, onClick = onClickListener)

/** The close button's descriptor. */
private val ContentDescriptorModel.resourceId: pl.dorlelor.square.app.common.domain.AccessibilityProvider
    get() = contentDescriptor

/**
 * The rows of a drawer or a search result. The styleguide list lays its rows out one way, so [horizontalArrangement]
 * (the search's single message row) has nothing to change.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun ListItems(items: List<*>, horizontalArrangement: Boolean = false, onClick: (WidgetAction) -> Unit) =
    pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList(items, onClick)

/** The dialog shown from the sheets host; the button tapped hands on its item. */
private fun pl.dorlelor.square.ui.widget.popup.PopupController.showOptions(
    model: pl.dorlelor.square.app.common.presentation.DialogPresentation,
    onClick: (WidgetAction) -> Unit,
) = show(model, onClick)

/** A snackbar opened on the navigation feature, as the distance warning is shown. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.open(model: pl.dorlelor.square.app.widget.SnackbarModel) =
    showSnackbar(model)

/*
 * Renders the parking start-and-stop form and turns each action it yields into navigation.
 * ParkingStartAndStopScreen waits on the presentation's parking session behind an empty skeleton,
 * then lays the form's sections out in ParkingContent and its start button in the bottom section.
 * Clicks on section buttons, the bottom button, the location dialog and the top bar pass through
 * createActionHandler, which asks the presentation for a StartAndStopAction, and then through
 * handleEffect, which maps each action to one navigation call. Actions the form emits by itself
 * reach the same handleEffect through the effects stream. The private helpers at the end bind the
 * contract's members and widgets to the names the screen calls.
 */
package pl.dorlelor.square.app.screen.parking.start

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopAction
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.ParkingDetailsResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.widget.bar.top.TopBarItemModel
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.app.screen.parking.start.ActionButtonContent
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.Widget as listItem
import pl.dorlelor.square.ui.widget.loader.loading
import pl.dorlelor.square.ui.widget.cta.CtaCard
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.screen.login.pushLoginScreen
import pl.dorlelor.square.app.screen.activation.navigateToNextStep
import pl.dorlelor.square.app.screen.announcement.navigateToAnnouncement
import pl.dorlelor.square.app.screen.parking.start.licenseplate.navigateToLicensePlate
import pl.dorlelor.square.app.screen.parking.start.timepicker.navigateToTimePicker
import pl.dorlelor.square.app.screen.parking.summary.navigateToDetails
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick as onSinglePickResult
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopPresentation
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IconButtonBase
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.app.screen.parking.summary.navigateToDetails as navigateToStartedParking
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget

/**
 * The action handler is built once per composition of the loaded content by a keyless remember, so
 * it captures this render context and presentation. The top bar, bottom button, sections and
 * effects stream all end in the same handleEffect.
 */
@Composable
fun RenderContext.ParkingStartAndStopScreen(
    presentation: StartAndStopScreen2,
) {
    loading(presentation, skeleton = { SkeletonLoading() }) { screen ->
        val onAction = remember { createActionHandler(this@ParkingStartAndStopScreen, presentation) }

        // The bottom slot draws the start button only when the loaded screen has an actionButton;
        // when it is null, the slot stays empty.
        ScreenWithBottomSection(
            content = {
                val topBarModel = presentation.topBar.collectAsMutableState().value
                LaunchedEffect(topBarModel) {
                    // LaunchedEffect restarts whenever the collected top bar value changes, so the
                    // navigation bar is set again each time. Inside the effect, `this` is a
                    // CoroutineScope, so the render context is reached through the labelled
                    // receiver. The top bar's click goes through createPresenter like any other
                    // button.
                    showTopBar(this@ParkingStartAndStopScreen, topBarModel) { button ->
                        handleEffect(this@ParkingStartAndStopScreen, presentation.createPresenter(button), presentation)
                    }
                }
                ParkingContent(screen, onAction)
            },
            bottom = {
                screen.summaryWidget?.let { buttons ->
                    ActionButtonContent(buttons, Modifier.padding(bottom = spacing.horizontal.medium), onAction)
                }
            },
        )

        // The effects stream is collected only while the loaded screen has no presenter. Once a
        // presenter appears, this subscription leaves composition and emitted actions no longer
        // reach handleEffect.
        if (screen.presenter == null) {
            presentation.effects.PublishObservableEffect { effect ->
                handleEffect(this@ParkingStartAndStopScreen, effect, presentation)
            }
        }
    }
}

/**
 * Both slots are empty, so only the frame of a screen with a bottom section is drawn while
 * loading.
 */
@Composable
internal fun SkeletonLoading() {
    ScreenWithBottomSection(
        content = {},
        bottom = {},
    )
}

@Composable
private fun ParkingContent(
    screen: StartAndStopScreen,
    onAction: (Placeholder) -> Unit,
) {
    // Sections stack in a fixed order, and each one is skipped when it is null: info card, header
    // list, zone list, then the presenter's CTA. Medium spacers sit above and below them.
    Column {
        Spacer(Modifier.height(spacing.vertical.medium))

        screen.widgetList?.let { widget ->
            CtaCard(Modifier.padding(horizontal = spacing.horizontal.medium, vertical = spacing.vertical.medium)) {
                // The card's widget gets a no-op click and false as its second argument, so
                // tapping the card leads nowhere.
                widget.listItem({}, false)
            }
        }

        // The extra spacer appears only when a header list exists; it separates that list from the
        // zone list.
        screen.headerList?.let { list ->
            list.sectionItems(onButtonClick = onAction)
            Spacer(Modifier.height(spacing.vertical.medium))
        }

        // Header and zone sections share onAction, so their buttons follow the same
        // createPresenter path as the bottom button.
        screen.zoneList?.sectionItems(onButtonClick = onAction)

        screen.presenter?.let { presentation ->
            Box(Modifier.padding(vertical = spacing.vertical.large, horizontal = spacing.horizontal.medium)) {
                // The CTA also receives onAction, so its click is turned into an action by the
                // presentation.
                presentation.cta(onAction)
            }
        }

        Spacer(Modifier.height(spacing.vertical.medium))
    }
}

/**
 * Returns a closure that turns a clicked Placeholder into a StartAndStopAction through
 * presentation.createPresenter and dispatches it at once. The closure is also handed to the
 * location dialog popup, so a dialog button becomes an action just like an on-screen button.
 */
private fun createActionHandler(
    navContext: RenderContext,
    presentation: StartAndStopScreen2,
): (Placeholder) -> Unit = { button ->
    val model = presentation.createPresenter(button)
    handleEffect(navContext, model, presentation)
}

/**
 * Each branch hands the action's payload to one navigation call. Only the location dialog and the
 * location permission request feed their results back into this dispatch.
 */
private fun handleEffect(
    navContext: RenderContext,
    effect: StartAndStopAction,
    presentation: StartAndStopScreen2,
) {
    // The three picker actions differ only in type; all of them open the same single-pick task
    // sheet.
    when (effect) {
        is StartAndStopAction.OpenCitiesPicker -> openPicker(navContext, effect.presentation)
        is StartAndStopAction.OpenVehiclePicker -> openPicker(navContext, effect.presentation)
        is StartAndStopAction.OpenZonesPicker -> openPicker(navContext, effect.presentation)

        // NoOp is a single object matched by equality, and it leaves the screen unchanged.
        StartAndStopAction.NoOp -> Unit

        is StartAndStopAction.ShowLocationDialog -> {
            navContext.popupHost.show(effect.model, createActionHandler(navContext, presentation))
        }
        is StartAndStopAction.ActivateParkingsWithLogin -> {
            navContext.pushLoginScreen(effect.presentation)
        }
        is StartAndStopAction.ShowAnnouncement -> {
            navContext.navigateToAnnouncement(effect.presentation)
        }
        is StartAndStopAction.AgreementProcess -> navContext.navigateToNextStep(effect.presentation)
        is StartAndStopAction.OpenLicensePlateConfirmation -> {
            navContext.navigateToLicensePlate(effect.presentation)
        }
        is StartAndStopAction.ShowSnackbar -> {
            navContext.navFeature.showSnackbar(effect.snackbarModel)
        }
        is StartAndStopAction.ShowLocationPermissionRequest -> {
            // Whatever the request's button yields is treated as a StartAndStopAction and
            // dispatched recursively, so it can lead to any branch here.
            navContext.navFeature.showWithDefaults(
                effect.action,
                onButtonClick = { handleEffect(navContext, it, presentation) },
            )
        }
        is StartAndStopAction.ExecuteTask -> {
            // Unlike the permission request, this task is shown without a button callback, so its
            // result is not routed back to this screen.
            navContext.navFeature.showWithDefaults(effect.action)
        }
        is StartAndStopAction.StartParking -> navContext.openDetails(effect.presentation)

        is StartAndStopAction.OpenParkingTimePicker -> {
            navContext.navigateToTimePicker(effect.presentation)
        }
    }
}

/**
 * Sets the navigation bar items: one item bound to [onClick] when [topBar] is present, none otherwise.
 */
private fun showTopBar(
    navContext: RenderContext,
    topBar: IconButtonBase?,
    onClick: (Placeholder) -> Unit
) {
    // A null topBar yields null here, and listOfNotNull then passes an empty list to setItems.
    // Inside onSideClick, `it` is the topBar itself, so the click hands iconButton.id to onClick
    // as the Placeholder.
    val barWidgetModel = topBar?.let {
        TopBarItem(
            itemStyle = AppTheme.buttonTextStyle,
            onSideClick = { onClick(it.button.action) }
        )
    }

    // Any exception while looking up the navigation bar feature becomes null. In that case the
    // screen renders without touching the bar.
    val navBarFeature = try {
        navContext.useFeature(NavigationBarFeature::class)
    } catch (e: Exception) {
        null
    }

    navBarFeature?.setItems(navContext, listOfNotNull(barWidgetModel))
}

/**
 * Shows the start-parking task with defaults. The task's button result goes on to the details
 * screen through navigateToDetails.
 */
fun RenderContext.openDetails(
    presentation: GuardedTask,
) {
    navFeature.showWithDefaults(
        presentation,
        onButtonClick = { navigateToDetails(it) },
    )
}

/**
 * Same shape as openDetails, but the picked result is handed to navigateToSinglePick under its
 * alias onSinglePickResult.
 */
private fun openPicker(
    navContext: RenderContext,
    presentation: GuardedTask,
) {
    navContext.navFeature.showWithDefaults(
        presentation,
        onButtonClick = { navContext.onSinglePickResult(it) },
    )
}

/** [pl.dorlelor.square.ui.view.container.ScreenWithBottomSection] with its bottom slot under the name this screen gives it. */
@Composable
private fun ScreenWithBottomSection(
    content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    bottom: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = pl.dorlelor.square.ui.view.container.ScreenWithBottomSection(content = content, bottomSection = bottom)

// The contract's members and the widgets under the names this screen calls (StartAndStopPresentation says what each one is).

/**
 * The screen's content load: [skeleton] until the contract's parking session (the form's first load, which
 * builds the form) has run, then [content] with the form's screen (its sections and start button), or the screen
 * the load gave where it built no form (the switched-off service's).
 */
@Composable
private fun loading(
    presentation: StartAndStopScreen2,
    skeleton: @Composable () -> Unit,
    content: @Composable (StartAndStopScreen) -> Unit,
) = pl.dorlelor.square.ui.widget.loader.SkeletonLoading(presentation.parkingSession, loading = skeleton) {
    // A loaded value that is not a StartAndStopScreen is replaced by the form's detailsProvider.
    // That fallback is reached by casting the contract, so it requires the contract to be a
    // StartAndStopPresentation.
    content(it as? StartAndStopScreen ?: (presentation as StartAndStopPresentation).form.detailsProvider)
}

/** The top bar's button: the location button, shown while the location permission is missing. */
private val StartAndStopScreen2.topBar get() = status

/** The actions the form emits into the presentation's action sink. */
private val StartAndStopScreen2.effects get() = tariff

/** Each action the form emits is handed to [effect]. */
@Composable
private fun pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<Any>.PublishObservableEffect(
    effect: kotlinx.coroutines.CoroutineScope.(StartAndStopAction) -> Unit,
) = pl.dorlelor.square.ui.util.PublishObservableEffect(this) { effect(it as StartAndStopAction) }

/**
 * Untyped overload: it casts to IconButtonBase?, so a null value still passes through and produces
 * an empty item list.
 */
private fun showTopBar(navContext: RenderContext, topBar: Any?, onClick: (Placeholder) -> Unit) =
    showTopBar(navContext, topBar as IconButtonBase?, onClick)

/**
 * Untyped overload for effects that arrive as Any?. The cast is to a non-null StartAndStopAction,
 * so it accepts only actual actions.
 */
private fun handleEffect(navContext: RenderContext, effect: Any?, presentation: StartAndStopScreen2) =
    handleEffect(navContext, effect as StartAndStopAction, presentation)

/** The bottom section's button: the form's start button. */
private val StartAndStopScreen.summaryWidget get() = actionButton

/** The screen's bottom button, its click handing the button's action. */
@Composable
internal fun ActionButtonContent(button: Button, modifier: Modifier, onClick: (Placeholder) -> Unit) =
    button.Widget(onClick = { onClick(it as Placeholder) }, modifier = modifier)

/** A card around [content] (the bordered info text), as the CTA card frames its message. */
@Composable
private fun CtaCard(modifier: Modifier, content: @Composable () -> Unit) =
    pl.dorlelor.square.ui.view.container.ComponentCard(modifier = modifier) { content() }

/** The maintenance notice as a CTA card. */
@Composable
private fun ImageMessagePresentation.cta(onClick: (Placeholder) -> Unit) =
    pl.dorlelor.square.ui.widget.cta.CtaCard(this, onClick)

/** The header and time sections as list sections, their buttons handing their actions to [onButtonClick]. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun ItemList.sectionItems(onButtonClick: (Placeholder) -> Unit) = SectionItem(onClickListener = onButtonClick)

/**
 * Same mapping as the ItemList overload, for sections given as an ItemListModel.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun ItemListModel.sectionItems(onButtonClick: (Placeholder) -> Unit) = SectionItem(onClickListener = onButtonClick)

/** The top bar item over the location button: the top bar draws an icon only, as the parking screen's geolocation item (ParkingScreenKt). */
private fun TopBarItem(itemStyle: Any?, onSideClick: () -> Unit) = TopBarItemModel(icon = AppIcons.back, onClickListener = onSideClick)

/** The top bar items take no text style (a [TopBarItemModel] draws an icon). */
private val AppTheme.buttonTextStyle: Any? get() = null

/**
 * Together with action below, this makes the top bar click pass iconButton.id to onClick.
 */
private val IconButtonBase.button get() = iconButton

private val ContentDescriptorModel.action get() = id

/**
 * Looks a feature up by its class; showTopBar catches any exception this call raises.
 */
private fun RenderContext.useFeature(klass: kotlin.reflect.KClass<*>) = getFeature(klass)

/**
 * Casts the feature to NavigationBarFeature and runs its setItems with both the feature and the
 * render context as receivers.
 */
private fun Dismissible.setItems(renderContext: RenderContext, items: List<TopBarItemModel>) =
    with(this as NavigationBarFeature) { with(renderContext) { setItems(items) } }

/** The started parking's details screen (the start task's result). */
private fun RenderContext.navigateToDetails(details: Any?) =
    navigateToStartedParking(
        details as pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsScreen,
    )

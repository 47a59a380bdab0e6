/*
 * Renders the ticket purchase details screen and routes every user action it produces to
 * navigation. TicketsPurchaseDetailsScreen draws the header and then a loader block that shows a
 * skeleton until the presentation's state is loaded, after which it shows a form of list sections
 * and a proceed button. Taps on a section, on the button or on a dialog button become a
 * Placeholder id. The presentation turns that id into a PurchaseEffect, and handleEffect maps the
 * effect to one navigation call. Effects the presentation publishes on its filter go through the
 * same handleEffect, so both sources share one dispatch.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.currentValue
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.ActionEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.AuthorizationEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.AuthorizationResultEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.BackEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.DatePickerEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.DialogEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.DismissEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.NavigateEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.RedirectEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseEffect.SinglePickerEffect
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseErrorState
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseScreen
import pl.dorlelor.square.app.nav.ScreenWithHeader
import pl.dorlelor.square.app.nav.dialogs
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.AppNavFeature
import pl.dorlelor.square.app.nav.featureNavigator
import pl.dorlelor.square.app.nav.screenRenderer
import pl.dorlelor.square.app.screen.datepicker.navigateToDatePicker
import pl.dorlelor.square.app.screen.navigateToAuthorization
import pl.dorlelor.square.app.screen.navigateToAuthorizationResult
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.present
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoadingContainer
import pl.dorlelor.square.ui.widget.loader.SkeletonLoadingItem
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.loaderBlock

/**
 * Shows the header first and then the loading-aware content, handing both the same RenderContext.
 */
@Composable
fun RenderContext.TicketsPurchaseDetailsScreen(presentation: PurchaseScreen) {
    ScreenWithHeader(this, presentation.header)
    TicketsPurchaseContent(this, presentation)
}

@Composable
private fun TicketsPurchaseContent(render: RenderContext, presentation: PurchaseScreen) {
    loaderBlock(
        render = render,
        viewState = presentation.state,
        skeletonContainerContent = { TicketsPurchaseDetailsFormLoading() },
    ) { state ->
        TicketsPurchaseDetailsForm(render, state, presentation)

        // This subscription sits inside the loaded branch of loaderBlock, so effects published on
        // the filter are handled only while the form is shown, not while the skeleton is.
        PublishObservableEffect(presentation.filter) { effect ->
            handleEffect(render, presentation, effect)
        }
    }
}

/**
 * Lays out the sections as scrollable content between two spacers, with the proceed button pinned
 * in the bottom section.
 */
@Composable
private fun TicketsPurchaseDetailsForm(
    render: RenderContext,
    state: PurchaseErrorState,
    presentation: PurchaseScreen,
) {
    ScreenWithBottomSection(
        modifier = Modifier.fillMaxWidth(),
        scrollableContent = {
            Column {
                // The same vertical content padding is used above and below the sections, so the
                // list is inset evenly at both ends.
                Spacer(Modifier.height(getPadding().content.vertical))

                // The sections come from state.sections.items; the ListSections wrapper keeps only
                // the items that are StateHolder instances and drops any others.
                val sections = state.error.elementAll
                ListSections(
                    items = sections,
                    onClick = { handleEntityClick(render, presentation, it) },
                )

                Spacer(Modifier.height(getPadding().content.vertical))
            }
        },
        bottomSection = {
            ScreenComponent {
                Column {
                    // Reading state.proceed through collectAsState subscribes this composable, so
                    // a new proceed value updates the label.
                    val label = state.proceed.collectAsState().value.label
                    // The enabled flag is itself observable, so it is collected a second time to
                    // get a Boolean; toggling it recomposes the button without a new proceed
                    // value.
                    val enabled = state.proceed.collectAsState().value.enabled.collectAsState().value

                    PrimaryButton(
                        text = label,
                        enabled = enabled,
                        onClick = {
                            handleEntityClick(render, presentation, state.proceed.currentValue().id)
                        },
                    )
                }
            }
        },
    )
}

/**
 * Converts a tapped id into an effect through the presentation's init and dispatches it at once.
 * Every tap source calls this function, so changing it changes the behaviour of list rows, the
 * button and dialogs together.
 */
private fun handleEntityClick(
    render: RenderContext,
    presentation: PurchaseScreen,
    entity: Placeholder) {
    val effect = presentation.getAction(entity)

    handleEffect(render, presentation, effect)
}

private fun handleEffect(
    render: RenderContext,
    presentation: PurchaseScreen,
    effect: PurchaseEffect,
) {
    // Each effect subtype leads to exactly one action. BackEffect renders the named purchase
    // route, DismissEffect deliberately does nothing, and DialogEffect shows a dialog whose button
    // ids loop back into handleEntityClick, so a dialog can trigger any further effect.
    when (effect) {
        is DatePickerEffect -> render.navigateToDatePicker(effect.presentation)
        is AuthorizationEffect -> render.navigateToAuthorization(effect.presentation)
        is ActionEffect -> render.featureNavigator().present(effect.action)
        is AuthorizationResultEffect -> render.navigateToAuthorizationResult(effect.authorizationResult)
        is NavigateEffect -> render.featureNavigator().present(effect.presentation) {
            // The feature navigator is given a lambda that opens the PDF reader with the value it
            // passes in.
            navigateToPdfReader(render, it)
        }

        is RedirectEffect -> render.featureNavigator().present(effect.presentation) {
            // The same present call as for NavigateEffect, but the lambda opens the
            // validation-method selection instead.
            navigateToSelectValidationMethod(render, it)
        }

        is SinglePickerEffect -> render.navigateToSinglePick(effect.presentation)
        is BackEffect -> render.navigator.popBackTo("pl.dorlelor.user.home.tickets.purchase")
        is DismissEffect -> Unit
        is DialogEffect -> render
            .dialogs()
            .show(
                dialog = effect.dialog,
                handler = { handleEntityClick(render, presentation, it) },
            )
    }
}

/**
 * The skeleton stacks placeholder rows over a footer block, roughly matching the form's sections
 * and bottom button.
 */
@Composable
internal fun TicketsPurchaseDetailsFormLoading() {
    fullColumnSkeleton(
        modifier = Modifier.fillMaxWidth(),
        skeletonContainerContent = PurchaseDetailsComposables.containerLambda,
        skeletonFooterContent = PurchaseDetailsComposables.footerLambda,
    )
}

/**
 * Opens this screen with the app nav feature, a navigation bar and always-dismissible behaviour.
 */
fun RenderContext.navigateToTicketsPurchaseDetails(presentation: PurchaseScreen) {
    renderWithOptions(
        NavOptions {
            features(AppNavFeature, NavigationBarFeature(), AlwaysDismissible)
            // Passes AlwaysVisibleNavFeature to addExpelledFeatures, so that feature is expelled
            // for this route.
            limitHistoryToRoute(AlwaysVisibleNavFeature::class)
        },
        screenRenderer(presentation) { TicketsPurchaseDetailsScreen(it) },
    )
}

// Skeleton placeholders shown while the purchase details are loading.
private object PurchaseDetailsComposables {

    /**
     * A single 40 dp block that stands in for the bottom section.
     */
    private val skeletonFooterContent: @Composable () -> Unit = {
        SkeletonLoadingItem(height = 40.dp)
    }

    /**
     * Each pair is a short 24 dp row with a 60 dp bar, like a label, over a 30 dp row with a 130
     * dp bar, like a value. With one leading pair, three repeated pairs and a closing 20 dp row,
     * the skeleton shows nine items.
     */
    private val skeletonContainerContent: @Composable () -> Unit = {
        SkeletonLoadingItem(height = 24.dp) {
            SkeletonLoading(width = 60.dp)
        }

        SkeletonLoadingItem(height = 30.dp) {
            SkeletonLoading(width = 130.dp)
        }

        repeat((1..3).count()) {
            // (1..3).count() is 3, so this label-and-value pair is drawn three more times, giving
            // four pairs in all.
            SkeletonLoadingItem(height = 24.dp) {
                SkeletonLoading(width = 60.dp)
            }

            SkeletonLoadingItem(height = 30.dp) {
                SkeletonLoading(width = 130.dp)
            }

        }

        SkeletonLoadingItem(height = 20.dp) {
            SkeletonLoading(width = 120.dp)
        }
    }

    /**
     * Takes its modifier from fullColumnSkeleton, which passes the fillMaxWidth modifier set in
     * TicketsPurchaseDetailsFormLoading. Rows are aligned to the top with spacing between them but
     * no container padding.
     */
    val containerLambda: @Composable (Modifier) -> Unit = {
        SkeletonLoadingContainer(
            arrangement = Arrangement.Top,
            hasPadding = false,
            hasSpacing = true,
            modifier = it,
            content = skeletonContainerContent,
        )
    }

    /**
     * Unlike the container, the footer skeleton is padded and keeps the default arrangement.
     */
    val footerLambda: @Composable () -> Unit = {
        SkeletonLoadingContainer(
            hasPadding = true,
            content = skeletonFooterContent,
        )
    }
}

/** The screen's header is its title. */
private val PurchaseScreen.header get() = title

/** The effect of a tap under the name this screen asks for it: the screen interface's [PurchaseScreen.init]. */
private fun PurchaseScreen.getAction(entity: Placeholder) = init(entity)

/** The presentation's filter holds its [PurchaseEffect]s: each published one takes the path of a click's effect. */
private fun handleEffect(render: RenderContext, presentation: PurchaseScreen, effect: Any?) =
    handleEffect(render, presentation, effect as PurchaseEffect)

/** The loaded purchase state (the loader hands it on untyped). */
@Composable
private fun TicketsPurchaseDetailsForm(render: RenderContext, state: Any?, presentation: PurchaseScreen) =
    TicketsPurchaseDetailsForm(render, state as PurchaseErrorState, presentation)

/** The form's sections, all present ones in display order. */
private val PurchaseErrorState.error get() = sections

/**
 * The section list is returned untyped, which is why the ListSections wrapper filters it by type
 * before drawing.
 */
private val PurchaseErrorState.PurchaseSections.elementAll get() = items

/** The sections as [ListSections] draws them, a tap handed to [onClick]. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun androidx.compose.foundation.layout.ColumnScope.ListSections(items: List<*>, onClick: (Placeholder) -> Unit) =
    ListSections(items.filterIsInstance<pl.dorlelor.square.app.widget.lists.base.StateHolder>(), onClickListener = onClick)

/** The proceed button the state holds (untyped): its text, its enabled state and the id a tap hands on. */
private val Any?.label get() = (this as pl.dorlelor.square.app.widget.TextAction).text

private val Any?.enabled get() = (this as pl.dorlelor.square.app.widget.TextAction).isEnabled

private val Any?.id get() = (this as pl.dorlelor.square.app.widget.TextAction).id

/** The authorization step of the purchase: its result presenter, opened as the other purchase results are. */
private fun RenderContext.navigateToAuthorization(presentation: pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter) =
    navigateToDetails(presentation)

/** Back to the purchase route, by its name. */
private val RenderContext.navigator get() = host

/**
 * Renders the route with the given name through NavHost.renderNamed; BackEffect passes the tickets
 * purchase route name here.
 */
private fun pl.dorlelor.square.ui.nav.NavHost.popBackTo(name: String) = renderNamed(name)

/** A dialog whose buttons hand their ids to [handler]. */
private fun pl.dorlelor.square.ui.widget.popup.PopupController.show(
    dialog: pl.dorlelor.square.app.common.presentation.DialogPresentation,
    handler: (Placeholder) -> Unit,
) = showWithClick(dialog, handler)

/** The loading skeleton: the rows ([skeletonContainerContent], given [modifier]) over the footer's button. */
@Composable
private fun fullColumnSkeleton(
    modifier: Modifier,
    skeletonContainerContent: @Composable (Modifier) -> Unit,
    skeletonFooterContent: @Composable () -> Unit,
) = pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton(
    content = { skeletonContainerContent(modifier) },
    bottomContent = skeletonFooterContent,
)

/** The tickets flow's routes keep the always-visible navigation out, as the other ticket screens expel it. */
private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.limitHistoryToRoute(vararg features: kotlin.reflect.KClass<*>) =
    addExpelledFeatures(*features)

package pl.dorlelor.square.app.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.presentation.AmountPresentation
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.bar.top.NavigationBar
import pl.dorlelor.square.ui.widget.bar.top.TopBarState

// The setup calls and feature lookups of NavSetupKt under the names the screens call, each with the
// context as receiver or as first argument.

@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : Any> RenderContext.getFeature(): T = getFeature(T::class) as T

@Composable
internal inline fun <reified T : Any> RenderContext.SetupFeature(crossinline setup: T.() -> Unit) {
    @Suppress("UNCHECKED_CAST")
    SetupFeature(T::class) { (it as T).setup() }
}

@Composable
fun RenderContext.setupTitle(title: RichText) = SetupTitle(title)

@JvmName("setupTitleOf")
@Composable
fun setupTitle(renderContext: RenderContext, title: RichText) = renderContext.SetupTitle(title)

@Composable
fun RenderContext.ScreenTitle(title: RichText) = SetupTitle(title)

@JvmName("ScreenTitleOf")
@Composable
fun ScreenTitle(renderContext: RenderContext, title: RichText) = renderContext.SetupTitle(title)

/**
 * [SetupTitle] in the form the tickets choose-inactive screen calls it: the screen's navigation bar (its route
 * requires NavigationBarFeature) is set up with the screen title its contract holds.
 */
@Composable
fun AuthenticationNavigationControllerRenderer(renderContext: RenderContext, title: RichText) = renderContext.SetupTitle(title)

@Composable
fun RenderContext.setupHideHeaderBar() = SetupHideHeaderBar()

@JvmName("setupHideHeaderBarOf")
@Composable
fun setupHideHeaderBar(renderContext: RenderContext) = renderContext.SetupHideHeaderBar()

@Composable
fun RenderContext.setupStacks(setup: () -> Unit) = SetupStacks(setup)

/** [SetupTitle] in the form the BLIK sent-request tab host calls it. */
@Composable
fun NavSetupFromScreenState(renderContext: RenderContext, title: RichText) = renderContext.SetupTitle(title)

/** [SetupStacks] in the form the BLIK sent-request tab host calls it. */
@Composable
fun NavSetupReceive(renderContext: RenderContext, setup: () -> Unit) = renderContext.SetupStacks(setup)

@Composable
fun RenderContext.setupProgressBar(presentation: AmountPresentation) = SetupProgressBar(presentation)

fun RenderContext.getNavFeature() = navFeature

@JvmName("getNavFeatureOf")
fun getNavFeature(renderContext: RenderContext) = renderContext.navFeature

/**
 * The same feature as getNavFeature, under the name the screens that start features use.
 */
val RenderContext.featureNavigator
    get() = navFeature

fun RenderContext.featureNavigator() = navFeature

@JvmName("featureNavigatorOf")
fun featureNavigator(renderContext: RenderContext) = renderContext.navFeature

fun RenderContext.getPopupHost() = popupHost

@JvmName("getPopupHostOf")
fun getPopupHost(renderContext: RenderContext) = renderContext.popupHost

fun RenderContext.getContext() = context

@JvmName("getContextOf")
fun getContext(renderContext: RenderContext) = renderContext.context

fun RenderContext.getSession() = session

@JvmName("getSessionOf")
fun getSession(renderContext: RenderContext) = renderContext.session

@JvmName("getPresentationOf")
fun getPresentation(renderContext: RenderContext) = renderContext.presentation

fun RenderContext.getMarketingBanner() = marketingBanner

/**
 * The push details the activity was opened with, which the app goes on to show; null when there
 * are none.
 */
fun RenderContext.pendingDestination() = pushDetails

// The same features under the names single screens reach them by: the navigation feature that
// starts, presents and authorizes, the popup host that shows dialogs and options, the echo, the
// activity and the user session.

val RenderContext.navigator
    get() = navFeature

val RenderContext.featureHost
    get() = navFeature

val RenderContext.navigationRoot
    get() = navFeature

val RenderContext.navigationFeature
    get() = navFeature

val RenderContext.nav
    get() = navFeature

val RenderContext.modals
    get() = navFeature

fun RenderContext.featureScope() = navFeature

fun RenderContext.authorization() = navFeature

fun RenderContext.authorizationFeature() = navFeature

fun RenderContext.navigationFeatures() = navFeature

@JvmName("getNavigatorOf")
fun getNavigator(renderContext: RenderContext) = renderContext.navFeature

val RenderContext.dialogNavigator
    get() = popupHost

val RenderContext.dialogFeature
    get() = popupHost

val RenderContext.sheets
    get() = popupHost

fun RenderContext.dialogs() = popupHost

fun RenderContext.popups() = popupHost

fun RenderContext.echoFeature() = presentation

fun RenderContext.activity() = context

fun RenderContext.presentations() = session

val RenderContext.ticketsPresentations
    get() = session

// NavigationBarFeature's setters with the context as first argument, the form the screens' setup
// blocks call (SetupFeature<NavigationBarFeature> { setTitle(context, title) }).

fun NavigationBarFeature.setTitle(renderContext: RenderContext, title: RichText) =
    with(renderContext) { setTitle(title) }

fun NavigationBarFeature.resetTopBar(renderContext: RenderContext) = with(renderContext) { resetTopBar() }

fun NavigationBarFeature.setDefaultBackAction(renderContext: RenderContext) =
    with(renderContext) { setDefaultBackAction() }

/**
 * The navigation bar's back item, set once for the screen: it takes the default back action (the
 * stack goes back), as the BLIK transaction screen calls it under its title.
 */
@Composable
fun RenderContext.BackButton() = SetupFeature<NavigationBarFeature> { setDefaultBackAction(this@BackButton) }

/** The navigation bar's title setup under the name the parking service status screen calls it by. */
@Composable
fun RenderContext.NavigationBar(title: RichText) = SetupTitle(title)

/**
 * The card repayment screen's own top bar, the context first: its options expel the navigation bar, so the screen
 * draws the title with a back item that leaves it.
 */
@JvmName("ScreenHeaderOf")
@Composable
fun ScreenHeader(renderContext: RenderContext, title: RichText) = NavigationBar(
    remember(title) { TopBarState(title = MutableStateFlow(title)).apply { setBackItem { renderContext.host.popBackStack() } } },
)

/** The nav feature under the name the tickets validation drawer runs its authorization through. */
fun RenderContext.ticketValidation() = navFeature

/** The screen's title setup under the name the tickets purchase screen calls it by, the context first. */
@JvmName("ScreenWithHeaderOf")
@Composable
fun ScreenWithHeader(renderContext: RenderContext, title: RichText) = renderContext.SetupTitle(title)

/** The screen's toolbar title setup under the name the mobile authorization screen calls it by, outside its loader. */
@Composable
fun Navigation(renderContext: RenderContext, title: RichText) = renderContext.SetupTitle(title)

/** The screen's toolbar title setup under the name the balance screen calls it by, outside its loader. */
@Composable
fun Setup(renderContext: RenderContext, title: RichText) = renderContext.SetupTitle(title)

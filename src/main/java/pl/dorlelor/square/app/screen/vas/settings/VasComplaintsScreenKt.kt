/*
 * Renders the complaints contact screen and gives the way to open it. showComplaints shows it with
 * a navigation bar and always-dismissible options, then VasComplaintsScreen sets the title and
 * shows a skeleton until the presentation's content has loaded. Once the content has loaded, an
 * email and a call shortcut carousel sits above the list sections, and both use one click handler.
 * That handler asks presentation.toState which ComplaintsContact a clicked Placeholder stands for
 * and starts email or phone communication, doing nothing for NoContact. The private adapters at
 * the end cast the untyped loaded model to VasComplaintsModel and forward to the widget calls with
 * named arguments.
 */
package pl.dorlelor.square.app.screen.vas.settings

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.feature.vas.settings.complaints.ComplaintsContact
import pl.dorlelor.square.app.feature.vas.settings.complaints.VasComplaintsView
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.carousel.shortcut.CardsCarousel
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.vas.settings.complaints.VasComplaintsModel
import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.ui.AppPaddings
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.Dismissible

@Composable
fun RenderContext.VasComplaintsScreen(presentation: VasComplaintsView) {
    setupTitle(presentation.header)

    SkeletonLoading(
        presentation.content,
        loading = { VasComplaintsScreenLoading() },
    ) { complaints ->
        val context = LocalContext.current
        // remember has no keys, so the handler keeps the presentation and context captured when
        // this content first composes; they are not picked up again on later recompositions.
        val clickHandler = remember { createActionHandler(presentation, context) }
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The email shortcut comes first and the call shortcut second; a click passes the
            // shortcut's id to the same handler the list sections use.
            CardsCarousel(
                shortcuts = listOf(complaints.emailShortcut, complaints.callShortcut),
                clickHandler = clickHandler,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.padding.vertical.section),
            )
            // Only the start and bottom edges are padded, so the sections column runs to the
            // screen's end edge.
            ScreenComponent(
                startHorizontalPadding = AppTheme.padding.horizontal.screen,
                bottomPadding = AppTheme.padding.vertical.section,
            ) {
                complaints.sections.ListSectionsColumn(clickHandler = clickHandler)
            }
        }
    }
}

@Composable
internal fun VasComplaintsScreenLoading() {
    // Drawn in SkeletonLoading's loading slot while presentation.content has not yet produced the
    // complaints model.
    fullColumnSkeleton(content = VasComplaintsScreenLambdas.fullColumnSkeletonLambda)
}

/**
 * Each click goes through toState, so the presentation, not this screen, decides whether an action
 * is email, phone or nothing; only the contact types need the Android context.
 */
private fun createActionHandler(presentation: VasComplaintsView, context: Context) = { action: Placeholder ->
    when (val contactAction = presentation.toState(action)) {
        is ComplaintsContact.EmailContact -> contactAction.startCommunication(context)
        is ComplaintsContact.PhoneContact -> contactAction.startCommunication(context)
        is ComplaintsContact.NoContact -> Unit
    }
}

/**
 * The screen is given as a default renderer over the presentation, and the renderer passes that
 * same presentation back to VasComplaintsScreen.
 */
fun RenderContext.showComplaints(presentation: VasComplaintsView) = renderWithOptions(
    options = NavOptions(NavigationBarFeature(), AlwaysDismissible),
    content = RendererFactory.createDefault(
        asset = presentation
    ) { VasComplaintsScreen(it) }
)

// The screen's calls in the forms they are written in.

/** The content task's model is the complaints model. */
private val Any?.emailShortcut: IconBadgeButtonItem
    get() = (this as VasComplaintsModel).emailShortcut

/**
 * Like emailShortcut, this cast fails at run time if the loaded model is anything other than a
 * VasComplaintsModel.
 */
private val Any?.callShortcut: IconBadgeButtonItem
    get() = (this as VasComplaintsModel).callShortcut

/** Its sections in display order. */
@Suppress("UNCHECKED_CAST")
private val Any?.sections: List<StateHolder>
    get() = (this as VasComplaintsModel).items as List<StateHolder>

private val AppTheme.padding: AppPaddings
    @Composable get() = getPadding()

/** A shortcut click hands on the shortcut's id, as PaymentTransfer's carousel does. */
@Composable
private fun CardsCarousel(shortcuts: List<IconBadgeButtonItem>, clickHandler: (Placeholder) -> Unit, modifier: Modifier) =
    CardsCarousel(modifier, shortcuts) { clickHandler((it as IconBadgeButtonItem).id) }

/**
 * Turns the two named paddings into a start/bottom padding modifier, and passes 0.dp for the
 * component's other two size arguments.
 */
@Composable
private fun ScreenComponent(startHorizontalPadding: Dp, bottomPadding: Dp, content: @Composable BoxScope.() -> Unit) =
    ScreenComponent(Modifier.padding(start = startHorizontalPadding, bottom = bottomPadding), 0.dp, 0.dp, content)

/**
 * Lets a section list be drawn with receiver syntax, passing the shared click handler as the
 * list's click listener.
 */
@Composable
private fun List<StateHolder>.ListSectionsColumn(clickHandler: (Placeholder) -> Unit) =
    ListSectionsColumn(this, onClickListener = clickHandler)

/**
 * Forwards to the factory's own createDefault with content as a named argument, keeping the
 * asset's type P for the content lambda.
 */
private fun <P : LifecycleOwner> RendererFactory.createDefault(asset: P, content: @Composable RenderContext.(P) -> Unit): Renderer =
    createDefault(asset, content = content)

/**
 * Spreads the given features into NavOptions.of, so showComplaints can list them as plain
 * arguments.
 */
private fun NavOptions(vararg requiredFeatures: Dismissible) = NavOptions.of(*requiredFeatures)

package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.ExtendMethodsModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodAction
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodScreen
import pl.dorlelor.square.app.nav.feature.DrawerFeature
import pl.dorlelor.square.app.nav.feature.closeDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn

// The extend method drawer: the title with its hint, then the buttons for the ways to extend.
@Composable
private fun Content(
    methods: ExtendMethodsModel,
    onEntitySelected: (Placeholder) -> Unit,
) {
    ListItemsColumn(
        items = methods.headerItems + methods.extendItems,
        modifier = Modifier.navigationBarsPadding(),
        onClickListener = onEntitySelected,
    )
}

/**
 * A new ticket opens the purchase, the inactive tickets open their chooser, each after the drawer
 * closes; an expired ticket (a tap or the ticket's timer) closes the drawer, an ignored tap leaves it.
 */
private fun handleExtendMethodAction(renderContext: RenderContext, action: Any?) {
    when (action) {
        is SelectExtendMethodAction.ShowPresentation -> renderContext.closeDrawer().navigateToTicketsPurchase(action.presentation)
        is SelectExtendMethodAction.ShowInactiveTickets -> renderContext.closeDrawer().pushTicketsChooseInactivePresentation(action.presentation)
        SelectExtendMethodAction.Expired -> renderContext.closeDrawer()
        else -> Unit
    }
}

fun RenderContext.navigateToTicketsSelectExtendMethodDrawer(presentation: SelectExtendMethodScreen) {
    pushDrawer {
        render(presentation) {
            // The presentation writes Expired to this holder when the ticket's timer runs out.
            PublishObservableEffect(it.title) { action -> handleExtendMethodAction(this@render, action) }
            with(getFeature(DrawerFeature::class) as DrawerFeature) {
                DrawerContent {
                    Content(
                        methods = it.methods,
                        onEntitySelected = remember { { entity: Placeholder -> handleExtendMethodAction(this@render, it.init(entity)) } },
                    )
                }
            }
        }
    }
}

/** The drawer for what a task yields (the ticket screens hand their task results on untyped). */
@JvmName("navigateToTicketsSelectExtendMethodDrawerResult")
fun RenderContext.navigateToTicketsSelectExtendMethodDrawer(presentation: Any?) =
    navigateToTicketsSelectExtendMethodDrawer(presentation as SelectExtendMethodScreen)

/*
 * Lists the deposit proposals a deposit can be recreated from and sends a chosen one on to deposit
 * creation. openRecreateProposals pushes a named route with a navigation bar and a default
 * renderer around DepositRecreateProposalsScreenContent. The content sets its title from the
 * picker and then loads screen.title behind a transfer-form skeleton. The loaded RecreateContent
 * is drawn as styleguide items followed by one widget per entity. Clicks from both lists share one
 * action, which asks the screen for an editor state and navigates only when that state is Ready.
 */
package pl.dorlelor.square.app.screen.finance.deposits.recreate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.deposit.presentation.recreate.DepositRecreateScreen
import pl.dorlelor.square.app.feature.deposit.presentation.recreate.RecreateContent
import pl.dorlelor.square.app.feature.deposit.presentation.recreate.RecreateState
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.proposals.deposits.navigateToDepositCreate
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.transfer.PrepaidTransferFormLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.Widget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The proposals a deposit can be recreated from (the extend screen's ShowPresentation and the
 * authorization result's DepositRecreateScreen): the header and text the task loads above one offer
 * card per proposal. Picking an offer opens the deposit create form the presenter builds for it.
 */
fun RenderContext.openRecreateProposals(presentation: DepositRecreateScreen) {
    // The route is named so the navigation stack can find this screen by name.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.recreate") {
            addRequiredFeatures(NavigationBarFeature())
        },
        RendererFactory.createDefault(
            presentation,
            content = { screen -> DepositRecreateProposalsScreenContent(this, screen) }
        )
    )
}

@Composable
internal fun DepositRecreateProposalsScreenContent(
    renderContext: RenderContext,
    screen: DepositRecreateScreen,
) {
    // This runs whatever the loading state is, so the title is already there while the skeleton
    // shows.
    renderContext.setupTitle(screen.picker)
    // Remembering the action per screen and context gives both lists the same lambda across
    // recompositions. A new screen or context builds a new one.
    val action = remember(screen, renderContext) {
        { placeholder: Placeholder ->
            when (val state = screen.createEditor(placeholder)) {
                is RecreateState.Ready -> renderContext.navigateToDepositCreate(state.presentation)
                // An Empty editor state ignores the click and leaves the proposals on screen.
                RecreateState.Empty -> Unit
            }
        }
    }
    // screen.title is the state loaded here, and the prepaid transfer form skeleton stands in
    // until it delivers a model.
    renderContext.SkeletonLoading(
        screen.title,
        skeleton = { PrepaidTransferFormLoading() },
    ) { model ->
        val content = model as RecreateContent
        TooltipScrollableColumn(modifier = Modifier.fillMaxWidth()) {
            Spacer(Modifier.height(getPadding().vertical.top))
            // The styleguide items come first and take the same action as the offers, so any
            // clickable item in them can also open an editor.
            StyleguideList(content.content, action)
            ScreenComponent {
                Column {
                    // There is one widget per entity, in the order the content holds them, and
                    // each click passes its placeholder to the shared action.
                    content.entities.forEach { it.Widget(onClick = action) }
                }
            }
            // The bottom padding balances the top spacer.
            Spacer(Modifier.height(getPadding().vertical.bottom))
        }
    }
}

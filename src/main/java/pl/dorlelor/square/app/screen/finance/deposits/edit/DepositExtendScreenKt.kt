/*
 * Renders a deposit-extension screen: a scrollable card of detail items above a bottom section
 * holding one confirm button. List interactions and the button both pass a Placeholder to the same
 * callback. That callback asks the presentation's createEditor for an action and, depending on the
 * result, opens recreate proposals, opens a PDF reader, or does nothing. navigateToExtend
 * registers this screen with the render context under a fixed route that requires the navigation
 * bar feature.
 */
package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendAction
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendContent
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendScreen
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.finance.deposits.recreate.openRecreateProposals
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemResolver

@Composable
private fun Content(
    details: DepositExtendContent,
    action: (Placeholder) -> Unit,
) {
    SectionCard {
        details.detailsList.forEach {
            ListItemResolver(item = it, onInteraction = action)
            // Only MultiTitleRow and BorderedTextItem entries get extra spacing below them; every
            // other item type sits directly against the next one.
            if (it is MultiTitleRow || it is BorderedTextItem) {
                Spacer(modifier = Modifier.height(getPadding().size.paddingM))
            }
        }
        // A trailing gap is always added after the last item, even when detailsList is empty.
        Spacer(modifier = Modifier.height(getPadding().size.paddingM))
    }
}

@Composable
internal fun DepositExtendScreen(
    renderContext: RenderContext,
    presentation: DepositExtendScreen
) {
    // Sets the screen title from the presentation's picker before anything else is drawn.
    renderContext.setupTitle(presentation.picker)
    // Keyed on presentation and renderContext, so the same lambda instance survives recompositions
    // and is rebuilt only when either key changes.
    val action = remember(presentation, renderContext) {
        { placeholder: Placeholder ->
            when (val result = presentation.createEditor(placeholder)) {
                is DepositExtendAction.ShowPresentation -> {
                    renderContext.openRecreateProposals(result.presentation)
                }
                is DepositExtendAction.ShowPdf -> {
                    renderContext.navigateToPdfReader(result.presentation)
                }
                is DepositExtendAction.Idle -> Unit
            }

        }
    }
    ScreenContent(content = presentation.details, action = action)
}

@Composable
private fun ScreenContent(
    content: DepositExtendContent,
    action: (Placeholder) -> Unit,
) {
    ScreenWithBottomSectionScrollable(
        content = {
            Content(content, action)
        },
        bottomSection = {
            ScreenComponent {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The confirm button shares the list's callback, so its click also goes
                    // through createEditor, and an Idle result leaves the screen unchanged.
                    PrimaryFullWidthButtonModel(model = content.confirm, onClick = action)
                }
            }
        },
    )
}

fun RenderContext.navigateToExtend(presentation: DepositExtendScreen) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.extend") {
            // Declares the navigation bar as a required feature for this route, passed in together
            // with the default renderer.
            addRequiredFeatures(NavigationBarFeature())
        }, RendererFactory.createDefault(
            presentation,
            content = { screen -> DepositExtendScreen(this, screen) }
        )
    )
}

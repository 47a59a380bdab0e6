/*
 * Renders a scrollable screen of transfer request options and turns a tap on an option into
 * navigation. navigateToOptions delegates to renderDefault, which shows optionsScreen under named
 * navigation options. optionsScreen sets the title from the screen's header, draws each options
 * section as a list and hands each tapped placeholder to handleOptionAction, which asks the screen
 * for a TransferOption and navigates by its kind.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastForEach
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferOption
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferRequestOptionsScreen
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList

/**
 * Composable content that renderDefault passes to createDefault; the same RenderContext serves for
 * title setup and for navigation.
 */
@Composable
internal fun optionsScreen(renderContext: RenderContext, transferRequestOptionsScreen: TransferRequestOptionsScreen) {
    setupTitle(renderContext, transferRequestOptionsScreen.header)
    val options = transferRequestOptionsScreen.options
    TooltipScrollableColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Spacing above and below the option sections
        Spacer(Modifier.height(getPadding().spacing.sectionGap))
        // Sections render in their given order, one list each, and a tap in any list goes to the
        // same handler with the whole screen.
        options.sections.fastForEach { section ->
            StyleguideList(section.items as List<StateProvider>) { placeholder ->
                handleOptionAction(renderContext, transferRequestOptionsScreen, placeholder)
            }
        }
        Spacer(Modifier.height(getPadding().spacing.sectionGap))
    }
}

private fun handleOptionAction(
    renderContext: RenderContext,
    transferRequestOptionsScreen: TransferRequestOptionsScreen,
    placeholder: Placeholder,
) {
    // The screen decides the option for the tapped placeholder; only request and receipt options
    // navigate, each passing on its own presentation.
    when (val result = transferRequestOptionsScreen.createPresenter(placeholder)) {
        is TransferOption.RequestOption -> renderContext.navigateToRequestTransfer(result.presentation)
        is TransferOption.ReceiptOption -> renderContext.navigateToReceiptShare(result.presentation)
        // An unspecified option leaves the screen as it is.
        TransferOption.UnspecifiedOption -> Unit
    }
}

fun RenderContext.renderDefault(presentation: TransferRequestOptionsScreen) {
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.blik.transfer_request_options") {
            // This destination requires both the navigation bar and always-dismissible behaviour.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        createDefault(presentation, content = { screen -> optionsScreen(this, screen) }),
    )
}

/**
 * Same as renderDefault, under a navigation-oriented name.
 */
fun RenderContext.navigateToOptions(presentation: TransferRequestOptionsScreen) = renderDefault(presentation)

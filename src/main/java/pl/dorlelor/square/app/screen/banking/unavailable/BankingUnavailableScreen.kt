/*
 * Shows that banking is unavailable. The presenter's model supplies a header and a message,
 * centred in a column, and a full-width close button at the bottom. navigateToBankingUnavailable
 * opens the screen with NavFeatureVisibility required. It adds BrandingFeature only when a segment
 * mode is passed. The top padding and the spacing come from UnavailableSizes.INSTANCE and are
 * turned into Dp values.
 */
package pl.dorlelor.square.app.screen.banking.unavailable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.feature.banking.unavailable.presentation.BankingUnavailableModel
import pl.dorlelor.square.app.feature.banking.unavailable.presentation.BankingUnavailablePresenter
import pl.dorlelor.square.app.nav.feature.BrandingFeature
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection

/**
 * Banking is unavailable: the model's header and message, and its close button, which leaves the
 * screen.
 */
@Composable
private fun BankingUnavailableScreen(renderContext: RenderContext, presentation: BankingUnavailablePresenter) {
    val model = presentation.view
    // The close button does not consult the presenter; it calls goBack on the host's renderer
    // directly, using only the model's text.
    ScreenWithBottomSection(
        content = { Content(model) },
        bottomSection = {
            PrimaryFullWidthButton(text = model.close.text, onClick = { renderContext.host.renderer.goBack() })
            Spacer(Modifier.height(Dp(UnavailableSizes.INSTANCE.buttonSpacing)))
        }
    )
}

@Composable
private fun Content(model: BankingUnavailableModel) {
    ScreenComponent {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = Dp(UnavailableSizes.INSTANCE.topPadding)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ContentText(model.header, AppTheme2.typography.H1)
            // The same buttonSpacing value separates the header from the message and follows the
            // close button.
            Spacer(Modifier.height(Dp(UnavailableSizes.INSTANCE.buttonSpacing)))
            ContentText(model.message, AppTheme2.typography.H6)
        }
    }
}

@Composable
private fun ContentText(text: RichText, style: SegmentedTextStyle) {
    // Both texts share this layout: centred, with no line limit. Only the style differs, H1 for
    // the header and H6 for the message.
    SegmentedText(text = text, textAlign = TextAlign.Center, maxLines = MaxLinesOption.UNLIMITED, style = style)
}

/**
 * Opened by the global notifications on the root host, with the user's branding when a session is
 * known.
 */
fun RenderContext.navigateToBankingUnavailable(presentation: BankingUnavailablePresenter, userSession: SegmentMode?) {
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(NavFeatureVisibility)
            // With a null userSession the entry carries NavFeatureVisibility alone, with no
            // branding.
            if (userSession != null) {
                addRequiredFeatures(BrandingFeature(userSession))
            }
        },
        render(presentation) { BankingUnavailableScreen(this, it) }
    )
}

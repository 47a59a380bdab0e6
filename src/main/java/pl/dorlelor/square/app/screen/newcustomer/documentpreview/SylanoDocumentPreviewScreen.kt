/*
 * Pushes a preview screen that shows a description, an image and two buttons, all read from a
 * SylanoDocumentPreviewContract. Both buttons send their action through handle. handle asks the
 * contract to build content for that action, then picks where to go from the resulting state: the
 * selfie step, the parent entry, or nowhere. The contract is both the source of what is drawn and
 * the receiver of each click, so everything shown and every next step depends on it.
 */
package pl.dorlelor.square.app.screen.newcustomer.documentpreview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import pl.dorlelor.square.app.feature.sylano.documentpreview.DocumentPreviewContent
import pl.dorlelor.square.app.feature.sylano.documentpreview.DocumentPreviewState
import pl.dorlelor.square.app.feature.sylano.documentpreview.SylanoDocumentPreviewContract
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.navigateToParentEntry
import pl.dorlelor.square.app.screen.navigateToSelfie
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.asActiveState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.OutlinedButton
import pl.dorlelor.square.ui.view.buttons.PrimaryButton

fun RenderContext.pushDocumentPreviewScreen(presentation: SylanoDocumentPreviewContract) {
    renderWithOptions(
        NavOptions {
            // The screen declares these four features as required in its NavOptions, and they are
            // passed together with the rendered content.
            addRequiredFeatures(
                GlobalNotificationFeature,
                NavigationBarFeature(),
                AlwaysDismissible,
                EchoFeature,
            )
        },
        render(presentation) {
            setupHideHeaderBar(presentation)
            setupTitle(presentation.title)

            // This block reads description, image and buttons from the contract's navigation
            // object.
            with(presentation.navigation) {
                Column(
                    modifier = Modifier
                        .padding(dimensions().spacing.large),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SegmentedText(description, style = AppTheme.typography.base)

                    // Because of weight(1f), the image gets whatever height is left after the text
                    // and buttons. ContentScale.Fit then scales it to that box without cropping.
                    Image(
                        imageSource = image,
                        modifier = Modifier
                            .padding(vertical = dimensions().spacing.large)
                            .weight(1f)
                            .fillMaxWidth(),
                        contentScale = ContentScale.Fit,
                    )

                    with(buttons) {
                        // The enabled flag comes from the button's isEnabled, through the private
                        // active extension and asActiveState.
                        PrimaryButton(
                            text = proceed.text,
                            enabled = proceed.active.asActiveState().value,
                            onClick = { handle(presentation, proceed.action) },
                        )

                        Spacer(Modifier.height(dimensions().spacing.large))

                        // No enabled state is passed for retry, unlike proceed.
                        OutlinedButton(retry.text, onClick = { handle(presentation, retry.action) })
                    }
                }
            }
        }
    )
}

// Navigates according to the content produced for the chosen button action.
private fun RenderContext.handle(request: SylanoDocumentPreviewContract, event: Placeholder) {
    // The contract builds the content again on every click. The kind of result decides the
    // navigation, so the same button can lead to different places.
    when (val result = request.createContent(event)) {
        is DocumentPreviewState.DocumentPreviewPresentation -> {
            // The selfie screen receives the presentation carried inside the result, not the
            // contract itself.
            navigateToSelfie(
                presentation = result.presentation
            )
        }

        is DocumentPreviewState.DocumentPreviewEmpty -> {
            navigateToParentEntry()
        }

        // An unrecognised action leaves the preview as it is.
        DocumentPreviewState.DocumentPreviewFailed -> Unit
    }
}

/** The button's enabled state, read by the preview as whether it is active. */
private val pl.dorlelor.square.app.widget.lists.button.Button.active get() = isEnabled

/** Hides the header bar of the render context the preview is drawn in. */
@androidx.compose.runtime.Composable
private fun RenderContext.setupHideHeaderBar(@Suppress("UNUSED_PARAMETER") presentation: SylanoDocumentPreviewContract) =
    setupHideHeaderBar(this)

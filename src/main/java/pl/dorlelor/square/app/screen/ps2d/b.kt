/*
 * Pushes and draws the Psd2 consent result screen. pushPsd2ConsentScreen registers the
 * presentation with its navigation options and the proxy render lambda, which calls
 * Psd2ConsentProxyScreen. That composable hides the header bar, forwards effects from
 * screen.limits to handleEffect, and loads screen.balance, drawing Content once it yields a
 * Psd2ResultScreen. Button clicks in Content go to screen.create, and the returned state also goes
 * through handleEffect. A RedirectState from either source opens the external service, while
 * InitialState does nothing.
 */
package pl.dorlelor.square.app.screen.ps2d

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.psd2.Psd2ResultScreen
import pl.dorlelor.square.app.feature.psd2.Psd2ResultState
import pl.dorlelor.square.app.feature.psd2.Psd2Screen
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.IconColorSet
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionStatic
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.feature.psd2.Psd2ResultScreen.Status

/**
 * The navigation options are built first, then the presentation is passed to render together with
 * the proxy's renderContent.
 */
fun RenderContext.pushPsd2ConsentScreen(
    presentation: Psd2Screen,
) {
    renderWithOptions(
        NavOptions {
            // These three features are required while this screen is shown.
            addRequiredFeatures(
                NavFeatureVisibility,
                GlobalNotificationFeature2,
                NavigationBarFeature(),
            )
            // This feature is named by its class rather than by an instance, unlike the required
            // features above.
            addExpelledFeatures(
                AlwaysVisibleNavFeature::class
            )
        },
        render(presentation, content = Psd2ConsentProxyComposables.renderContent)
    )
}

@Composable
internal fun RenderContext.Psd2ConsentProxyScreen(screen: Psd2Screen) {
    // Called before the loader so that the header bar is hidden in both the placeholder state and
    // the loaded state.
    setupHideHeaderBar()

    // Each effect published by screen.limits is handled the same way as the state returned for a
    // button click.
    PublishObservableEffect(screen.limits) { handleEffect(it) }
    // Until screen.balance loads, the empty placeholder is shown. The local SkeletonLoading
    // wrapper casts the loaded value to Psd2ResultScreen before Content receives it.
    SkeletonLoading(
        this,
        data = screen.balance,
        placeholder = Psd2ConsentProxyComposables.placeholderContent,
        content = { model ->
            Content(model) {
                // A click asks the screen for a result state for the clicked button and hands it
                // straight to handleEffect, so a RedirectState opens the external service.
                handleEffect(screen.create(it))
            }
        }
    )
}

private fun RenderContext.handleEffect(effect: Psd2ResultState) {
    // Only RedirectState acts, opening the external service with its presentation; InitialState is
    // left without any action.
    when (effect) {
        is Psd2ResultState.RedirectState -> {
            navigateToExternalService(effect.presentation)
        }

        Psd2ResultState.InitialState -> {

        }
    }
}


@Composable
private fun RenderContext.Content(model: Psd2ResultScreen, onButtonClick: (Placeholder) -> Unit) {

    // The echo is set to a static skeleton whose illustration follows the result status; for
    // example, Status.ERROR gives AppIcons.statusError.
    SetupFeature<EchoFeature> {
        updateEcho(
            this@Content,
            EchoModel.createSkeleton(
                illustration = model.status.statusColor(),
                animated = false,
            )
        )
    }

    // The header holds the title and the description, both centred with unlimited lines, and the
    // content holds the return buttons. The whole screen is pushed down by a fixed 170 dp at the
    // top.
    ScreenWithBottomSectionStatic(
        header = {
            Column(
                modifier = Modifier
                    .padding(top = getPadding().spacing.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                SegmentedText(
                    text = model.header,
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    maxLines = MaxLinesOption.UNLIMITED,
                    style = AppTheme.typography.title,
                )

                // A medium gap separates the title from the description, while extraLarge gaps
                // separate the header from the buttons.
                Spacer(Modifier.height(getPadding().spacing.medium))

                SegmentedText(
                    text = model.description,
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    maxLines = MaxLinesOption.UNLIMITED,
                    style = AppTheme.typography.description,
                )

                Spacer(Modifier.height(getPadding().spacing.extraLarge))
            }
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                Spacer(Modifier.height(getPadding().spacing.extraLarge))

                // Clicks on the return buttons reach onButtonClick with their Placeholder.
                ListTextButtons(model.returnButton, onButtonClick)

                Spacer(Modifier.height(getPadding().spacing.extraLarge))
            }
        },
        modifier = Modifier
            .padding(
                top = 170.dp,
                bottom = getPadding().spacing.extraLarge
            ),
    )
}

/**
 * Maps the result status to the echo illustration: SUCCESS gives statusSuccess and ERROR gives
 * statusError.
 */
private fun Status.statusColor(): BrandedResources =
    when (this) {
        Status.SUCCESS -> AppIcons.statusSuccess
        Status.ERROR -> AppIcons.statusError
    }

// The effect the limits holder publishes is the screen's result state.
private fun RenderContext.handleEffect(effect: Any) = handleEffect(effect as Psd2ResultState)

// The balance task's loading, in the form this screen calls it: the loaded model is the result screen.
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    data: GuardedTask,
    placeholder: @Composable () -> Unit,
    content: @Composable (Psd2ResultScreen) -> Unit,
) = renderContext.SkeletonLoading(data, skeleton = placeholder) { content(it as Psd2ResultScreen) }

// The echo skeleton with the status illustration as its icon (the only caller asks for no animation,
// which is the skeleton's own: no entry delay).
@Suppress("UNUSED_PARAMETER")
private fun EchoModel.Companion.createSkeleton(illustration: BrandedResources, animated: Boolean) =
    createSkeleton(echoIcon = illustration)

/*
 * Shows the welcome step of activation. pushWelcomeScreen navigates to it with a PopTo.Start
 * animation and hands the centered title and subtitle to the echo feature as top content. The
 * screen itself only draws a bottom section with a single proceed button. Both the button and the
 * back handler pass the presentation's login result to handleLoginResult, so proceeding and going
 * back end the step the same way.
 */
package pl.dorlelor.square.app.screen.activation.welcome

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.activation.welcome.WelcomeScreen
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.login.handleLoginResult
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.PopTo
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.handleBackNavigation
import pl.dorlelor.square.ui.nav.NavBackHandler
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.echo.EchoModel

/**
 * Draws only the bottom part of the screen, because the title and subtitle are supplied to the
 * echo feature in pushWelcomeScreen.
 */
@Composable
private fun ScreenContent(
    renderContext: RenderContext,
    presentation: WelcomeScreen,
) {
    // The main content slot is left empty on purpose; filling it would show the text a second time
    // next to the echo content.
    ScreenWithBottomSection(
        content = {},
        bottomSection = {
            ScreenComponent(
                content = {
                    Column {
                        // The button label comes from the presentation's content, and a click runs
                        // the same login-result handling as the back action.
                        PrimaryFullWidthButton(
                            text = presentation.content.proceed.text,
                            onClick = {
                                handleLoginResult(renderContext, presentation.loginResult)
                            },
                        )

                        // Adds a p8 vertical gap under the button, separating it from the bottom
                        // edge of the section.
                        Spacer(
                            modifier = Modifier.height(getPadding().vertical.p8)
                        )
                    }
                }
            )
        }
    )
}

/**
 * Fills all the space it is given and centers one column of title and subtitle, inset by the
 * screen-edge horizontal padding.
 */
@Composable
private fun TopContent(
    presentation: WelcomeScreen,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = getPadding().horizontal.screenEdge),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SegmentedText(
                text = presentation.content.title,
                style = AppTheme.typography.titleStyle,
            )

            Spacer(
                modifier = Modifier.height(getPadding().vertical.p8)
            )

            SegmentedText(
                text = presentation.content.subtitle,
                style = AppTheme.typography.subtitleStyle,
                textAlign = TextAlign.Center,
            )

            // This fixed 100dp spacer sits inside the centered column, so the text block is drawn
            // 50dp above the true vertical center.
            Spacer(
                modifier = Modifier.height(100.dp)
            )
        }
    }
}

fun RenderContext.pushWelcomeScreen(
    presentation: WelcomeScreen,
) {
    // The NavOptions block sets how this transition is animated; the rendered screen is passed
    // alongside it as content.
    renderWithOptions(
        options = NavOptions {
            setAnimationType(PopTo.Start)
        },
        content = render(
            presentation = presentation,
            initialFeatureConfig = {
                // The top content is shown by the echo feature.
                EchoFeature
                    .updateEcho(this, EchoModel.createWithContentFrom {
                        // TopContent is composed inside the echo model, which draws it in place of
                        // the empty main slot.
                        TopContent(presentation)
                    })
            },
            content = {
                NavBackHandler(this, presentation, backAction = {
                    handleLoginResult(this, presentation.loginResult)
                })

                ScreenContent(this, presentation)
            }
        )
    )
}

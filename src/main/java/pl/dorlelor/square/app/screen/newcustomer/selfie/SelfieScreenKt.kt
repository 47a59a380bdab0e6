/*
 * Pushes a manual selfie face-scan screen and connects its buttons to a verification flow.
 * pushSelfieFaceScanManualScreen registers the screen with navigation options that require
 * notification, navigation-bar and echo features. It then renders a shadow, the navigation-bar
 * progress, the title and the screen body. SelfieFaceScanScreen puts the description items and an
 * image in the scrolling content and the button list in the bottom section. A tapped button is
 * turned into an action: ShowPresentation starts a guarded task that checks cameras and installs
 * the liveness module before running the presentation, and the task's outcome goes to
 * handleVerificationResult.
 */
package pl.dorlelor.square.app.screen.newcustomer.selfie

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.sylano.facescanmanual.FaceScanManualAction
import pl.dorlelor.square.app.feature.sylano.facescanmanual.FaceScanManualList
import pl.dorlelor.square.app.feature.sylano.facescanmanual.SylanoFaceScanManualContract
import pl.dorlelor.square.app.helpers.checkCameras
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.newcustomer.verification.handleVerificationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.view.Image as ImageContent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.view.verification.DocumentModuleInstaller
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.DimensionGroup
import kotlin.reflect.KClass

@Composable
private fun SelfieFaceScanScreen(
    renderContext: RenderContext,
    presentation: SylanoFaceScanManualContract,
) {
    // Description items and the image come from this list, while the clickable buttons at the next
    // value come from its buttons' items.
    val faceScanList: FaceScanManualList =
        presentation.navigation

    val list =
        presentation.navigation.buttons.items

    // The application context is kept rather than the composition's own context, because it is
    // used later inside a task started by a tap.
    val localContext: Context =
        LocalContext.current.applicationContext

    val contentA: @Composable () -> Unit =
        {
            Column {
                // The empty click handler leaves description items inert, so only the
                // bottom-section buttons trigger handleFaceScanResult.
                ListItemsColumn(
                    faceScanList.descriptionItems,
                ) { }

                ImageContent(
                    faceScanList.image,
                    Modifier.align(Alignment.CenterHorizontally),
                )
            }
        }

    val contentB: @Composable () -> Unit =
        {
            ListItemsColumn(
                list,
            ) {
                // The tapped item is the placeholder that createContent maps to an action.
                handleFaceScanResult(
                    renderContext,
                    localContext,
                    presentation,
                    it,
                )
            }
        }

    ScreenWithBottomSectionScrollable(
        Modifier.padding(
            top = appTheme()
                .dimensions
                .screenTopPadding,
        ),
        content = contentA,
        bottomContent = contentB,
    )
}

// Checks the cameras and installs the liveness module before a face scan starts.
private suspend fun ensureVerified(context: Context) {
    // This runs first, so the liveness install is reached only after the camera check returns.
    checkCameras(context)

    DocumentModuleInstaller.installLiveness(context)
}

private fun handleFaceScanResult(
    renderContext: RenderContext,
    context: Context,
    presentation: SylanoFaceScanManualContract,
    placeholder: Placeholder,
) {
    // The presentation decides the action for each placeholder, and only ShowPresentation leads to
    // further work here.
    val faceScanManualAction =
        presentation.createContent(placeholder)

    when (faceScanManualAction) {
        is FaceScanManualAction.ShowPresentation -> {
            // showWithDefaults runs the guarded task, and the trailing lambda receives its
            // outcome.
            renderContext.getNavigationFeature()
                .showWithDefaults(
                    GuardedTask {
                        ensureVerified(context)

                        // This runs in the same task after ensureVerified, so the presentation
                        // never starts before cameras are checked and liveness is installed.
                        faceScanManualAction.presentation.runSuspending()
                    },
                ) {
                    handleVerificationResult(
                        renderContext,
                        it,
                    )
                }
        }
        // Finished needs nothing shown, so the tap has no effect.
        FaceScanManualAction.Finished -> Unit
    }
}

fun RenderContext.pushSelfieFaceScanManualScreen(
    presentation: SylanoFaceScanManualContract,
) {
    this.renderWithOptions(
        NavOptions("pl.dorlelor.selfie_manual") {
            // These features must be present for the screen; the navigation bar is also configured
            // below through SetupFeature.
            addRequiredFeatures(
                GlobalNotificationFeature2,
                NavigationBarFeature(),
                EchoFeature,
            )
        },
        render(
            presentation,
        ) {
            ScreenShadow()

            // The setup lambda is remembered with this render scope and the presentation as keys,
            // so it is rebuilt only when one of them changes.
            SetupFeature(
                NavigationBarFeature::class,
                remember<NavigationBarFeature.() -> Unit>(
                    this,
                    presentation,
                ) {
                    {
                        // this@render passes the render scope, not the navigation bar that is the
                        // lambda's receiver.
                        setProgress(
                            this@render,
                            presentation,
                        )
                    }
                },
            )

            setupTitle(
                this,
                presentation.title,
            )

            SelfieFaceScanScreen(
                this,
                it,
            )
        },
    )
}

// The screen's calls in the forms they are written in.

/** The header and steps shown above the image; the image and buttons are not among them. */
private val FaceScanManualList.descriptionItems get() = items

/**
 * Maps the name used for the top padding onto the theme's screenTop dimension.
 */
private val DimensionGroup.screenTopPadding get() = screenTop

/**
 * Forwards both slots into the content and bottomSection lambdas of the other
 * ScreenWithBottomSectionScrollable.
 */
@Composable
private fun ScreenWithBottomSectionScrollable(
    modifier: Modifier,
    content: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
) = ScreenWithBottomSectionScrollable(modifier, content = { content() }, bottomSection = { bottomContent() })

/**
 * Lets ensureVerified call the Context extension in plain function form.
 */
private fun checkCameras(context: Context) = context.checkCameras()

/** SetupFeature with the setup run on the navigation bar it hands on. */
@Composable
private fun RenderContext.SetupFeature(klass: KClass<NavigationBarFeature>, setup: NavigationBarFeature.() -> Unit) =
    SetupFeature(klass) { (it as NavigationBarFeature).setup() }

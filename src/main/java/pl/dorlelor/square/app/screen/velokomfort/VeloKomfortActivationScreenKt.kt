/*
 * Builds the Compose screen for activating the VeloKomfort feature and the navigation entry point
 * that opens it. navigateToActivation registers the screen with a navigation bar and dismissal
 * options, then VeloKomfortActivationScreen sets the title from the view's header. SkeletonLoading
 * picks between a placeholder layout and the real content, based on the state from
 * view.getContent(). The real content shows the activation items in a list and an optional button
 * pinned to the bottom. A click on a list item or on the button goes through
 * handleActivationState, which turns it into either navigation to an external service or no
 * action.
 */
package pl.dorlelor.square.app.screen.velokomfort

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.veloKomfort.activation.ActivationAction
import pl.dorlelor.square.app.feature.veloKomfort.activation.ActivationContent
import pl.dorlelor.square.app.feature.veloKomfort.activation.VeloKomfortActivationView
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import androidx.compose.foundation.layout.requiredHeight
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun VeloKomfortActivationContent(renderContext: RenderContext, view: VeloKomfortActivationView, activation: ActivationContent) {
    // The list sits in the scrolling content area, while the optional button goes in the separate
    // bottom section so it stays below the list.
    ScreenWithBottomSection(
        content = {
            Column {
                Spacer(modifier = Modifier.height(appTheme().spacing.section))
                // Every item in activation.items gets the same click handler, so list rows and the
                // bottom button resolve their actions the same way.
                ListItems(
                    activation.items,
                    onClickListener = { item -> handleActivationState(renderContext, view, item) }
                )
                Spacer(modifier = Modifier.height(appTheme().spacing.section))
            }
        },
        bottomSection = {
            activation.button?.apply {
                // This block runs only when activation.button is non-null, so with no button the
                // bottom section renders nothing; inside it, this@apply is the button model.
                ScreenComponent {
                    Column {
                        PrimaryFullWidthButtonModel(
                            model = this@apply,
                            onClick = { item ->
                                handleActivationState(renderContext, view, item)
                            }
                        )
                        Spacer(modifier = Modifier.height(appTheme().spacing.bottom))
                    }
                }
            }
        }
    )
}

@Composable
private fun VeloKomfortActivationScreen(renderContext: RenderContext, view: VeloKomfortActivationView) {
    // The title is set from view.header before loading starts, so it shows while the skeleton is
    // still on screen.
    setupTitle(renderContext, view.header)
    VeloKomfortActivationSkeleton(renderContext, view)
}

@Composable
private fun VeloKomfortActivationSkeleton(renderContext: RenderContext, view: VeloKomfortActivationView) {
    // The content lambda casts the loaded value to ActivationContent, so a state of any other type
    // would throw ClassCastException here.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = view.getContent(),
        loading = { VeloKomfortDetailsScreenLoading() },
        content = { activation -> VeloKomfortActivationContent(renderContext, view, activation as ActivationContent) },
    )
}

@Composable
private fun VeloKomfortDetailsScreenLoading() {
    // The placeholder rows and gaps are a fixed pattern drawn while content loads; they do not
    // follow the number of items that arrive.
    ScreenComponentLoading {
        ComponentCard {
            fullColumnSkeleton {
                Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
                ListHeaderLoading()
                Spacer(Modifier.requiredHeight(getPadding().spacing.headerGap))
                ListRowDescriptionBoldLoading()
                ListRowDescriptionMediumLoading()
                Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
                ListRowDescriptionBoldLoading()
                Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
                ListHeaderLoading()
                Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
                ListRowDescriptionBoldLoading()
                Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
            }
        }
    }
}

private fun handleActivationState(renderContext: RenderContext, view: VeloKomfortActivationView, item: Placeholder) {
    // view.toState maps the clicked item to an action; only PresentationAction leads to
    // navigation, using the presentation it carries.
    when (val action = view.toState(item)) {
        is ActivationAction.PresentationAction -> navigateToExternalService(renderContext, action.presentation)
        // Closing needs no navigation from this screen.
        ActivationAction.CloseAction -> Unit
    }
}

/**
 * The content lambda calls VeloKomfortActivationScreen with this RenderContext, so the screen
 * navigates through the same context that opened it.
 */
fun RenderContext.navigateToActivation(presentation: VeloKomfortActivationView) {
    renderWithOptions(
        options = NavOptions {
            // Both features are required options: the screen gets a navigation bar and can always
            // be dismissed.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        content = createDefault(presentation, content = { view -> VeloKomfortActivationScreen(this, view) })
    )
}

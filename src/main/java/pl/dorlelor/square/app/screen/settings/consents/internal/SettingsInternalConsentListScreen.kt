/*
 * Shows a scrollable list of consents as a navigation screen, with a shimmer skeleton until its
 * model is available. pushSettingsInternalConsentListScreen registers the screen with its
 * navigation options, sets the title from the dependencies' texts and composes the list screen.
 * That screen hands loading to SkeletonLoading, then collects the loaded model's item flow as
 * lifecycle-aware state and renders it with StyleguideList. A tap asks the dependencies for a
 * presenter and opens the details screen only when one is presented. pushConsentListScreen and
 * openInternalConsents are thin aliases that delegate to the push function.
 */
package pl.dorlelor.square.app.screen.settings.consents.internal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsDependencies
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsList
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsState
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.settings.consents.internal.details.navigateToDetails
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectAsStateWithLifecycle
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderSkeleton
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.dropdown.ListDropdownSkeleton
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionSkeleton
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Placeholder layout with, in order, a header, a fixed-height shimmer bar, a dropdown framed by
 * separators, a second header and three option rows, separated by medium vertical spacing.
 */
@Suppress("FunctionNaming")
@Composable
private fun ScreenSkeletonLoading() {
    FullColumnSkeleton {
        ScreenComponentLoading {
            ComponentCard {
                Column(
                    modifier = Modifier
                        .padding(vertical = spacing().vertical.medium),
                ) {
                    ListHeaderSkeleton()
                    Spacer(modifier = Modifier.height(spacing().vertical.medium))
                    // requiredHeight fixes the bar at three base units even when the parent's
                    // constraints would allow a different height.
                    Shimmer(
                        Modifier
                            .padding(horizontal = spacing().horizontal.medium)
                            .requiredHeight(Dimens.baseUnit * 3)
                            .fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(spacing().vertical.medium))
                    Column {
                        Separators.Horizontal()
                        ListDropdownSkeleton()
                        Separators.Horizontal()
                    }
                    Spacer(modifier = Modifier.height(spacing().vertical.medium))
                    ListHeaderSkeleton()

                    Spacer(modifier = Modifier.height(spacing().vertical.medium))
                    // Each of the three option placeholders is preceded by its own separator, so
                    // three separators are drawn in total.
                    repeat(3) {
                        Separators.Horizontal()
                        ListOptionSkeleton()
                    }
                }
            }
        }
    }
}

@Suppress("FunctionNaming")
@Composable
private fun SettingsInternalConsentListScreen(
    renderContext: RenderContext,
    feature: ConsentsDependencies,
) {
    // The lambda is keyed only on feature, so it keeps the renderContext captured when it was
    // created until feature changes, and StyleguideList receives a stable callback across
    // recompositions.
    val onClick: (Placeholder) -> Unit = remember(feature) { { consent: Placeholder -> onConsentClick(renderContext, feature, consent) } }

    // The loaded model is cast to ConsentsList, so any other model type throws ClassCastException
    // when the content is composed.
    SkeletonLoading(
        renderContext,
        feature.navigation,
        skeleton = { ScreenSkeletonLoading() },
    ) { model ->
        val consentsElements = (model as ConsentsList).items.collectAsStateWithLifecycle().value

        // verticalScroll lets a list taller than the screen scroll, with large spacers above and
        // below the list.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            Spacer(modifier = Modifier.height(spacing().vertical.large))
            StyleguideList(consentsElements, onClick)
            Spacer(modifier = Modifier.height(spacing().vertical.large))
        }
    }
}

private fun onConsentClick(
    renderContext: RenderContext,
    feature: ConsentsDependencies,
    consent: Placeholder,
) {
    // A fresh presenter is built for every tap; its state decides whether anything opens.
    val presentation = feature.createPresenter(consent)

    // Only a Presented state carries the presentation that the details screen needs.
    when (presentation) {
        is ConsentsState.Presented -> navigateToDetails(renderContext, presentation.presentation)
        // Nothing to open for this entry.
        ConsentsState.Idle -> {}
    }
}

fun RenderContext.pushSettingsInternalConsentListScreen(
    presentation: ConsentsDependencies,
) {
    // The string is the route identifier for these options, and the screen requires the navigation
    // bar and is always dismissible.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_user.user.consents_list.internal") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        render(presentation) {
            // The title is set from presentation.texts before the list composes, inside the same
            // render block.
            setupTitle(presentation.texts)
            SettingsInternalConsentListScreen(this, it)
        },
    )
}

/**
 * Alias that pushes the same internal consent list screen.
 */
fun RenderContext.pushConsentListScreen(presentation: ConsentsDependencies) = pushSettingsInternalConsentListScreen(presentation)

/**
 * Second alias that pushes the same screen with identical options.
 */
fun RenderContext.openInternalConsents(presentation: ConsentsDependencies) = pushSettingsInternalConsentListScreen(presentation)

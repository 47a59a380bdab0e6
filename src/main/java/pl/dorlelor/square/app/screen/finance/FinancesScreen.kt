/*
 * Builds the finances screen and registers it as a navigation route. pushFinancesScreen wraps a
 * FinanceScreen presentation in a renderer that calls FinancesScreen, then passes that renderer to
 * renderWithOptions with a route name and required features. FinancesScreen sets up the navigation
 * bar and a scrollable column whose scroll state it creates and hands down to FinancesSection.
 * FinancesSection shows a skeleton until presentation.items delivers, then casts the result to
 * FinanceScreenModel and renders the onboarding and product content.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreen
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.PickSectionLoading
import pl.dorlelor.square.ui.widget.tab.TabsLoading
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.nav.setDefaultBackAction
import pl.dorlelor.square.app.nav.setTitle

@Composable
internal fun FinancesScreen(
    rc: RenderContext,
    presentation: FinanceScreen,
    isDismissible: Boolean,
) {
    // The title always comes from the presentation; a dismissible screen gets the default back
    // action, otherwise the top bar is reset.
    rc.SetupFeature<NavigationBarFeature> {
        setTitle(rc, presentation.title)
        if (isDismissible) setDefaultBackAction(rc) else resetTopBar(rc)
    }

    // The scroll state is created here so that the column and showOnboarding use the same
    // instance.
    val scrollState = rememberScrollState()
    TooltipScrollableColumn(
        modifier = Modifier.Companion.fillMaxWidth(),
        scrollState = scrollState,
    ) {
        // Medium spacing is placed both above and below the section.
        Spacer(Modifier.Companion.height(padding().spacing.medium))

        FinancesSection(rc, presentation, scrollState)

        Spacer(Modifier.Companion.height(padding().spacing.medium))
    }
}

@Composable
private fun FinancesSection(
    rc: RenderContext,
    presentation: FinanceScreen,
    scrollState: ScrollState,
) {
    // Until items delivers, the skeleton is shown and neither onboarding nor product content
    // is rendered.
    rc.SkeletonLoading(
        presentation.items,
        skeleton = { FinancesSkeletonLoading() },
    ) { tabModels ->
        val financeTabModels = tabModels as FinanceScreenModel
        // Onboarding is set up through InstantOnboardingFeature, using the model's
        // instantOnboarding and the shared scroll state.
        rc.SetupFeature<InstantOnboardingFeature> {
            rc.showOnboarding(
                onboarding = financeTabModels.instantOnboarding,
                scrollState = scrollState
            )
        }

        Column {
            rc.FinancesProductView(financeTabModels, presentation)
        }
    }
}

@Composable
private fun FinancesSkeletonLoading() {
    Column {
        // The placeholders run tabs, tabs, pick section, pick section, tabs, each followed by
        // small spacing.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = padding().spacing.small,
                    vertical = padding().spacing.medium,
                ),
        ) {
            TabsLoading()
            Spacer(Modifier.size(padding().spacing.small))
            TabsLoading()
            Spacer(Modifier.size(padding().spacing.small))
            PickSectionLoading()
            Spacer(Modifier.size(padding().spacing.small))
            PickSectionLoading()
            Spacer(Modifier.size(padding().spacing.small))
            TabsLoading()
            Spacer(Modifier.size(padding().spacing.small))
        }
    }
}

/**
 * The presenter is read from the current session, and the screen is pushed with the default
 * isDismissible of false.
 */
fun RenderContext.addFinancesRoute() {
    pushFinancesScreen(presentation = this.getSession().financePresenter)
}

// The form FinanceTabInit calls, with the tab's stack as argument.
@JvmName("addFinancesRouteTo")
fun addFinancesRoute(renderContext: RenderContext) = renderContext.addFinancesRoute()

fun RenderContext.pushFinancesScreen(
    presentation: FinanceScreen,
    isDismissible: Boolean = false
) {
    // The render lambda runs with the render context as receiver, so this is passed to
    // FinancesScreen as rc.
    val renderer = render(presentation) {
        FinancesScreen(this, it, isDismissible)
    }
    // The route is registered under a fixed name and requires NavigationBarFeature and
    // AlwaysDismissible.
    this.renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_finances.finances") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        renderer
    )
}

/*
 * Shows the first step of buying a gift card and routes the actions its sections raise.
 * navigateToBuyStepOne registers the screen with navigation. The screen composable then loads the
 * step model through the screen's task, shows a skeleton while it loads, and lays out the infotip,
 * card, account and button sections. Every section reports taps to one listener. That listener
 * asks the screen for a DetailsState and then goes back, does nothing, opens an external service,
 * or runs the agreements task and moves on to step two.
 */
package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.giftCards.buy.details.DetailsState
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardBuyDetailsScreen
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.ExternalServiceScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders
import pl.dorlelor.square.ui.widget.loader.StateLoader

@Composable
internal fun GiftCardsBuyStepOneScreen(
    renderContext: RenderContext,
    screen: GiftCardBuyDetailsScreen,
) {
    // Keyed on screen, so every SectionItem gets the same listener instance across recompositions.
    // A new listener is built only when a different screen object arrives.
    val onSelected =
        remember(screen) {
            { entity: Placeholder -> renderContext.handleEntityAction(screen, entity) }
        }

    // Runs on every composition, so the title follows whatever screen is currently passed in.
    renderContext.setupTitle(screen.title)

    // Resolves to the private overload below because screen.state is a StepOneState. The content
    // lambda therefore receives an already cast GiftCardsBuyStepOneModel.
    StateLoader(
        renderContext,
        screen.state,
        loading = { GiftCardsBuyStepOneLoading() },
    ) { model ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
        ) {
            Spacer(modifier = Modifier.height(getPadding().spacing.small))

            // The infotip is optional, and its trailing gap is added only together with it.
            // Without an infotip, the card follows the small top gap directly.
            model.infotipSection?.let { infotip ->
                SectionItem(
                    section = infotip,
                    actionListener = onSelected,
                )
                Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            }
            // Overview and description share one card, while the account and button sections sit
            // outside it, each separated by a medium gap.
            SectionCard {
                Column {
                    SectionItem(
                        section = model.cardOverviewSection,
                        actionListener = onSelected,
                    )
                    SectionItem(
                        section = model.cardDescriptionSection,
                        actionListener = onSelected,
                    )
                }
            }
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            SectionItem(
                section = model.accountSection,
                actionListener = onSelected,
            )
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            SectionItem(
                section = model.buttonSection,
                actionListener = onSelected,
            )
        }
    }
}

/**
 * Each tap is turned into a DetailsState by screen.createDetails, and the state decides the
 * outcome. CompletedState deliberately leaves the screen unchanged.
 */
private fun RenderContext.handleEntityAction(
    screen: GiftCardBuyDetailsScreen,
    item: Placeholder,
) {
    when (val state = screen.createDetails(item)) {
        is DetailsState.IdleState -> host.goBack()
        DetailsState.CompletedState -> Unit
        is DetailsState.ExternalServicePresentation -> {
            // Goes through the private wrapper below, which forwards to the externalservice
            // package's navigation with this context.
            navigateToExternalService(
                renderContext = this,
                service = state.presentation,
            )
        }

        is DetailsState.GiftCardsBuyAgreements -> {
            // The feature passed is a SnackbarFeature, as the parameter type of showWithDefaults
            // requires. Only a result of that task reaches navigateToBuyStepTwo.
            showWithDefaults(
                feature = getNavFeature(),
                presentation = state.presentation,
                navigateTo = {
                    navigateToBuyStepTwo(it)
                },
            )
        }
    }
}

fun RenderContext.navigateToBuyStepOne(presentation: GiftCardBuyDetailsScreen) {
    // The route requires a navigation bar and the always-dismissible feature. The default renderer
    // composes GiftCardsBuyStepOneScreen for the given presentation.
    renderWithOptions(
        NavOptions("buy_step_one.pl.getin.user.home.giftcards") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        RendererFactory.createDefault(
            presentation = presentation,
            content = { screen ->
                val renderContext = this
                GiftCardsBuyStepOneScreen(renderContext, screen)
            },
        ),
    )
}

@Composable
internal fun GiftCardsBuyStepOneLoading() {
    // Mirrors the loaded layout: one card row, three entries and a button, all inside a column
    // that fills the size and scrolls.
    SkeletonLoaders.fullColumnSkeleton(
        additionalContent = {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
            ) {
                // The card row stands in for the card overview: two boxes and an info box spread
                // across the width and centred vertically.
                SkeletonLoaders.cardSkeleton(
                    modifier = Modifier.fillMaxWidth(),
                    additionalContent = {
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = getPadding().spacing.medium)
                                    .padding(vertical = getPadding().spacing.small),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            SkeletonLoaders.skeletonRectBox(size = 100.dp)
                            // Three quarters of the first box, giving 75.dp.
                            SkeletonLoaders.skeletonRectBox(size = 100.dp * 0.75f)
                            SkeletonLoaders.skeletonInfoBox(width = 200.dp)
                        }
                    },
                )

                // A local helper so the three entries share padding. The index controls only the
                // divider.
                @Composable
                fun ColumnScope.Entry(index: Int) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(getPadding().spacing.medium),
                    ) {
                        SkeletonLoaders.skeletonEntry(
                            modifier = Modifier.fillMaxWidth(),
                            isDividerVisible = index < 2,
                        )
                    }
                }

                // Indexes 0, 1 and 2 are passed in. Only 0 and 1 satisfy index < 2, so the last
                // entry has no divider under it.
                repeat(3) { Entry(it) }

                // A null text keeps the button skeleton without a label.
                SkeletonLoaders.skeletonButton(
                    modifier = Modifier.padding(getPadding().spacing.medium),
                    text = null,
                )
            }
        },
    )
}

// The skeleton loaders with their content handed as additionalContent, as the loading layout
// calls them. The full column holds the layout's own scrolling column, so it doesn't scroll itself
// (a scrolling column inside another is measured without a height bound and fails).
@Composable
private fun SkeletonLoaders.fullColumnSkeleton(additionalContent: @Composable ColumnScope.() -> Unit) =
    Column(Modifier.fillMaxWidth(), content = additionalContent)

/**
 * Forwards the additionalContent argument to the cardSkeleton that takes content. The named
 * argument picks that overload rather than this one.
 */
@Composable
private fun SkeletonLoaders.cardSkeleton(modifier: Modifier, additionalContent: @Composable () -> Unit) =
    cardSkeleton(modifier = modifier, content = additionalContent)

// The screen contract's loading task under the name this screen reads, with the loaded model typed as the sections read it.

/** The step's loading task (the contract's balance, which yields the step-one model), wrapped for this screen's loader. */
private val GiftCardBuyDetailsScreen.state get() = StepOneState(balance)

/**
 * Wrapping the GuardedTask in its own type makes the call at the top of the screen pick the typed
 * StateLoader overload instead of the general one.
 */
private class StepOneState(val task: pl.dorlelor.square.app.common.domain.GuardedTask)

/**
 * Delegates loading and the loading slot to the general StateLoader with the wrapped task. Only
 * the loaded value's type is adapted.
 */
@Composable
private fun StateLoader(
    renderContext: RenderContext,
    state: StepOneState,
    loading: @Composable () -> Unit,
    content: @Composable (pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardsBuyStepOneModel) -> Unit,
) = StateLoader(renderContext, state.task, loading) {
    // The task's result must be a GiftCardsBuyStepOneModel. Any other type fails this cast with a
    // ClassCastException when composing.
    content(it as pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardsBuyStepOneModel)
}

/** The external service screen (the account offer) opened from this step. */
private fun navigateToExternalService(
    renderContext: RenderContext,
    service: pl.dorlelor.square.app.feature.external.presentation.ExternalScreen,
) = pl.dorlelor.square.app.screen.externalservice.navigateToExternalService(renderContext, service)

/**
 * Runs the gift card check with the feature's default error handling; when it passes, its result (the
 * agreements step) is handed to [navigateTo].
 */
private fun showWithDefaults(
    feature: SnackbarFeature,
    presentation: pl.dorlelor.square.app.common.domain.GuardedTask,
    navigateTo: (pl.dorlelor.square.app.feature.giftCards.buy.agreements.GiftCardAgreementsScreen) -> Unit,
) = feature.load(presentation) {
    // The task's result must be a GiftCardAgreementsScreen. Any other result type throws here
    // instead of navigating.
    navigateTo(it as pl.dorlelor.square.app.feature.giftCards.buy.agreements.GiftCardAgreementsScreen)
}

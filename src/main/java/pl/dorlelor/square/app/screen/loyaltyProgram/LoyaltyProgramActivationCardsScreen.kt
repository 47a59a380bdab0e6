/*
 * Renders the loyalty program activation cards screen and opens it under a named route with fixed
 * navigation options. The screen body sets the title and then wraps its content in
 * SkeletonLoading, whose lambda receives a LoyaltyProgramActivationCardsModel. That model is drawn
 * as list sections above a bottom button section. Each row or button tap goes through one
 * remembered handler to dispatchCardAction. That function asks the presentation for an event and,
 * on confirmation, shows the proceed step and passes its result to handleAuthorizationResult.
 */
package pl.dorlelor.square.app.screen.loyaltyProgram

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramActivationEvent
import pl.dorlelor.square.app.feature.loyaltyProgram.cards.LoyaltyCardsScreen
import pl.dorlelor.square.app.feature.loyaltyProgram.cards.LoyaltyProgramActivationCardsModel
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.getParentEntry
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.screen.activation.ButtonsSection
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The title is set first, and then the skeleton-wrapped content follows; both read the same
 * presentation.
 */
@Composable
private fun renderCardsScreen(
	renderContext: RenderContext,
	presentation: LoyaltyCardsScreen,
) {
	setupTitle(renderContext, presentation.header)
	renderCardsSkeleton(renderContext, presentation)
}

@Composable
private fun renderCardsSkeleton(
	renderContext: RenderContext,
	presentation: LoyaltyCardsScreen,
) {
	// SkeletonLoading gets the presentation's strings and the shared skeleton content, and its
	// trailing lambda receives the model.
	SkeletonLoading(
		renderContext,
		presentation.strings,
		skeleton = LoyaltyProgramComposables.skeletonLoadingContent,
	) { model ->
		// Remembered click handler, recreated when the render context or presentation changes
		val handler = remember(renderContext, presentation) {
			{ entity: Placeholder ->
				dispatchCardAction(renderContext, presentation, entity)
			}
		}
		// The cast throws ClassCastException if the model is of any other type, and the one
		// handler serves the list rows and both buttons.
		renderCardsContent(model as LoyaltyProgramActivationCardsModel, handler)
	}
}

/**
 * The loading layout is built from LoyaltyProgramComposables' loading content and footer; the
 * caller supplies the modifier, and showCardsLoading passes the default one.
 */
@Composable
private fun renderCardsLoading(
	modifier: Modifier,
) {
	ScreenWithBottomSectionScrollable(
		modifier,
		content = { LoyaltyProgramComposables.loadingContent() },
		bottomSection = { LoyaltyProgramComposables.loadingFooter() },
	)
}

/**
 * The scrollable body and the bottom section share onEntitySelected, so a row tap and a button tap
 * reach the same dispatch.
 */
@Composable
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun renderCardsContent(
	model: LoyaltyProgramActivationCardsModel,
	onEntitySelected: (Placeholder) -> Unit,
) {
	ScreenWithBottomSectionScrollable(
		content = {
			// Column layout: list sections between two spacers
			Column {
				// The same list vertical padding is used above and below the sections.
				Spacer(Modifier.height(getPadding().list.vertical))
				ListSections(model.sections, onClickListener = onEntitySelected)
				Spacer(Modifier.height(getPadding().list.vertical))
			}
		},
		bottomSection = {
			val confirmButton = model.confirmButton
			ButtonsSection(
				model.cancelButton,
				confirmButton,
				onEntitySelected,
			)
		},
	)
}

/**
 * Maps one clicked Placeholder to an event through presentation.createPresenter and acts on that
 * event, using the render context for any navigation.
 */
private fun dispatchCardAction(
	renderContext: RenderContext,
	presentation: LoyaltyCardsScreen,
	onEntitySelected: Placeholder,
) {
	val presenter = presentation.createPresenter(onEntitySelected)
	when (presenter) {
		is LoyaltyProgramActivationEvent.ConfirmCards -> {
			// Shows presenter.proceed with the navigation feature's defaults, and whatever result
			// the callback receives goes to handleAuthorizationResult with the same render
			// context.
			renderContext.getNavFeature().showWithDefaults(presenter.proceed) {
				handleAuthorizationResult(renderContext, it)
			}
		}

		is LoyaltyProgramActivationEvent.RetryEvent -> {
			renderContext.host.findEntry("pl.dorlelor.user.home.loyalty_program.activation.regulations")?.getParentEntry()
		}

		LoyaltyProgramActivationEvent.CancelEvent -> {
		}

		else -> Unit
	}
}

/**
 * Shown under route "pl.dorlelor.user.home.loyalty_program.activation.cards", which requires the
 * navigation bar and AlwaysDismissible and expels AlwaysVisibleNavFeature.
 */
fun RenderContext.navigateToCards(
	presentation: LoyaltyCardsScreen,
) {
	// The route name and the required and expelled features are fixed here, and the content is
	// LoyaltyProgramComposables.cardsScreenContent bound to this presentation through the local
	// createDefault.
	renderWithOptions(
		navOptionsNamed("pl.dorlelor.user.home.loyalty_program.activation.cards") {
			// A new NavigationBarFeature is built on each call, while AlwaysDismissible is passed
			// as it is.
			addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
			addExpelledFeatures(AlwaysVisibleNavFeature::class)
		},
		createDefault(
			presentation,
			composable = LoyaltyProgramComposables.cardsScreenContent,
		),
	)
}

/** The cards screen (title, then the skeleton until the cards load) under the name its render lambda (lambda1) calls. */
@Composable
internal fun showCardsScreen(renderContext: RenderContext, presentation: LoyaltyCardsScreen) =
	renderCardsScreen(renderContext, presentation)

/** The cards screen's loading layout with the default modifier, under the name lambda2 calls. */
@Composable
internal fun showCardsLoading() = renderCardsLoading(Modifier)

/** The default renderer with its content under the name this screen hands it by. */
private fun createDefault(
	presentation: LoyaltyCardsScreen,
	composable: @Composable RenderContext.(LoyaltyCardsScreen) -> Unit,
) = createDefault(presentation, content = composable)

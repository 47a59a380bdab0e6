package pl.dorlelor.square.app.screen.loyaltyProgram

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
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
 * Sets the title from presentation.header, then draws the cards skeleton, as a restartable group
 * keyed 1234132617.
 */
private fun renderCardsScreen(
	renderContext: RenderContext,
	presentation: LoyaltyCardsScreen,
	composer: Composer,
	changed: Int,
) {
	var composer = composer
	var dirty = changed
	composer = composer.startRestartGroup(1234132617)
	// Bits 1-3 hold renderContext's slot and bits 4-6 hold presentation's; 2 or 16 means
	// unchanged, 4 or 32 changed, and they are filled in only when the caller passed 0.
	if ((changed and 14) == 0) {
		dirty = dirty or (if (composer.changed(renderContext)) 4 else 2)
	}
	if ((changed and 112) == 0) {
		dirty = dirty or (if (composer.changed(presentation)) 32 else 16)
	}
	// Mask 91 covers bit 0 and both slots; 18 means both are unchanged and no run is forced, so
	// the body is skipped.
	if ((dirty and 91) == 18 && composer.skipping) {
		composer.skipToGroupEnd()
	} else {
		if (isTraceInProgress()) {
			traceEventStart(
				1234132617,
				dirty,
				-1,
				"pl.dorlelor.square.app.screen.loyaltyProgram.LoyaltyProgramActivationCardsScreen (LoyaltyProgramActivationCardsScreen.kt:50)",
			)
		}
		// Only renderContext's slot is passed; header's slot stays 0, so setupTitle compares it
		// itself.
		setupTitle(renderContext, presentation.header, composer, dirty and 14)
		renderCardsSkeleton(renderContext, presentation, composer, dirty and 14 or (dirty and 112))
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}
	// Null when no restart scope is needed; otherwise the scope re-invokes this function with bit
	// 0 set, forcing the body to run instead of skipping.
	val endRestartGroup = composer.endRestartGroup()
	if (endRestartGroup != null) {
		endRestartGroup.updateScope { composer: Composer, _: Int ->
			renderCardsScreen(renderContext, presentation, composer, updateChangedFlags(changed or 1))
		}
	}
}

private fun renderCardsSkeleton(
	renderContext: RenderContext,
	presentation: LoyaltyCardsScreen,
	composer: Composer,
	changed: Int,
) {
	var dirty = changed
	val composer = composer.startRestartGroup(618399432)
	if ((changed and 14) == 0) {
		dirty = dirty or (if (composer.changed(renderContext)) 4 else 2)
	}
	if ((changed and 112) == 0) {
		dirty = dirty or (if (composer.changed(presentation)) 32 else 16)
	}
	if ((dirty and 91) == 18 && composer.skipping) {
		composer.skipToGroupEnd()
	} else {
		if (isTraceInProgress()) {
			traceEventStart(
				618399432,
				dirty,
				-1,
				"pl.dorlelor.square.app.screen.loyaltyProgram.LoyaltyProgramActivationCardsSkeleton (LoyaltyProgramActivationCardsScreen.kt:58)",
			)
		}
		SkeletonLoading(
			renderContext,
			presentation.strings,
			null,
			LoyaltyProgramComposables.skeletonLoadingContent,
			composableLambda(composer, 1773397037, true) { model: LoyaltyProgramActivationCardsModel, composer: Composer, changed: Int ->
				var changed = changed
				if ((changed and 14) == 0) {
					changed = changed or (if (composer.changed(model)) 4 else 2)
				}
				if ((changed and 91) == 18 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					if (isTraceInProgress()) {
						traceEventStart(
							1773397037,
							changed,
							-1,
							"pl.dorlelor.square.app.screen.loyaltyProgram.LoyaltyProgramActivationCardsSkeleton.<anonymous> (LoyaltyProgramActivationCardsScreen.kt:63)",
						)
					}
					// Remembered click handler, recreated when the render context or presentation changes
					composer.startReplaceableGroup(511388516)
					// Rebuilt on first composition (Composer.Empty) or when either captured value
					// changed; otherwise the same instance is reused, so renderCardsContent's
					// changedInstance check sees it as unchanged and can skip.
					val invalid = composer.changed(renderContext) or composer.changed(presentation)
					var cached: Any? = composer.rememberedValue()
					if (invalid || cached === Composer.Empty) {
						cached = { entity: Placeholder ->
							dispatchCardAction(renderContext, presentation, entity)
						}
						composer.updateRememberedValue(cached)
					}
					composer.endReplaceableGroup()
					@Suppress("UNCHECKED_CAST")
					val handler = cached as (Placeholder) -> Unit
					renderCardsContent(model, handler, composer, changed and 14)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				}
			},
			composer,
			(dirty and 14) or 27648,
			2,
		)
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}
	val endRestartGroup = composer.endRestartGroup()
	if (endRestartGroup != null) {
		endRestartGroup.updateScope { composer: Composer, _: Int ->
			renderCardsSkeleton(renderContext, presentation, composer, updateChangedFlags(changed or 1))
		}
	}
}

private fun renderCardsLoading(
	modifier: Modifier,
	composer: Composer,
	changed: Int,
	defaultsChanged: Int,
) {
	var modifierValue = modifier
	var composer = composer
	composer = composer.startRestartGroup(-437777294)
	val defaultModifier = defaultsChanged and 1
	var dirty = changed
	// With bit 0 of defaultsChanged set, the modifier is defaulted: its slot is marked 6 without
	// comparison and Modifier is substituted below.
	if (defaultModifier != 0) {
		dirty = changed or 6
	} else if ((changed and 14) == 0) {
		dirty = (if (composer.changed(modifierValue)) 4 else 2) or changed
	}
	if ((dirty and 11) == 2 && composer.skipping) {
		composer.skipToGroupEnd()
	} else {
		if (defaultModifier != 0) {
			modifierValue = Modifier
		}
		if (isTraceInProgress()) {
			traceEventStart(
				-437777294,
				dirty,
				-1,
				"pl.dorlelor.square.app.screen.loyaltyProgram.LoyaltyProgramActivationCardsScreenLoading (LoyaltyProgramActivationCardsScreen.kt:111)",
			)
		}
		ScreenWithBottomSectionScrollable(
			modifierValue,
			null,
			null,
			LoyaltyProgramComposables.loadingContent,
			LoyaltyProgramComposables.loadingFooter,
			composer,
			(dirty and 14) or 27648,
			6,
		)
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}
	val endRestartGroup = composer.endRestartGroup()
	if (endRestartGroup != null) {
		// modifierValue may already be Modifier here; defaultsChanged is passed again, so the
		// default is reapplied the same way.
		endRestartGroup.updateScope { composer: Composer, _: Int ->
			renderCardsLoading(modifierValue, composer, updateChangedFlags(changed or 1), defaultsChanged)
		}
	}
}

private fun renderCardsContent(
	model: LoyaltyProgramActivationCardsModel,
	onEntitySelected: (Placeholder) -> Unit,
	composer: Composer,
	changed: Int,
) {
	var composer = composer
	var dirty = changed
	composer = composer.startRestartGroup(1957990667)
	if ((changed and 14) == 0) {
		dirty = dirty or (if (composer.changed(model)) 4 else 2)
	}
	if ((changed and 112) == 0) {
		// Lambdas are compared by instance, so a handler rebuilt on every composition would never
		// let this function skip.
		dirty = dirty or (if (composer.changedInstance(onEntitySelected)) 32 else 16)
	}
	if ((dirty and 91) == 18 && composer.skipping) {
		composer.skipToGroupEnd()
	} else {
		if (isTraceInProgress()) {
			traceEventStart(
				1957990667,
				dirty,
				-1,
				"pl.dorlelor.square.app.screen.loyaltyProgram.LoyaltyProgramActivationCardsContent (LoyaltyProgramActivationCardsScreen.kt:74)",
			)
		}
		ScreenWithBottomSectionScrollable(
			null,
			null,
			null,
			composableLambda(
				composer,
				1135153514,
				true,
			) { composer: Composer, changed: Int ->
				if ((changed and 11) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
					return@composableLambda
				}
				if (isTraceInProgress()) {
					traceEventStart(
						1135153514,
						changed,
						-1,
						"pl.dorlelor.square.app.screen.loyaltyProgram.LoyaltyProgramActivationCardsContent.<anonymous> (LoyaltyProgramActivationCardsScreen.kt:77)",
					)
				}
				// Column layout: list sections between two spacers
				composer.startReplaceableGroup(-483455358)
				val columnModifier = Modifier
				val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
				composer.startReplaceableGroup(-1323940314)
				val compositeKeyHash = composer.compoundKeyHash
				val localMap = composer.currentCompositionLocalMap
				val factory = ComposeUiNode.Constructor
				val materializer = modifierMaterializerOf(columnModifier)
				if (composer.applier !is Applier<*>) {
					invalidApplier()
				}
				composer.startReusableNode()
				// A node is created only while inserting; on recomposition the existing node is
				// reused and only its properties are updated.
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				val updater = Updater<ComposeUiNode>(composer)
				updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
				updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
				val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
				// The key hash is remembered so it is applied to the node only on insert or when
				// it differs from the last value applied.
				if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
					composer.updateRememberedValue(compositeKeyHash)
					composer.apply(compositeKeyHash, setCompositeKeyHash)
				}
				materializer(SkippableUpdater(composer), composer, 0)
				composer.startReplaceableGroup(2058660585)
				val columnScope = ColumnScopeInstance
				i1.a(
					f1.i(columnModifier, getPadding(composer, 0).list.vertical),
					composer,
					0,
				)
				// (dirty shl 9) and 57344 moves onEntitySelected's slot from bits 4-6 to bits
				// 13-15, ListSections' fifth parameter; e.g. 32 shl 9 = 16384.
				ListSections(
					columnScope,
					model.sections,
					null,
					null,
					onEntitySelected,
					composer,
					70 or ((dirty shl 9) and 57344),
					6,
				)
				i1.a(
					f1.i(columnModifier, getPadding(composer, 0).list.vertical),
					composer,
					0,
				)
				// Ends must pair with the starts in reverse order: 2058660585, the node,
				// -1323940314, then -483455358.
				composer.endReplaceableGroup()
				composer.endNode()
				composer.endReplaceableGroup()
				composer.endReplaceableGroup()
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			},
			composableLambda(
				composer,
				-624206357,
				true,
			) { composer: Composer, changed: Int ->
				if ((changed and 11) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
					return@composableLambda
				}
				if (isTraceInProgress()) {
					traceEventStart(
						-624206357,
						changed,
						-1,
						"pl.dorlelor.square.app.screen.loyaltyProgram.LoyaltyProgramActivationCardsContent.<anonymous> (LoyaltyProgramActivationCardsScreen.kt:84)",
					)
				}
				val confirmButton = model.confirmButton
				// (dirty shl 3) and 896 moves onEntitySelected's slot from bits 4-6 to bits 7-9,
				// the third parameter; e.g. 32 shl 3 = 256.
				ButtonsSection(
					model.cancelButton,
					confirmButton,
					onEntitySelected,
					composer,
					(dirty shl 3) and 896,
				)
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			},
			composer,
			27648,
			7,
		)
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}
	val endRestartGroup = composer.endRestartGroup()
	if (endRestartGroup != null) {
		endRestartGroup.updateScope { composer: Composer, _: Int ->
			renderCardsContent(model, onEntitySelected, composer, updateChangedFlags(changed or 1))
		}
	}
}

/**
 * Maps the selected entity to an activation event through presentation.createPresenter and acts on
 * it.
 */
private fun dispatchCardAction(
	renderContext: RenderContext,
	presentation: LoyaltyCardsScreen,
	onEntitySelected: Placeholder,
) {
	val presenter = presentation.createPresenter(onEntitySelected)
	when (presenter) {
		is LoyaltyProgramActivationEvent.ConfirmCards -> {
			// Shows presenter.proceed with default options and passes its result to
			// handleAuthorizationResult.
			renderContext.getNavFeature().showWithDefaults(presenter.proceed) {
				handleAuthorizationResult(renderContext, it)
			}
		}

		is LoyaltyProgramActivationEvent.RetryEvent -> {
			renderContext.host.findEntry("pl.dorlelor.user.home.loyalty_program.activation.regulations")?.getParentEntry()
		}

		LoyaltyProgramActivationEvent.CancelEvent -> {
		}
	}
}

/**
 * Shown under route "pl.dorlelor.user.home.loyalty_program.activation.cards", which requires the
 * navigation bar and AlwaysDismissible and expels AlwaysVisibleNavFeature.
 */
fun RenderContext.navigateToCards(
	presentation: LoyaltyCardsScreen,
) {
	renderWithOptions(
		navOptionsNamed("pl.dorlelor.user.home.loyalty_program.activation.cards") {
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
	renderCardsScreen(renderContext, presentation, currentComposer, 0)

/** The cards screen's loading layout with the default modifier, under the name lambda2 calls. */
@Composable
internal fun showCardsLoading() = renderCardsLoading(Modifier, currentComposer, 0, 1)

/** The default renderer with its content under the name this screen hands it by. */
private fun createDefault(
	presentation: LoyaltyCardsScreen,
	composable: @Composable RenderContext.(LoyaltyCardsScreen) -> Unit,
) = createDefault(presentation, content = composable)

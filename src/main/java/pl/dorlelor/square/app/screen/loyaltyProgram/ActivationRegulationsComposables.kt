/*
 * Provides two reusable composable lambdas for the loyalty activation flow. One renders the
 * regulations screen for a render context and LoyaltyRegulationsScreen, and the other renders the
 * agreement loading view. Each checks its changed flags to decide whether to skip, wraps its work
 * in trace events while tracing is on, and then delegates. The private adapter below lets the
 * second lambda pass its composer through explicitly.
 */
package pl.dorlelor.square.app.screen.loyaltyProgram

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.LoyaltyRegulationsScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.activation.ActivationAgreementLoading

internal object ActivationRegulationsComposables {
	val regulationsScreenContent: (RenderContext, LoyaltyRegulationsScreen, Composer, Int) -> Any? =
		composableLambdaInstance(
			-1360021,
			false,
		) { renderContext: RenderContext, screen: LoyaltyRegulationsScreen, composer: Composer, changed: Int ->
			var dirty = changed
			// The composer is asked about renderContext only when the caller's flags under 14 are
			// empty, adding 2 if it is unchanged or 4 if it changed; for example, changed 0 with
			// both arguments unchanged ends as dirty 2 or 16 = 18.
			if ((changed and 14) == 0) {
				dirty = (if (composer.changed(renderContext)) 4 else 2) or changed
			}
			if ((changed and 112) == 0) {
				dirty = dirty or (if (composer.changed(screen)) 32 else 16)
			}
			// Changed 146 leaves both checks above untouched, since 146 and 14 is 2 and 146 and
			// 112 is 16, so dirty stays 146 and the body is skipped if the composer is skipping.
			if ((dirty and 731) == 146 && composer.skipping) {
				composer.skipToGroupEnd()
				return@composableLambdaInstance
			}
			if (isTraceInProgress()) {
				traceEventStart(
					-1360021,
					dirty,
					-1,
					"pl.dorlelor.square.app.screen.loyaltyProgram.ComposableSingletons\$LoyaltyProgramActivationRegulationsScreenKt.lambda-1.<anonymous> (LoyaltyProgramActivationRegulationsScreen.kt:37)",
				)
			}
			// Only the two argument bit groups are passed on, so dirty 146 forwards 2 or 16 = 18.
			showActivationRegulationsScreen(renderContext, screen, composer, (14 and dirty) or (dirty and 112))
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}

	/**
	 * This lambda has no arguments, so only the caller's flags decide skipping: changed masked by
	 * 11 must equal 2.
	 */
	val activationScreenContent: (Composer, Int) -> Any? =
		composableLambdaInstance(
			-961976556,
			false,
		) { composer: Composer, changed: Int ->
			if ((changed and 11) == 2 && composer.skipping) {
				composer.skipToGroupEnd()
				return@composableLambdaInstance
			}
			if (isTraceInProgress()) {
				traceEventStart(
					-961976556,
					changed,
					-1,
					"pl.dorlelor.square.app.screen.loyaltyProgram.ComposableSingletons\$LoyaltyProgramActivationRegulationsScreenKt.lambda-2.<anonymous> (LoyaltyProgramActivationRegulationsScreen.kt:55)",
				)
			}
			// Modifier left to its default value
			ActivationAgreementLoading(null, composer, 0, 1)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
}

/**
 * [ActivationAgreementLoading] in the lowered form the singleton calls: a null modifier is the
 * default one; only the force bit of the changed flags applies to the wrapped call.
 */
@Suppress("UNUSED_PARAMETER")
private fun ActivationAgreementLoading(modifier: Modifier?, composer: Composer, changed: Int, default: Int) {
	val content: @Composable () -> Unit = { ActivationAgreementLoading(modifier ?: Modifier) }
	// Changed and 1 keeps only the lowest bit, so the 0 passed by activationScreenContent reaches
	// the wrapped call as 0.
	@Suppress("UNCHECKED_CAST")
	(content as (Composer, Int) -> Unit)(composer, changed and 1)
}

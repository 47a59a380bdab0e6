package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.widget.blik.activation.BlikActivationButtonsSectionLoading
import pl.dorlelor.square.ui.widget.blik.activation.phoneregulations.sectionLoading

/** Composable lambdas of the loading state of the BLIK phone assignment screen. */
internal object BlikPhoneAssignmentSingletons {
	/**
	 * Loading placeholder for the regulations section. It takes no scope argument, so it uses the
	 * 0xb skip mask.
	 */
	var regulationsComposable: (Composer, Int) -> Any? = composableLambdaInstance(
		677345493,
		false
	) { composer: Composer, changed: Int ->
		if ((changed and 0xb) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					677345493,
					changed,
					-1,
					"pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikPhoneAssignmentKt.lambda-1.<anonymous> (BlikPhoneAssignment.kt:41)"
				)
			}
			sectionLoading(composer = composer, changed = 0)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	/**
	 * Loading placeholder for the activation buttons. It follows the same skip and tracing rules
	 * as the lambda above.
	 */
	var activationComposable: (Composer, Int) -> Any? = composableLambdaInstance(
		-184958668,
		false
	) { composer: Composer, changed: Int ->
		if ((changed and 0xb) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					-184958668,
					changed,
					-1,
					"pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikPhoneAssignmentKt.lambda-2.<anonymous> (BlikPhoneAssignment.kt:42)"
				)
			}
			BlikActivationButtonsSectionLoading(composer = composer, changed = 0)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}

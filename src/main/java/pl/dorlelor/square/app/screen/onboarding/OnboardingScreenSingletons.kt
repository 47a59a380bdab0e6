/*
 * Keeps three composable lambdas for the onboarding screen as single shared instances. lambda1
 * takes a render context and a screen, records in its dirty flags whether each differs from the
 * last composition, and then either skips or forwards both, with those flags, to showScreen.
 * lambda2 and lambda3 each draw one Shimmer on a modifier built from 190.dp and use the plain skip
 * rule. Every lambda starts a trace event only while tracing is active and ends it under the same
 * check.
 */
package pl.dorlelor.square.app.screen.onboarding

import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.onboarding.OnboardingScreen2
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object OnboardingScreenSingletons {
    /**
     * Each argument owns its own bits in the flags: 0xe for ctx and 0x70 for screen.
     */
    val lambda1: (RenderContext, OnboardingScreen2, Composer, Int) -> Any? =
        composableLambdaInstance(
            -556309946,
            false,
        ) { ctx: RenderContext, screen: OnboardingScreen2, composer: Composer, changed: Int ->
            // Marks which arguments changed since the last composition
            var dirty = changed
            // Asks the composer only when the caller left the ctx bits at 0; otherwise the
            // caller's bits are kept. The result is 4 when ctx differs from the stored value and 2
            // when it does not.
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(ctx)) 4 else 2) or changed
            }
            // Same check for screen, one slot higher: 32 when it changed and 16 when not. For
            // example, changed = 0 with both unchanged gives dirty = 2 or 16 = 18.
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(screen)) 32 else 16)
            }
            // Skipping needs the masked flags to equal 146. With changed = 128 and both arguments
            // unchanged, dirty = 128 or 2 or 16 = 146, so it skips when the composer allows. A
            // changed argument sets 4 or 32 instead and breaks the match.
            if ((dirty and 0x2db) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -556309946,
                        dirty,
                        -1,
                        "pl.dorlelor.square.app.screen.onboarding.ComposableSingletons\$OnboardingScreenKt.lambda-1.<anonymous> (OnboardingScreen.kt:59)",
                    )
                }
                // Passes on only the ctx and screen bits. For example, dirty = 146 becomes 2 or 16
                // = 18 for showScreen.
                showScreen(ctx, screen, composer, dirty and 0xe or (dirty and 0x70))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Takes no arguments, so only the 0xb mask is checked: it skips when the masked value equals 2
     * and the composer can skip.
     */
    val lambda2: (Composer, Int) -> Any? =
        composableLambdaInstance(
            1300830639,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(1300830639, changed, -1, "pl.dorlelor.square.app.screen.onboarding.ComposableSingletons\$OnboardingScreenKt.lambda-2.<anonymous> (OnboardingScreen.kt:198)")
                }
                Shimmer(f1.m(Modifier, 190.dp), null, composer, 6, 2)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Draws the same shimmer as lambda2 but under a separate key, so the two stay distinct
     * instances with their own trace events.
     */
    val lambda3: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -343118130,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-343118130, changed, -1, "pl.dorlelor.square.app.screen.onboarding.ComposableSingletons\$OnboardingScreenKt.lambda-3.<anonymous> (OnboardingScreen.kt:201)")
                }
                Shimmer(f1.m(Modifier, 190.dp), null, composer, 6, 2)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}

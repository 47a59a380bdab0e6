/*
 * Keeps ready-made composable lambdas for the dashboard screen as fields of one object, each built
 * once by composableLambdaInstance under its own integer key, so callers reuse the same instance
 * on every recomposition. Each lambda takes the same path: it reads the $changed bits, skips to
 * the group end when those bits and composer.skipping allow it, and otherwise makes one call to a
 * dashboard composable inside a trace section opened only while tracing is on. Only lambda-1
 * forwards arguments, passing its render context and view to DashboardSections.DashboardContent.
 * The others render history, loading, shimmer or section content from no data.
 */
package pl.dorlelor.square.app.screen.home

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardView
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.history.LastTransactionsLoading

object DashboardScreenComposables {
    /**
     * Renders the dashboard body for one render context and view, and skips the call entirely when
     * both are known to be unchanged.
     */
    val `lambda-1`: Function4<RenderContext, DashboardView, Composer, Int, Any?> = composableLambdaInstance(
        271148544,
        false,
        { renderContext: RenderContext, view: DashboardView, composer: Composer, `$changed`: Int ->
            // Mark each argument as changed (4 / 32) or unchanged (2 / 16) unless the caller already knows
            var `$changed1`: Int
            // Mask 14 covers the values 2, 4 and 8 of the first argument's slot, so a result of
            // zero means the caller left that slot empty and composer.changed has to decide.
            if ((`$changed` and 14) == 0) {
                `$changed1` = `$changed` or (if (composer.changed(renderContext)) 4 else 2)
            } else {
                // The caller already filled the first slot, so its bits are kept as they are.
                `$changed1` = `$changed`
            }
            // No else branch is needed because $changed1 already carries the caller's bits for the
            // second slot.
            if ((`$changed` and 112) == 0) {
                `$changed1` = `$changed1` or (if (composer.changed(view)) 32 else 16)
            }
            // Skipping needs the masked bits to equal 146 exactly. For example, $changed = 128
            // with both arguments unchanged gives 128 | 2 | 16 = 146, and 146 and 731 = 146, so it
            // skips. $changed = 0 gives only 18, so it runs.
            if ((`$changed1` and 731) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The trace start and end sit in the same branch and check the same flag, so a
                // section is never opened without being closed.
                if (isTraceInProgress()) {
                    traceEventStart(271148544, `$changed1`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-1.<anonymous> (DashboardScreen.kt:122)")
                }
                val `$dirty` = `$changed1`
                // Only the two argument slots are forwarded. For the 146 example that is 2 | 16 =
                // 18, so bit 128 does not reach DashboardContent.
                DashboardSections.DashboardContent(renderContext, view, composer, `$dirty` and 14 or (`$dirty` and 112))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    /**
     * Skips when the bits masked by 11 equal exactly 2 and the composer is skipping. For example,
     * $changed = 2 skips, while 3 or 0 runs HistoryContent.
     */
    val `lambda-2`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1919953146,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 11) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1919953146, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-2.<anonymous> (DashboardScreen.kt:175)")
                }
                // HistoryContent receives 0 as its changed bits, so its own checks decide whether
                // it recomposes.
                DashboardSections.HistoryContent(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    /**
     * The skip rule uses mask 81 and target 16. For example, $changed = 16 skips, and 17 runs. The
     * scope argument is not passed on to LastTransactionsLoading.
     */
    val `lambda-3`: Function3<j, Composer, Int, Any?> = composableLambdaInstance(
        242289443,
        false,
        { screenComponentScope: j, `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 81) == 16 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(242289443, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-3.<anonymous> (DashboardScreen.kt:241)")
                }
                // Passes the literal arguments 0, 0, 0 and 3 around the composer, so each call
                // renders the same loading state.
                LastTransactionsLoading(0, 0, `$composer`, 0, 3)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    val `lambda-4`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -751976149,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 11) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-751976149, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-4.<anonymous> (DashboardScreen.kt:253)")
                }
                // Draws a shimmer placeholder whose modifier is built from Modifier with 162 dp
                // and 109 dp. The values 6 and 2 follow the composer.
                Shimmer(f1.s(Modifier, Dp(162f), Dp(109f)), null, `$composer`, 6, 2)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    /**
     * lambda-5 through lambda-9 have identical bodies that call SectionContent, but each is its
     * own instance with its own key. Reusing one of them in another slot would give that slot the
     * other's key.
     */
    val `lambda-5`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        881192551,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 11) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(881192551, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-5.<anonymous> (DashboardScreen.kt:277)")
                }
                // A changed value of 0 hands the recomposition decision to SectionContent itself.
                DashboardSections.SectionContent(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    val `lambda-6`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -981812962,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 11) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-981812962, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-6.<anonymous> (DashboardScreen.kt:287)")
                }
                DashboardSections.SectionContent(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    val `lambda-7`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1227311519,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 11) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(1227311519, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-7.<anonymous> (DashboardScreen.kt:298)")
                }
                DashboardSections.SectionContent(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    val `lambda-8`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -858531296,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 11) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-858531296, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-8.<anonymous> (DashboardScreen.kt:311)")
                }
                DashboardSections.SectionContent(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    val `lambda-9`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -735249630,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 11) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-735249630, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-9.<anonymous> (DashboardScreen.kt:327)")
                }
                DashboardSections.SectionContent(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    /**
     * Makes the same LastTransactionsLoading call as lambda-3, but it takes only a composer and
     * changed bits, with no scope argument.
     */
    val `lambda-10`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        2057849427,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 11) == 2 && `$composer`.skipping) {
                // The same mask 11 and target 2 as the other no-argument lambdas. For example,
                // $changed = 2 skips only while composer.skipping is true.
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(2057849427, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-10.<anonymous> (DashboardScreen.kt:486)")
                }
                LastTransactionsLoading(0, 0, `$composer`, 0, 3)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
    /**
     * The only lambda that calls SectionContent11 rather than SectionContent, so it renders a
     * different section from lambda-5 through lambda-9.
     */
    val `lambda-11`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1201632059,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 11) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1201632059, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ComposableSingletons\$DashboardScreenKt.lambda-11.<anonymous> (DashboardScreen.kt:516)")
                }
                // Passes 0 as the changed bits, so SectionContent11 makes its own decision about
                // skipping.
                DashboardSections.SectionContent11(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
}

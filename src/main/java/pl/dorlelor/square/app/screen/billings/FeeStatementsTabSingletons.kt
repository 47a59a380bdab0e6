/*
 * Holds the loading placeholders of the fee statements tab as composable lambdas kept in object
 * properties, so each is built once and the same instance is handed out on every composition.
 * Every lambda has the same shape: a test on its change flags decides whether to run the body or
 * skip to the end of its group. The body is wrapped in trace start and end calls while a trace is
 * in progress, and the visible content comes from other loading composables. The column-scoped
 * lambdas nest: `lambda-5` lays out a spacer and two SectionCard blocks whose contents are
 * `lambda-3` and `lambda-4`, read from those properties at the moment it composes.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.dropdown.DropdownChooseOptionLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading

/**
 * Composable lambdas of the fee statements tab, created once and shared.
 */
object FeeStatementsTabSingletons {

    /**
     * Two-argument form with no receiver that draws showSettingsLoading. The body is skipped only
     * when `$changed` masked with 0b1011 equals 0b0010 and the composer reports skipping. For
     * example, `$changed` = 0b0010 masks to 0b0010 and may skip, while `$changed` = 0 masks to 0
     * and always runs the body.
     */
    @Suppress("ObjectPropertyName")
    var `lambda-1`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1791235283, false) { `$composer`: Composer, `$changed`: Int ->
            if (`$changed` and 0b1011 != 0b0010 || !`$composer`.skipping) {
                // Trace events are emitted only while a trace is in progress. The start call
                // carries the same key that was given to composableLambdaInstance, and the
                // traceEventEnd call after the content closes it.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1791235283,
                        `$changed`,
                        -1,
                        "pl.dorlelor.square.app.screen.billings.ComposableSingletons\$FeeStatementsTabKt.lambda-1.<anonymous> (FeeStatementsTab.kt:52)"
                    )
                }
                // The callee composes with this lambda's composer, so its content becomes part of
                // this lambda's group.
                showSettingsLoading(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Reached only when the masked flags match and the composer is skipping; jumping
                // to the group end keeps the content emitted on the previous run unchanged.
                `$composer`.skipToGroupEnd()
            }
        }

    /**
     * Same flag test and tracing as `lambda-1`, but the content is
     * showFeeStatementsSectionLoading.
     */
    @Suppress("ObjectPropertyName")
    var `lambda-2`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1498434358, false) { `$composer`: Composer, `$changed`: Int ->
            if (`$changed` and 0b1011 != 0b0010 || !`$composer`.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1498434358,
                        `$changed`,
                        -1,
                        "pl.dorlelor.square.app.screen.billings.ComposableSingletons\$FeeStatementsTabKt.lambda-2.<anonymous> (FeeStatementsTab.kt:62)"
                    )
                }
                showFeeStatementsSectionLoading(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }

    /**
     * Content for a SectionCard, run with a ColumnScope receiver that the body does not use. The
     * wider mask 0b0001010001 is compared with 0b0000010000. For example, `$changed` =
     * 0b0000010000 matches and skips when the composer is skipping, while `$changed` =
     * 0b0000000001 masks to 0b0000000001 and forces the body to run.
     */
    @Suppress("ObjectPropertyName")
    var `lambda-3`: Function3<ColumnScope, Composer, Int, Any?> =
        composableLambdaInstance(-453498075, false) { `$this$SectionCard`: ColumnScope, `$composer`: Composer, `$changed`: Int ->
            if (`$changed` and 0b0001010001 != 0b0000010000 || !`$composer`.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -453498075,
                        `$changed`,
                        -1,
                        "pl.dorlelor.square.app.screen.billings.ComposableSingletons\$FeeStatementsTabKt.lambda-3.<anonymous> (FeeStatementsTab.kt:190)"
                    )
                }
                // One Modifier reference is shared by all three spacers. Each spacer reads the
                // section spacing from padding again rather than holding it in a local.
                val modifier = Modifier
                Spacer(
                    f1.i(
                        modifier, padding(`$composer`, 0).spacing.section
                    ), `$composer`, 0
                )
                // The order is spacer, list header placeholder, spacer, dropdown placeholder,
                // spacer. This puts the section spacing above, between and below the two
                // placeholders.
                ListHeaderLoading(`$composer`, 0)
                Spacer(
                    f1.i(
                        modifier, padding(`$composer`, 0).spacing.section
                    ), `$composer`, 0
                )
                DropdownChooseOptionLoading(`$composer`, 0)
                Spacer(
                    f1.i(
                        modifier, padding(`$composer`, 0).spacing.section
                    ), `$composer`, 0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }

    /**
     * Section card content that shows only showFeeStatementsLoading and adds no spacers of its
     * own; its skip test is the same as in `lambda-3`.
     */
    @Suppress("ObjectPropertyName")
    var `lambda-4`: Function3<ColumnScope, Composer, Int, Any?> =
        composableLambdaInstance(1545218332, false) { `$this$SectionCard`: ColumnScope, `$composer`: Composer, `$changed`: Int ->
            if (`$changed` and 0b0001010001 != 0b0000010000 || !`$composer`.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1545218332,
                        `$changed`,
                        -1,
                        "pl.dorlelor.square.app.screen.billings.ComposableSingletons\$FeeStatementsTabKt.lambda-4.<anonymous> (FeeStatementsTab.kt:197)"
                    )
                }
                showFeeStatementsLoading(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }

    /**
     * The receiver is named fullColumnSkeleton, but the body does not refer to it.
     */
    @Suppress("ObjectPropertyName")
    var `lambda-5`: Function3<ColumnScope, Composer, Int, Any?> =
        composableLambdaInstance(-624182197, false) { fullColumnSkeleton: ColumnScope, `$composer`: Composer, `$changed`: Int ->
            if (`$changed` and 0b0001010001 != 0b0000010000 || !`$composer`.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -624182197,
                        `$changed`,
                        -1,
                        "pl.dorlelor.square.app.screen.billings.ComposableSingletons\$FeeStatementsTabKt.lambda-5.<anonymous> (FeeStatementsTab.kt:188)"
                    )
                }
                // This leading spacer uses section spacing and separates the first card from
                // whatever precedes it in the column.
                Spacer(
                    f1.i(
                        Modifier, padding(`$composer`, 0).spacing.section
                    ), `$composer`, 0
                )
                // `lambda-3` and `lambda-4` are read from their var properties each time this body
                // runs, not captured when the lambda is created. Assigning another lambda to
                // either property therefore changes what these cards show. The two cards are
                // stacked in this order, with no spacer between them.
                SectionCard(`lambda-3`, `$composer`, 6)
                SectionCard(`lambda-4`, `$composer`, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }

    /**
     * Differs from `lambda-4` only by a section spacer placed before showFeeStatementsLoading. No
     * other lambda in this object refers to it.
     */
    @Suppress("ObjectPropertyName")
    var `lambda-6`: Function3<ColumnScope, Composer, Int, Any?> =
        composableLambdaInstance(142672423, false) { `$this$SectionCard`: ColumnScope, `$composer`: Composer, `$changed`: Int ->
            if (`$changed` and 0b0001010001 != 0b0000010000 || !`$composer`.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        142672423,
                        `$changed`,
                        -1,
                        "pl.dorlelor.square.app.screen.billings.ComposableSingletons\$FeeStatementsTabKt.lambda-6.<anonymous> (FeeStatementsTab.kt:205)"
                    )
                }
                Spacer(
                    f1.i(
                        Modifier, padding(`$composer`, 0).spacing.section
                    ), `$composer`, 0
                )
                showFeeStatementsLoading(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Keeps the spacer and loading content from the previous run when the flags allow
                // skipping.
                `$composer`.skipToGroupEnd()
            }
        }
}

/*
 * Keeps the loading placeholders of the settings tab as composable lambdas in object properties,
 * built once and reused across compositions. Each lambda checks its change flags and then either
 * runs its body, wrapped in trace calls while a trace is in progress, or skips to its group end.
 * `lambda-1` draws settingsLoading directly. `lambda-3` places a section spacer and a SectionCard
 * whose content is `lambda-2`, read from the property at composition time. `lambda-2` stacks
 * header, dropdown and two radio group placeholders, separated by item spacing.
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
import pl.dorlelor.square.ui.widget.list.option.radioGroupLoading

/**
 * Composable lambdas of the settings tab, created once and shared.
 */
object SettingsTabSingletons {

    /**
     * The body is skipped only when `$changed` masked with 0b1011 equals 0b0010 and the composer
     * is skipping. For example, `$changed` = 0b0110 masks to 0b0010 and may skip, while `$changed`
     * = 0b0011 masks to 0b0011 and always runs.
     */
    @Suppress("ObjectPropertyName")
    var `lambda-1`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1017082235, false) { `$composer`: Composer, `$changed`: Int ->
            if (`$changed` and 0b1011 != 0b0010 || !`$composer`.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1017082235,
                        `$changed`,
                        -1,
                        "pl.dorlelor.square.app.screen.billings.ComposableSingletons\$SettingsTabKt.lambda-1.<anonymous> (SettingsTab.kt:36)"
                    )
                }
                // The whole settings placeholder comes from settingsLoading; this lambda adds only
                // the skip test and tracing around it.
                settingsLoading(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                `$composer`.skipToGroupEnd()
            }
        }

    /**
     * Section card content. Unlike the fee statements tab, the gaps here use item spacing rather
     * than section spacing, and the final gap uses bottom spacing.
     */
    @Suppress("ObjectPropertyName")
    var `lambda-2`: Function3<ColumnScope, Composer, Int, Any?> =
        composableLambdaInstance(411620118, false) { `$this$SectionCard`: ColumnScope, `$composer`: Composer, `$changed`: Int ->
            if (`$changed` and 0b0001010001 != 0b0000010000 || !`$composer`.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        411620118,
                        `$changed`,
                        -1,
                        "pl.dorlelor.square.app.screen.billings.ComposableSingletons\$SettingsTabKt.lambda-2.<anonymous> (SettingsTab.kt:140)"
                    )
                }
                // One Modifier reference serves all five spacers, and each spacer reads its
                // spacing from padding again at the point it is drawn.
                val modifier = Modifier
                Spacer(
                    f1.i(
                        modifier,
                        padding(
                            `$composer`,
                            0
                        ).spacing.item
                    ), `$composer`, 0
                )
                ListHeaderLoading(`$composer`, 0)
                Spacer(
                    f1.i(
                        modifier,
                        padding(
                            `$composer`,
                            0
                        ).spacing.item
                    ), `$composer`, 0
                )
                DropdownChooseOptionLoading(`$composer`, 0)
                Spacer(
                    f1.i(
                        modifier,
                        padding(
                            `$composer`,
                            0
                        ).spacing.item
                    ), `$composer`, 0
                )
                // The two radio group placeholders differ only in their first argument: 2 here and
                // 3 in the next call. All their other arguments are the same.
                radioGroupLoading(2, false, `$composer`, 6, 2)
                Spacer(
                    f1.i(
                        modifier,
                        padding(
                            `$composer`,
                            0
                        ).spacing.item
                    ), `$composer`, 0
                )
                radioGroupLoading(3, false, `$composer`, 6, 2)
                // The closing spacer takes the bottom spacing, so the card ends with a different
                // gap from the ones between its placeholders.
                Spacer(
                    f1.i(
                        modifier,
                        padding(
                            `$composer`,
                            0
                        ).spacing.bottom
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
     * Full-column placeholder for the settings tab. The receiver named fullColumnSkeleton is not
     * used in the body, and the skip test follows the same mask as `lambda-2`.
     */
    @Suppress("ObjectPropertyName")
    var `lambda-3`: Function3<ColumnScope, Composer, Int, Any?> =
        composableLambdaInstance(-1624211012, false) { fullColumnSkeleton: ColumnScope, `$composer`: Composer, `$changed`: Int ->
            if (`$changed` and 0b0001010001 != 0b0000010000 || !`$composer`.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1624211012,
                        `$changed`,
                        -1,
                        "pl.dorlelor.square.app.screen.billings.ComposableSingletons\$SettingsTabKt.lambda-3.<anonymous> (SettingsTab.kt:138)"
                    )
                }
                Spacer(
                    f1.i(
                        Modifier, padding(`$composer`, 0).spacing.section
                    ), `$composer`, 0
                )
                // `lambda-2` is read from its var when this body composes, so reassigning that
                // property changes the card's content. The spacer above uses section spacing,
                // which sets the card apart from what precedes it in the column.
                SectionCard(`lambda-2`, `$composer`, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Leaves the spacer and card from the previous run in place while the flags allow
                // skipping.
                `$composer`.skipToGroupEnd()
            }
        }
}

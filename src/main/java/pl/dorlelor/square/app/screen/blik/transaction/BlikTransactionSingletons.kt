/*
 * Holds reusable composable lambdas for the BLIK transaction screen: a header (lambda1) and a
 * loading skeleton built from the others. lambda3 places lambda2's placeholder rows inside a
 * SectionCard. lambda5 builds a ScreenComponent whose bottom component is lambda4's loading
 * button. Every lambda follows the same order: check whether it can skip, start a trace if one is
 * running, draw its content, then end the trace. The fields are var, and lambda3 and lambda5 read
 * lambda2 and lambda4 only when their bodies run, so reassigning a field changes whatever nests
 * it.
 */
package pl.dorlelor.square.app.screen.blik.transaction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionThinLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

// Composable lambdas of the BLIK transaction screen, kept as shared instances.
object BlikTransactionSingletons {
    /**
     * lambda1 receives only the composer and changed flags, and its only content is
     * BlueMediaScreenHeader.
     */
    var lambda1: ComposableLambda =
        composableLambdaInstance(-1707743812, false) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                // When the masked changed flags report no new input and the composer is skipping,
                // the group is closed at once, so neither the content nor the tracing runs.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            // A trace is started only while tracing is in progress. The matching traceEventEnd
            // below has the same guard, which keeps start and end paired. The key is the same one
            // passed to composableLambdaInstance.
            if (isTraceInProgress()) {
                traceEventStart(-1707743812, changed, -1, "pl.dorlelor.square.app.screen.blik.transaction.ComposableSingletons\$BlikTransactionScreenKt.lambda-1.<anonymous> (BlikTransactionScreen.kt:116)")
            }
            BlueMediaScreenHeader()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    /**
     * lambda2 ignores its ColumnScope. It stacks six placeholder rows in this order: thin, loading
     * row, thin, bold, thin, thin. There is space12 padding at the top and bottom and space8
     * padding between rows, seven spacers in all.
     */
    var lambda2: ComposableLambda =
        composableLambdaInstance(-570774763, false) { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                // This uses the same skip rule as lambda1, with a different mask and expected
                // value because this lambda takes an extra scope argument.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(-570774763, changed, -1, "pl.dorlelor.square.app.screen.blik.transaction.ComposableSingletons\$BlikTransactionScreenKt.lambda-2.<anonymous> (BlikTransactionScreen.kt:292)")
            }
            // Padding sizes are read from appTheme() each time the body runs, so a theme change
            // alters the gaps.
            Spacer(modifier = Modifier.size(appTheme().padding.space12))
            ListRowDescriptionThinLoading()
            Spacer(modifier = Modifier.size(appTheme().padding.space8))
            showLoadingRow()
            Spacer(modifier = Modifier.size(appTheme().padding.space8))
            ListRowDescriptionThinLoading()
            Spacer(modifier = Modifier.size(appTheme().padding.space8))
            ListRowDescriptionBoldLoading()
            Spacer(modifier = Modifier.size(appTheme().padding.space8))
            ListRowDescriptionThinLoading()
            Spacer(modifier = Modifier.size(appTheme().padding.space8))
            ListRowDescriptionThinLoading()
            Spacer(modifier = Modifier.size(appTheme().padding.space12))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    /**
     * lambda3 lays out a top-aligned, start-aligned Column that holds lambda2 inside a
     * SectionCard, with space8 padding above and below it.
     */
    var lambda3: ComposableLambda =
        composableLambdaInstance(-251538875, false) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(-251538875, changed, -1, "pl.dorlelor.square.app.screen.blik.transaction.ComposableSingletons\$BlikTransactionScreenKt.lambda-3.<anonymous> (BlikTransactionScreen.kt:289)")
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.size(appTheme().padding.space8))
                // lambda2 is read when this body runs, not when lambda3 is created. Reassigning
                // lambda2 therefore changes what this card shows.
                SectionCard(lambda2)
                Spacer(modifier = Modifier.size(appTheme().padding.space8))
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    /**
     * lambda4 ignores its first parameter and draws a full-width loading button followed by
     * space12 spacing.
     */
    var lambda4: ComposableLambda =
        composableLambdaInstance(-2117848718, false) { _: j, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(-2117848718, changed, -1, "pl.dorlelor.square.app.screen.blik.transaction.ComposableSingletons\$BlikTransactionScreenKt.lambda-4.<anonymous> (BlikTransactionScreen.kt:311)")
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                FullWidthButtonLoading()
                Spacer(modifier = Modifier.size(appTheme().padding.space12))
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    var lambda5: ComposableLambda =
        composableLambdaInstance(-58607674, false) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(-58607674, changed, -1, "pl.dorlelor.square.app.screen.blik.transaction.ComposableSingletons\$BlikTransactionScreenKt.lambda-5.<anonymous> (BlikTransactionScreen.kt:310)")
            }
            // Only bottomComponent is passed to ScreenComponent. It is bound to the current
            // lambda4 each time this body runs.
            ScreenComponent(
                bottomComponent = lambda4,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
}

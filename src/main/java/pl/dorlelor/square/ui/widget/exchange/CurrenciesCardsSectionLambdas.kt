package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.card.account.CardRowLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaders

// Loading placeholder of the currencies cards section: a header and three card rows.
object CurrenciesCardsSectionLambdas {
    /**
     * Same shape as the account section, but with a plain header and card rows instead of account
     * rows.
     */
    val lambda1: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        1272393366,
        false
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1272393366,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.exchange.ComposableSingletons\$Currencies_cards_sectionKt.lambda-1.<anonymous> (currencies_cards_section.kt:59)"
                )
            }
            Spacer(
                f1.i(
                    Modifier,
                    getPadding(composer, 0).vertical.medium
                ),
                composer,
                0
            )
            ListHeaders.ListHeaderLoading(composer, 0)
            Spacer(
                f1.i(
                    Modifier,
                    getPadding(composer, 0).vertical.medium
                ),
                composer,
                0
            )
            // Three iterations give three separators and three card rows. The first separator sits
            // between the header spacer and the first row.
            for (index in 0 until 3) {
                Separators.StartingLeft(
                    0.dp,
                    composer,
                    48,
                    1
                )
                CardRowLoading(composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

package pl.dorlelor.square.ui.widget.history

import androidx.compose.runtime.Composable
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.widget.list.ListEmptyState

/**
 * Composable lambda singletons used by history.kt.
 */
object HistoryComposables {
    val historyLambda1: @Composable () -> Unit = {
        HistoryEmpty()
    }

    val historyLambda2: @Composable () -> Unit = {
        HistoryEmpty()
    }

    // Unlike the first two lambdas, this one emits nothing.
    val historyLambda3: @Composable () -> Unit = {}
}

/** The history's empty state: the text that no transactions have been made yet. */
@Composable
internal fun HistoryEmpty() = ListEmptyState(Translations.TransactionHistoryTranslations.home.emptyHistory())

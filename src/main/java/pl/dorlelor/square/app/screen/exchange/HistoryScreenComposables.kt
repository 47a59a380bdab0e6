package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.ui.screen.exchange.HistoryCardLoading
import pl.dorlelor.square.ui.screen.exchange.HistoryScreenLoading

// Cached composable lambdas used by the history screen.
object HistoryScreenComposables {
  /**
   * Both lambdas take no arguments, so only the composer and flags reach them.
   */
  val loadingScreen: Function2<Composer, Int, Any?> =
    composableLambdaInstance(743380522, false, HistoryScreenLambda1)

  val loadingCard: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-259021168, false, HistoryScreenLambda2)

  // The same two loaders as ordinary composable lambdas, under the names the screen reads.
  val screenPlaceholder: @Composable () -> Unit = { HistoryScreenLoading() }

  val listPlaceholder: @Composable () -> Unit = { HistoryCardLoading() }
}

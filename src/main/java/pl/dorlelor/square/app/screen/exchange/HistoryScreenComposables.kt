package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas used by the history screen.
object HistoryScreenComposables {
  /**
   * Both lambdas take no arguments, so only the composer and flags reach them.
   */
  val loadingScreen: Function2<Composer, Int, Any?> =
    composableLambdaInstance(743380522, false, HistoryScreenLambda1)

  val loadingCard: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-259021168, false, HistoryScreenLambda2)
}

package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda used by the orders screen.
object OrdersScreenComposables {
  /**
   * The key 1572983910 is the same one OrdersScreenLambda1 passes to traceEventStart.
   */
  val loadingList: Function2<Composer, Int, Any?> =
    composableLambdaInstance(1572983910, false, OrdersScreenLambda1)
}

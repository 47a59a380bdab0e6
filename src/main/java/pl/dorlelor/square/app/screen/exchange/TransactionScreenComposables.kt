package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda used by the transaction screen.
object TransactionScreenComposables {
  /**
   * The key 637687302 is the same one TransactionScreenLambda1 passes to traceEventStart.
   */
  val loadingForm: Function2<Composer, Int, Any?> =
    composableLambdaInstance(637687302, false, TransactionScreenLambda1)
}

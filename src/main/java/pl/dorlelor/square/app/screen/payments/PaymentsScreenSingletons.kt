package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each key here is repeated as the trace key inside its lambda, so keep the two equal when either
 * changes.
 */
internal object PaymentsScreenSingletons {
  val lambda1 = composableLambdaInstance(
    -979162377,
    false,
    Lambda1,
  )
  val lambda2 = composableLambdaInstance(
    2013413730,
    false,
    Lambda2,
  )
  val lambda3 = composableLambdaInstance(
    -388375477,
    false,
    Lambda3,
  )
  val lambda4 = composableLambdaInstance(
    -662933761,
    false,
    Lambda4,
  )
  val lambda5 = composableLambdaInstance(
    1204351666,
    false,
    Lambda5,
  )
  val lambda6 = composableLambdaInstance(
    1220143561,
    false,
    Lambda6,
  )
}

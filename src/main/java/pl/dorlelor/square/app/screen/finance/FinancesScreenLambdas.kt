package pl.dorlelor.square.app.screen.finance

/**
 * Composable lambda instances used by the finances screen.
 */
object FinancesScreenLambdas {
    /**
     * Key -1023977491 reappears as the first argument of n.P in FinancesScreenLambda1.
     */
    val financesLambda1: Function2<*, *, *> =
        androidx.compose.runtime.internal.composableLambdaInstance(-1023977491, false, FinancesScreenLambda1)
}

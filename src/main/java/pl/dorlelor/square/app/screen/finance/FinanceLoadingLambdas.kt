/*
 * Holds the five content lambdas as properties created once, when the object is first accessed.
 * Each comes from androidx.compose.runtime.internal.c.c with a number, false and one
 * FinanceLoadingLambda object. Each number equals the first argument of the n.P call inside the
 * wrapped object, so a change to one needs the same change to the other.
 */
package pl.dorlelor.square.app.screen.finance

/**
 * Composable lambda instances used by the finance loading skeletons.
 */
object FinanceLoadingLambdas {
    /**
     * loadingLambda1 and loadingLambda2 are the ScreenComponent contents used by loadingLambda3,
     * and loadingLambda4 is used by pagerLoading.
     */
    val loadingLambda1: Function3<*, *, *, *> =
        androidx.compose.runtime.internal.c.c(1530876843, false, FinanceLoadingLambda1)

    val loadingLambda2: Function3<*, *, *, *> =
        androidx.compose.runtime.internal.c.c(-1723842924, false, FinanceLoadingLambda2)

    val loadingLambda3: Function3<*, *, *, *> =
        androidx.compose.runtime.internal.c.c(519964119, false, FinanceLoadingLambda3)

    val loadingLambda4: Function3<*, *, *, *> =
        androidx.compose.runtime.internal.c.c(-1195573659, false, FinanceLoadingLambda4)

    /**
     * loadingLambda5 is typed Function2 because FinanceLoadingLambda5 takes only composer and
     * changed; the other four wrap three-argument objects.
     */
    val loadingLambda5: Function2<*, *, *> =
        androidx.compose.runtime.internal.c.c(801932603, false, FinanceLoadingLambda5)
}

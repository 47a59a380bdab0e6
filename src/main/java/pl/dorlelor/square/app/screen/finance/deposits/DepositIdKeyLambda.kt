/*
 * Builds a pager page's render stack name as "deposit_" followed by the page's toString value.
 */
package pl.dorlelor.square.app.screen.finance.deposits

import pl.dorlelor.square.app.widget.PagerState

internal object DepositIdKeyLambda : Function1<PagerState.Page, String> {
    override fun invoke(page: PagerState.Page): String {
        return StringBuilder()
            .append("deposit_")
            .append(page)
            .toString()
    }
}

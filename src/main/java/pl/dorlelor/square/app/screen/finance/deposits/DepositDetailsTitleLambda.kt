/*
 * Supplies the navigation name for a deposit details page from NavRoutes.depositRoute; it is
 * passed as navNameFactory in navigateToDepositList.
 */
package pl.dorlelor.square.app.screen.finance.deposits

import pl.dorlelor.square.app.feature.deposit.presentation.details.DepositDetailsScreen
import pl.dorlelor.square.app.nav.NavRoutes

internal object DepositDetailsTitleLambda : Function1<DepositDetailsScreen, String> {
    override fun invoke(screen: DepositDetailsScreen): String {
        return NavRoutes.depositRoute("")
    }
}

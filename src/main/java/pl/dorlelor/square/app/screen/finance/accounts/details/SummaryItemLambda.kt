/*
 * Opens the summary screen for a tapped company item: the account view's createSummary receives
 * the item's company proxy, and its result goes to navigateToSummary.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.ui.nav.RenderContext

internal class SummaryItemLambda(private val context: RenderContext, private val presentation: AccountView) : (AccountScreenModel.CompanyListSection.CompanyItem) -> Unit {
    override fun invoke(it: AccountScreenModel.CompanyListSection.CompanyItem) {
        context.navigateToSummary(presentation.createSummary(it.companyProxy))
    }
}

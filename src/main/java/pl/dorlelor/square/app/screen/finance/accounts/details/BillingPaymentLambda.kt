/*
 * Opens the billings route for the captured account when a placeholder item is clicked; the
 * clicked item itself is not read.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.screen.billings.addBillingsRoute
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.ui.nav.RenderContext

internal class BillingPaymentLambda(private val context: RenderContext, private val account: Account) : (IdentifiablePlaceholder) -> Unit {
    override fun invoke(it: IdentifiablePlaceholder) {

        // The context's session gets a purchase selection preselecting this account, and that
        // result is what the billings route receives.
        context.addBillingsRoute(context.getSession().withPurchaseSelection(PurchaseSelection.PreselectedProduct(account)))

    }
}

/*
 * Stores what accountDetailsContent needs and replays the call when invoked with a composer, so a
 * caller can hold the call as a plain function value.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.ui.nav.RenderContext

internal class AccountDetailsContentCopy(private val r: RenderContext, private val av: AccountView, private val amount: AccountScreenModel.AmountSection, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The force value passed in is unused; only the captured flags, ORed with 1, reach
        // updateChangedFlags.
        accountDetailsContent(r, av, amount, composer, updateChangedFlags(changed or 1))
    }
}

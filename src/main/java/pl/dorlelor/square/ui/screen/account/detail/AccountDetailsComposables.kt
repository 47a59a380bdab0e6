/*
 * Holds one composable lambda that draws the loading layout for the account details screen. Inside
 * a padded column it stacks loading versions of the header, balance, account number row, transfer
 * buttons and four list rows. After a separator it draws one more padded list-row loading item.
 * All spacing comes from getPadding().dimens.
 */
package pl.dorlelor.square.ui.screen.account.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators

object AccountDetailsComposables {
    val accountDetailsLambda: @Composable () -> Unit = {
        Column {
            Column(
                modifier = Modifier.padding(getPadding().dimens.contentPadding)
            ) {
                showAccountDetailHeaderLoading()
                // The header-to-balance gap uses itemSpacing, while the balance, account number
                // and transfer rows are separated by contentPadding instead.
                Spacer(Modifier.height(getPadding().dimens.itemSpacing))
                showAccountBalanceLoading()
                Spacer(Modifier.height(getPadding().dimens.contentPadding))
                showAccountNumberRowLoading()
                Spacer(Modifier.height(getPadding().dimens.contentPadding))
                showTransferButtonsRowLoading()
                Spacer(Modifier.height(getPadding().dimens.itemSpacing))
                ListRowSectionLoading()
                Spacer(Modifier.height(getPadding().dimens.itemSpacing))
                ListRowSectionLoading()
                Spacer(Modifier.height(getPadding().dimens.itemSpacing))
                ListRowSectionLoading()
                Spacer(Modifier.height(getPadding().dimens.itemSpacing))
                ListRowSectionLoading()
            }
            Separators.StartingLeft()
            // The Box padding keeps this last row aligned with the padded column above, because
            // the separator sits outside that padding.
            Box(
                Modifier.padding(getPadding().dimens.contentPadding)
            ) {
                ListRowSectionLoading()
            }
        }
    }
}

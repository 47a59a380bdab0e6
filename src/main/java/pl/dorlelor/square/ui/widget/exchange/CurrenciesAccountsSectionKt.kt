/*
 * Renders the accounts part of a currency exchange screen inside a section card: a header with an
 * optional action, then either one list option per account, each preceded by a separator, or an
 * empty-state label. Clicks flow back through the wrapper: the header action and each account's
 * button report an id to onItemChanged, while tapping an account passes the account itself to
 * onItemSelected. A separate loading variant shows one account placeholder.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.ContentBlock
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.ListOptionAccount
import pl.dorlelor.square.ui.widget.list.option.ListOptionAccountLoading

@Composable
fun CurrenciesAccountsSection(
    modelWrapper: CurrencyExchangeCurrencyAccountWrapper
) {
    SectionCard {
        Header(modelWrapper = modelWrapper)
        Accounts(modelWrapper = modelWrapper)
    }
}

@Composable
private fun Header(modelWrapper: CurrencyExchangeCurrencyAccountWrapper) {
    val model = modelWrapper.model
    // The header click does nothing when the action or its id is null.
    ListHeader(
        text = model.accountsSectionHeader,
        action = model.accountsAction,
        onClick = { model.accountsAction?.id?.let { modelWrapper.onItemChanged(it) } }
    )
    // With an action but no accounts, a separator and a regular vertical gap go between the header
    // and the empty-state label.
    if (model.accountsAction != null && model.accounts.isEmpty()) {
        Separators.StartingLeft()
        Spacer(
            modifier = Modifier
                .height(getPadding().vertical.regular)
        )
    }
}


@Composable
private fun Accounts(modelWrapper: CurrencyExchangeCurrencyAccountWrapper) {
    val model = modelWrapper.model
    if (model.accounts.isNotEmpty()) {
        model.accounts.forEach {
            Separators.StartingLeft()
            // Each account must be a ContentBlock, and a button click requires a non-null button;
            // otherwise the cast or the !! throws.
            ListOptionAccount(
                model = it as ContentBlock,
                onClick = { modelWrapper.onItemSelected(it) },
                onButtonClick = { modelWrapper.onItemChanged(it.button!!.id) }
            )
        }
    } else {
        // Padded at the sides and bottom only, so it follows the header without an added top gap.
        SegmentedText(
            text = model.accountsEmptyLabel,
            modifier = Modifier
                .padding(
                    start = getPadding().horizontal.regular,
                    end = getPadding().horizontal.regular,
                    bottom = getPadding().vertical.regular
                ),
            style = AppTheme.typography.bodyMD
        )
    }
}

@Composable
fun CurrenciesAccountsSectionLoading() {
    SectionCard {
        Separators.StartingLeft()
        ListOptionAccountLoading()
    }
}

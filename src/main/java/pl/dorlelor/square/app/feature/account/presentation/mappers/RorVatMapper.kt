/*
 * Builds the related-accounts section shown for a ROR_VAT account, listing each related account as
 * a clickable status card. map checks the type and rejects a null or empty list. buildItems turns
 * each account into a card with its title, masked number and available balance.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountAction
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.lib.translations.Translations

internal object RorVatMapper {

    fun map(input: AccountDetails): AccountScreenModel.AccountsSection? {
        // Only ROR_VAT accounts get this list.
        if (input.type != Account.Type.ROR_VAT) return null

        // A null or empty related list yields null rather than an empty section.
        return input.relatedAccounts
            ?.takeIf { it.isNotEmpty() }
            ?.let { relatedAccounts ->
                AccountScreenModel.AccountsSection(
                    title = Translations.AccountTranslations.current().relatedAccounts().title(),
                    accounts = buildItems(relatedAccounts)
                )
            }
    }

    private fun buildItems(relatedAccounts: List<Account>): List<StatusCard> {
        // The section title text is read once and used only as the source of each card's test tag,
        // indexed by the card's position.
        val stringTemplate: RichText = Translations.AccountTranslations.current().relatedAccounts().title()
        // Each card's action is ShowAccountDetail with that account's number, which the StatusCard
        // wrapper below passes on as the card's id.
        return relatedAccounts.mapIndexed { index, item ->
            StatusCard(
                action = AccountAction.ShowAccountDetail(item.accountNumber),
                title = item.title.toPlainText(),
                accountNumber = MaskedAccountMapper.maskNumber(item.accountNumber).toPlainText(),
                amount = MoneyOptionsMapper.toLabel(item.availableBalance),
                testTag = stringTemplate.withIndex(index).testTag
            )
        }
    }
}

/** A related account's card: the action a click hands on is its id, the masked number its description. */
private fun StatusCard(
    action: AccountAction.ShowAccountDetail,
    title: RichText,
    accountNumber: RichText,
    amount: RichText?,
    testTag: String,
) = StatusCard(id = action, title = title, description = accountNumber, amount = amount, testTag = testTag)

/*
 * Builds the optional related-account section of the account screen from AccountDetails, or
 * returns null when the account does not qualify. map applies three guards in order. It then fills
 * a fixed list of four label-value rows from the single related account. The private extensions
 * pick the title, type label, value text and button by account type, and every text is read from
 * the current account translations when map runs.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountAction
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

internal object AccountInfoMapper {

    fun map(input: AccountDetails): AccountScreenModel.ValuesSection? {
        // A ROR_VAT account gets no section here, whatever its related accounts are.
        if (input.type == Account.Type.ROR_VAT) return null

        // A null list, an empty list or a list of two or more accounts all end in null; only a
        // list of exactly one account goes on.
        val relatedAccount = input.relatedAccounts
            ?.takeIf { it.size == 1 }
            ?.first() ?: return null

        // The section is kept when the single related account is ROR_VAT or the account itself is
        // IKE. For example, an IKE account passes with a related account of any type, while a
        // non-IKE account whose partner is not ROR_VAT is dropped.
        if (relatedAccount.type != Account.Type.ROR_VAT && input.type != Account.Type.IKE) return null

        // Rows come in this fixed order: type label with the partner's name, formatted account
        // number, available balance, balance.
        return AccountScreenModel.ValuesSection(
            title = input.buildTitle(),
            button = relatedAccount.buildAction(),
            values = listOf(
                AccountNumberModel(
                    title = input.buildTypeLabel(),
                    value = relatedAccount.buildValue(),
                ),
                AccountNumberModel(
                    title = Translations.AccountTranslations.current().accountNumber(),
                    value = AccountNumberFormatter.formatNumber(relatedAccount.accountNumber).toPlainText(),
                ),
                AccountNumberModel(
                    title = Translations.AccountTranslations.current().availableBalance(),
                    value = MoneyOptionsMapper.toLabel(relatedAccount.availableBalance),
                ),
                AccountNumberModel(
                    title = Translations.AccountTranslations.current().balance(),
                    value = MoneyOptionsMapper.toLabel(relatedAccount.balance),
                ),
            ),
        )
    }

    /**
     * IKE_S partners get no button; every other type gets one whose action is ShowAccountDetail
     * with the partner's account number.
     */
    private fun Account.buildAction(): TextAction? = when (type) {
        Account.Type.IKE_S -> null
        else -> TextAction(
            text = Translations.AccountTranslations.current().relatedAccount().showDetails(),
            action = AccountAction.ShowAccountDetail(accountNumber),
        )
    }

    /**
     * The IKE title depends only on the type of the account being shown, not on the partner's
     * type.
     */
    private fun AccountDetails.buildTitle(): RichText = if (type == Account.Type.IKE) {
        Translations.AccountTranslations.current().relatedAccount().ikeTitle()
    } else {
        Translations.AccountTranslations.current().relatedAccount().title()
    }

    private fun AccountDetails.buildTypeLabel(): RichText {
        return if (type == Account.Type.IKE) {
            Translations.AccountTranslations.current().relatedAccount().ikeTypeLabel()
        } else {
            Translations.AccountTranslations.current().relatedAccount().typeLabel()
        }
    }

    /**
     * For an IKE_S partner the name row shows the fixed ikeSAccountName text instead of the
     * account's own title.
     */
    private fun Account.buildValue(): RichText {
        return when (type) {
            Account.Type.IKE_S -> Translations.AccountTranslations.current().relatedAccount().ikeSAccountName()
            else -> title.toPlainText()
        }
    }
}

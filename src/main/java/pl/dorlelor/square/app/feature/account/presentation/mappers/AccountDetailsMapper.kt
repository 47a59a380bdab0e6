package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.common.domain.Role
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.common.util.toTaggedText
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.product.presentation.ProductEntityAction
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.inputField
import pl.dorlelor.square.app.feature.account.presentation.ValuesSection
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the account information block. The order of add calls in buildRows is the order the rows
 * are shown in.
 */
object AccountDetailsMapper {

    // Adds the balance row only when a non-zero amount is present.
    private fun addBalance(rows: MutableList<in MultiTitleRow>, balance: Optional<Money>) {
        if (balance == Optional.Absent || balance !is Optional.Present) return

        val value = balance.value
        // A Present wrapper can still carry null, and then no row is added.
        if (value == null) return

        // Negative balances still get a row; only an exact zero hides it.
        if (!value.amount.isZero()) {
            rows.add(
                MultiTitleRow(
                    title = Translations.Features.account.balance,
                    value = MoneyOptionsMapper.toLabel(
                        value,
                        negativeSuffix = true,
                    )
                )
            )
        }
    }

    /**
     * For example, name "Main" and type "Savings" give "Main, Savings".
     */
    private fun accountTitle(details: AccountDetails): String = buildString {
        append(details.name)
        append(", ")
        append(details.typeName)
    }

    private fun buildRows(details: AccountDetails) = buildList {
        add(
            MultiTitleRow(
                title = Translations.Features.account.name,
                value = accountTitle(details)
            )
        )

        details.interestRate?.let {
            add(
                MultiTitleRow(
                    title = Translations.Features.account.interestRate,
                    value = PercentageMapper2.formatDouble(it.rate)
                )
            )
        }

        addBalance(this, details.balance)

        // The owners and count rows come together or not at all. An empty non-null list still adds
        // an empty owners row and the count "0".
        details.owners?.let { owners ->
            add(
                MultiTitleRow(
                    title = Translations.Features.account.owners,
                    value = owners.joinToString(",\n").toPlainText()
                )
            )

            add(
                MultiTitleRow(
                    title = Translations.Features.account.ownerCount,
                    value = owners.size.toString().toPlainText()
                )
            )
        }

        val codeLabel = Translations.common.code
        add(
            MultiTitleRow(
                title = (codeLabel.text + " BIC/SWIFT").toTaggedText(codeLabel.tag),
                value = details.bank.bic
            )
        )

        // Only company accounts list roles, and only USER-type ones. takeIf turns an empty result
        // into null so no empty row is added.
        if (details.isCompanyAccount) {
            val roleRows = details.roles
                .filter { it.type == Role.Type.USER }
                .takeIf { it.isNotEmpty() }
            if (roleRows != null) {
                val roleLabels = roleRows.joinToString(", ", transform = RoleNameMapper)
                add(
                    MultiTitleRow(
                        title = Translations.Features.account.userRoles,
                        value = roleLabels,
                    )
                )
            }
        }

        add(
            MultiTitleRow(
                title = Translations.Features.account.openingDate,
                value = formatDayMonthYear(details.openingDate)
            )
        )

        // The extra info row is optional and always placed last.
        AccountInfoRowMapper.buildTitle(details)?.let { add(it) }
    }

    fun toViewModel(input: AccountDetails): AccountScreenModel.AccountInformation {
        return AccountScreenModel.AccountInformation(
            title = Translations.Features.account.information,
            section = ValuesSection(
                name = inputField(
                    input.customName.toPlainText(),
                    Translations.Features.account.nameLabel,
                ),
                value = createReadOnlyValue(
                    TextAction(
                        title = Translations.common.edit,
                        action = ProductEntityAction.Edit,
                    )
                ),
                leftAction = TextAction(
                    title = Translations.common.save,
                    action = ProductEntityAction.Save,
                ),
                rightAction = TextAction(
                    title = Translations.common.cancel,
                    action = ProductEntityAction.Cancel,
                )
            ),
            list = buildRows(input)
        )
    }
}

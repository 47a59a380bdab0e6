/*
 * Turns one AccountDetails into the account information section of the account screen. That
 * section has two parts: an editable name field with edit, save and cancel actions, and a list of
 * title and description rows. toViewModel builds the name editor and calls buildRows. buildRows
 * appends rows in a fixed order: name and type, interest rate, balance, owners and their count,
 * the BIC/SWIFT code, user roles, opening date and active executions. The interest rate, balance,
 * user roles and executions rows are skipped when their data is null, zero or empty. The private
 * helpers at the end map the row and editor names used here onto the widget types and domain
 * members.
 */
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
import pl.dorlelor.square.app.feature.product.presentation.ProductEntity as ProductEntityAction
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionIdOption
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no state of its own; toViewModel is its only public entry, and buildRows, addBalance and
 * accountTitle serve it.
 */
object AccountDetailsMapper {

    // Adds the balance row only when a non-zero amount is present.
    private fun addBalance(rows: MutableList<in TitleDescriptionIdOption>, balance: Optional<Money>) {
        // The only caller wraps the balance in Optional.Value, so this guard passes there and the
        // null and zero checks below decide.
        if (balance == Optional.Absent || balance !is Optional.Value) return

        val value = balance.value
        // A null inside the wrapper means no balance is known, so no row is added rather than a
        // zero label.
        if (value == null) return

        // Zero balances are left out: 0.00 gives no row, while positive and negative amounts both
        // get a row formatted by MoneyOptionsMapper.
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
     * Joins the account name and its type name with a comma, e.g. name "Personal" and type name
     * "Savings" give "Personal, Savings".
     */
    private fun accountTitle(details: AccountDetails): String = buildString {
        append(details.name)
        append(", ")
        append(details.typeName)
    }

    /**
     * Rows are appended in display order; the name, owners, owner count, code and opening date
     * rows are added for every account, the others only when their data applies.
     */
    private fun buildRows(details: AccountDetails) = buildList {
        add(
            MultiTitleRow(
                title = Translations.Features.account.name,
                value = accountTitle(details)
            )
        )

        // Interest row only when the account has an interest rate, formatted as a percentage by
        // PercentageMapper2.
        details.interestRate?.let {
            add(
                MultiTitleRow(
                    title = Translations.Features.account.interestRate,
                    value = PercentageMapper2.formatDouble(it.rate)
                )
            )
        }

        // Wrapping in Optional.Value passes addBalance's absence checks, so only a null or zero
        // balance drops the row.
        addBalance(this, Optional.Value(details.balance))

        // owners is built by filtering roles, so it is never null and this block always runs; with
        // no OWNER or COOWNER roles the names row is empty and the count row reads "0". Names go
        // one per line, e.g. owners A and B give "A,\nB" and a count of "2".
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

        // The code row's title is the common code label's text followed by " BIC/SWIFT", keeping
        // that label's tag; its value is the bank's BIC or SWIFT code.
        val codeLabel = Translations.common.code
        add(
            MultiTitleRow(
                title = (codeLabel.text + " BIC/SWIFT").toTaggedText(codeLabel.tag),
                value = details.bank.bic
            )
        )

        // User roles are listed only for accounts with a company role.
        if (details.isCompanyAccount) {
            // Only USER roles count; takeIf turns an empty list into null, so no empty row is
            // added.
            val roleRows = details.roles
                .filter { it.type == Role.Type.USER }
                .takeIf { it.isNotEmpty() }
            if (roleRows != null) {
                // RoleNameMapper turns each role into its name, so two users give "name1, name2".
                val roleLabels = roleRows.joinToString(", ", transform = RoleNameMapper)
                add(
                    MultiTitleRow(
                        title = Translations.Features.account.userRoles,
                        value = roleLabels,
                    )
                )
            }
        }

        // Opening date formatted as day, month and year.
        add(
            MultiTitleRow(
                title = Translations.Features.account.openingDate,
                value = formatDayMonthYear(details.openingDate)
            )
        )

        // Active executions row comes last, and only when the account has at least one execution.
        AccountInfoRowMapper.buildTitle(details)?.let { add(it) }
    }

    /**
     * The name editor starts with the user's given name, or empty text when there is none. Edit is
     * held in a read-only value as the edit button, Save is the confirm button and Cancel the
     * cancel button, each carrying a product entity action.
     */
    fun toViewModel(input: AccountDetails): AccountScreenModel.AccountInformation {
        return AccountScreenModel.AccountInformation(
            title = Translations.Features.account.information,
            givenAccountName = ValuesSection(
                name = inputField(
                    input.givenName.orEmpty().toPlainText(),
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
            information = buildRows(input)
        )
    }
}

// The rows, the name editor and the account's values under the names this mapper builds and reads them by.
private fun MultiTitleRow(title: RichText, value: RichText) = TitleDescriptionIdOption(title = title, description = value)
/**
 * Wraps a plain string value as plain rich text before building the row.
 */
private fun MultiTitleRow(title: RichText, value: String) = MultiTitleRow(title, value.toPlainText())
private fun inputField(text: RichText, label: RichText) = TextInputFactory.createDefaulted(text, label)
/**
 * Maps name to the input, value to the edit button, leftAction to the confirm button and
 * rightAction to the cancel button.
 */
private fun ValuesSection(name: TextInputModel, value: StateHolder<*>, leftAction: TextAction, rightAction: TextAction) =
    EditableInputOption(input = name, editButton = value, confirmButton = leftAction, cancelButton = rightAction)
private fun MoneyOptionsMapper.toLabel(input: Money, negativeSuffix: Boolean) = toLabel(input)
private fun Amount.isZero() = isEqualToZero()
private val Bank.bic get() = bicOrSwift
private val AccountDetails.openingDate get() = openDate
/**
 * A company account is one whose details report a company role.
 */
private val AccountDetails.isCompanyAccount get() = hasCompanyRole()

/** The owners and co-owners by name (their roles). */
private val AccountDetails.owners get() = roles.filter { it.type == Role.Type.OWNER || it.type == Role.Type.COOWNER }.map { it.name }

/** The owners' count label (account.details.owner_count); no bundle holds it, the server's texts fill it. */
private val Translations.Features.FeatureAccount.ownerCount
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(Translations.AccountTranslations.current, "owner_count"))

/** The account's active executions (account.details.active_executions), listed only when it has any. */
private object AccountInfoRowMapper {
    // Returns null when executions is null or empty; otherwise one row with each execution on its
    // own line.
    fun buildTitle(details: AccountDetails): TitleDescriptionIdOption? = details.executions?.takeIf { it.isNotEmpty() }?.let {
        MultiTitleRow(Translations.AccountTranslations.current.activeExecutions, it.joinToString(",\n"))
    }
}

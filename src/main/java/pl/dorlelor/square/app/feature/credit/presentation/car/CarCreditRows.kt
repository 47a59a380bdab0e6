/*
 * Maps a car credit's details into the row lists of the credit sections: overdue rows, the
 * repayment proposal and the detail rows. The header, main, balance and summary sections come from
 * the interface's shared builders. The repaymentOnly flag switches the repayment proposal between
 * an installment row and the summary rows, and the given name field is always the second detail
 * row. Car credits add no amount rows and no insurance section. Private top-level helpers at the
 * end map the argument and translation names used here onto the widget constructors and the car
 * credit texts.
 */
package pl.dorlelor.square.app.feature.credit.presentation.car

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.presentation.CreditAction
import pl.dorlelor.square.app.feature.credit.presentation.CreditDetailsMapper
import pl.dorlelor.square.app.feature.credit.presentation.accountSection
import pl.dorlelor.square.app.feature.credit.presentation.accountTitle
import pl.dorlelor.square.app.feature.credit.presentation.foreignCurrencyAccountTitle
import pl.dorlelor.square.app.feature.credit.presentation.overdueAmountTitle
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.credit.presentation.CreditProgressItems
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.lib.translations.credits.CarCredit
import pl.dorlelor.square.lib.translations.credits.CreditsGeneralTranslations

class CarCreditRows(
  private val repaymentOnly: Boolean,
  private val editNameModel: EditableInputOption,
) : CreditDetailsMapper {

  /**
   * isPrepaid returns false in this class, so the result is the installment row followed by the
   * overdue amount row showing the formatted credit sum.
   */
  override fun getOverdueRows(creditDetails: CreditDetails): List<ListItem> {
    return if (isPrepaid(creditDetails)) {
      emptyList()
    } else {
      buildList {
        addInstallmentRow(creditDetails)
        add(
          TitleDescriptionOption(
            title = Translations.CreditsTranslations.credits().overdueAmountTitle(),
            description = MoneyOptionsMapper.format(creditDetails.sum),
          )
        )
      }
    }
  }

  /**
   * Always empty, so car credits contribute no amount rows.
   */
  override fun getAmountRows(
    creditDetails: CreditDetails
  ): List<ListItem> {
    return emptyList()
  }

  /**
   * The payment date row always comes first. With repaymentOnly false, an installment row follows
   * only when an installment is present, and it shows the formatted amount because isAmountHidden
   * returns false here. With repaymentOnly true, the summary rows follow instead.
   */
  override fun MutableList<ListItem>.addRepaymentProposal(creditDetails: CreditDetails) {
    addPaymentDateRow(creditDetails)
    if (!repaymentOnly) {
      creditDetails.installment?.let {
        add(
          MultiTitleRow(
            titleText = Translations.CreditsTranslations.credits().repayment().installmentTitle(),
            subtitle =
                if (isAmountHidden(creditDetails)) {
                        Translations.CreditsTranslations.credits().repayment().hiddenAmount()
                      } else {
                        MoneyOptionsMapper.format(it)
                      },
          )
        )
      }
    } else {
      addSummaryRows(creditDetails)
    }
  }

  /**
   * A prepaid credit shows a dash as its total. Otherwise the row is added only when totalPayments
   * is not null, so a null list adds no row.
   */
  private fun addPaymentsRow(list: MutableList<ListItem>, creditDetails: CreditDetails) {
    if (isPrepaid(creditDetails)) {
      list.add(
        MultiTitleRow(
          titleText = Translations.CreditsTranslations.general().totalPayments().totalPaymentsLabel(),
          subtitle = "-".createPlainText(),
        )
      )
    } else {
      creditDetails.totalPayments?.let { totalPayments ->
        val titleText = Translations.CreditsTranslations.general().totalPayments().totalPaymentsLabel()
        // Amounts are joined with a bold "+" between them
        val spans =
            buildList<RichText.Segment> {
              // Each amount after the first is preceded by a space, a bold plus and a space.
              // Example: two amounts give five segments (amount, space, plus, space, amount), and
              // one amount gives a single segment.
              totalPayments.forEachIndexed { index, amount ->
                if (index > 0) {
                  add(RichText.Segment.Plain(" "))
                  add(RichText.Segment.Bold("+"))
                  add(RichText.Segment.Plain(" "))
                }
                add(MoneyOptionsMapper.format(amount).segment)
              }
            }
        // A single segment is used as it is. Any other count, including zero for an empty
        // totalPayments list, is wrapped in a group.
        val subtitle =
            RichText(if (spans.size == 1) spans[0] else RichText.Segment.Group(spans), "no-tag")
        val totalPaymentsInfo = Translations.CreditsTranslations.general().totalPayments().totalPaymentsInfo()
        // The row's accessory is a clickable message that carries the tooltip heading and text
        // from the car credit translations.
        list.add(
          MultiTitleRow(
            titleText = titleText,
            subtitle = subtitle,
            accessory =
                ClickableMessageModel(
                    title = totalPaymentsInfo.infoHeading(),
                    message = totalPaymentsInfo.infoMessage(),
                ),
          )
        )
      }
    }
  }

  /**
   * Rows are added in a fixed order: header, name field, period rows, and one copyable row per
   * repayment account. Then come the fee, totals, total payments, term, rate, creation date and
   * optional date rows.
   */
  override fun getDetailRows(creditDetails: CreditDetails): List<ListItem> {
    return buildList {
      addHeaderRow()
      add(editNameModel)
      addPeriodRows(creditDetails)
      if (!isPrepaid(creditDetails)) {
        // A null repaymentAccounts list adds no account rows. Copying a row emits
        // ShowAccountNumber with the raw number, while the row itself shows the formatted number.
        creditDetails.repaymentAccounts?.forEach { repaymentAccount ->
          add(
            ListRowCopyableModel(
              copyOutput =
                  CreditAction.ShowAccountNumber(
                      repaymentAccount.accountNumber
                  ),
              row =
                  MultiTitleRow(
                      titleText =
                          if (repaymentAccount.currency != Currency.defaultCurrency()) {
                                // Accounts whose currency differs from the default currency get
                                // the foreign-currency title, and all others get the plain account
                                // title.
                                Translations.CreditsTranslations.credits().accountSection().foreignCurrencyAccountTitle()
                              } else {
                                Translations.CreditsTranslations.credits().accountSection().accountTitle()
                              },
                      subtitle =
                          AccountNumberFormatter.format(repaymentAccount.accountNumber)
                              .createPlainText(),
                  ),
            )
          )
        }
      }
      addFeeRow(creditDetails)
      addTotalRows(creditDetails)
      addPaymentsRow(this, creditDetails)
      addTermRow(creditDetails)
      addRateRow(creditDetails)
      addCreatedDateRow(creditDetails)
      addOptionalDateRow(creditDetails)
    }
  }

  // The interface's sections this mapper takes as they are. CreditDetails holds no prepaid, installments-shown or
  // hidden-amount flag, so none is set (as the unsupported type's mapper).
  override fun getHeaderRows(details: CreditDetails): List<ListItem> = buildHeaderSection(details)

  override fun getMainSection(details: CreditDetails): CreditProgressItems = buildMainSection(details)

  override fun getBalanceRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

  override fun getInsuranceSection(details: CreditDetails): CreditProgressItems? = null

  /**
   * The summary row reuses the balance row builder, so both rows show the same content.
   */
  override fun getSummaryRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

  override fun getHeaderCaption(): ClickableMessageModel = getDefaultCaption()

  override fun isPrepaid(details: CreditDetails): Boolean = false

  override fun isInstallmentsShown(details: CreditDetails): Boolean = false

  override fun isAmountHidden(details: CreditDetails): Boolean = false

  /**
   * Forwards to the interface's summary rows, which take no details.
   */
  private fun MutableList<ListItem>.addSummaryRows(details: CreditDetails) = addSummaryRows()
}

/** The copyable row under the argument names this mapper passes: the action the copy emits and the row shown. */
private fun ListRowCopyableModel(copyOutput: Placeholder, row: MultiTitleRow) = ListRowCopyableModel(accessoryId = copyOutput, description = row)

/** The car credit's total payments texts (car additional_info), under the names the payments row reads them by. */
private fun CreditsGeneralTranslations.totalPayments() = Translations.CreditsTranslations.car.additionalInfo

/**
 * These accessors rename the car translation fields to the label, tooltip, heading and message
 * names that the payments row reads.
 */
private fun CarCredit.CarCreditAdditionalInfo.totalPaymentsLabel() = totalPaymentTitle

private fun CarCredit.CarCreditAdditionalInfo.totalPaymentsInfo() = totalPaymentTooltip

private fun CarCredit.CarCreditAdditionalInfo.CarCreditTotalPaymentTooltip.infoHeading() = title

private fun CarCredit.CarCreditAdditionalInfo.CarCreditTotalPaymentTooltip.infoMessage() = message


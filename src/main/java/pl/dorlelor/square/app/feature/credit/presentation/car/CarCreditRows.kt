package pl.dorlelor.square.app.feature.credit.presentation.car

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.AmountMapper2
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
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Row mapping for car credits. When repaymentOnly is set, the repayment proposal shows summary
 * rows instead of the installment row.
 */
class CarCreditRows(
  private val repaymentOnly: Boolean,
  private val editNameModel: EditableInputOption,
) : CreditDetailsMapper {

  override fun getOverdueRows(creditDetails: CreditDetails): List<ListEntry> {
    // A prepaid credit has nothing overdue, so it gets no rows at all.
    return if (isPrepaid(creditDetails)) {
      emptyList()
    } else {
      buildList {
        addInstallmentRow(creditDetails)
        add(
          TitleDescriptionOption(
            title = Translations.CreditsTranslations.credits().overdueAmountTitle(),
            description = AmountMapper2.format(creditDetails.sum),
          )
        )
      }
    }
  }

  /**
   * Always null, so car credits contribute no amount rows.
   */
  override fun getAmountRows(
    creditDetails: CreditDetails
  ): List<ListEntry>? {
    return null
  }

  override fun MutableList<ListEntry>.addRepaymentProposal(creditDetails: CreditDetails) {
    addPaymentDateRow(creditDetails)
    // The installment row is added only when installment is non-null. A hidden amount shows
    // placeholder text instead of the value.
    if (!repaymentOnly) {
      creditDetails.installment?.let {
        add(
          MultiTitleRow(
            titleText = Translations.CreditsTranslations.credits().repayment().installmentTitle(),
            subtitle =
                if (isAmountHidden(creditDetails)) {
                        Translations.CreditsTranslations.credits().repayment().hiddenAmount()
                      } else {
                        AmountMapper2.format(it)
                      },
          )
        )
      }
    } else {
      addSummaryRows(creditDetails)
    }
  }

  /**
   * A prepaid credit shows "-". Otherwise the row appears only when totalPayments is non-null.
   */
  private fun addPaymentsRow(list: MutableList<ListEntry>, creditDetails: CreditDetails) {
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
            buildList<RichText.Span> {
              totalPayments.forEachIndexed { index, amount ->
                if (index > 0) {
                  add(RichText.Span.Plain(" "))
                  add(RichText.Span.Bold("+"))
                  add(RichText.Span.Plain(" "))
                }
                add(AmountMapper2.format(amount).span)
              }
            }
        // Two amounts give "A + B" with a bold plus. A single amount is used as its own span, and
        // an empty list yields an empty group.
        val subtitle =
            RichText(if (spans.size == 1) spans[0] else RichText.Span.Group(spans), "no-tag")
        val totalPaymentsInfo = Translations.CreditsTranslations.general().totalPayments().totalPaymentsInfo()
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
   * Rows are built in display order. Account rows are left out for prepaid credits.
   */
  override fun getDetailRows(creditDetails: CreditDetails): List<ListEntry> {
    return buildList {
      addHeaderRow()
      add(editNameModel)
      addPeriodRows(creditDetails)
      if (!isPrepaid(creditDetails)) {
        // Adds one copyable row per account, and copying emits ShowAccountNumber. A currency other
        // than the default gets the foreign-currency title.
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
}

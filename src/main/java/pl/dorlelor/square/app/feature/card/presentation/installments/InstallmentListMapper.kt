/*
 * Turns a credit card's transfer data into the model for the installments screen. The public entry
 * point, buildModel, builds the spread option, header and table header from the installments
 * translations. It passes the transfer list to buildTransactionItems and the totals to
 * createSummaryRows. buildTransactionItems keeps only transactions that have installment data and
 * turns each into an InstallmentAccordion: createTransactionHeader and createInstallmentTitle
 * supply its header, and createTransactionRows supplies its body. The mapper keeps no state
 * between calls, so a new instance can be made for each build.
 */
package pl.dorlelor.square.app.feature.card.presentation.installments

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.card.domain.CreditCardTransfers
import pl.dorlelor.square.app.feature.card.domain.InstallmentData
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.ProgressDescriptionModel
import pl.dorlelor.square.app.widget.lists.accordion.AccordionProgressItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.lib.translations.Translations

class InstallmentListMapper {
    /**
     * The progress value is passed through unchanged, and the description is current installment
     * over installment count; for installment 3 of 12, the strings "3" and "12" go to the progress
     * translation.
     */
    private fun createInstallmentTitle(installmentData: InstallmentData): ProgressDescriptionModel =
        ProgressDescriptionModel(
            progress = installmentData.progress,
            progressDescription =
                Translations.CreditCard.installments()
                    .list()
                    .progress(
                        installmentData.currentInstallment.toString(),
                        installmentData.installmentCount.toString(),
                    ),
        )

    /**
     * listOfNotNull drops the name row when the recipient or its name is null, and the date row
     * when the accounting date is null, so a transaction gets between four and six rows. Each
     * title gets index through withIndex.
     */
    private fun createTransactionRows(
        transaction: Transaction.CreditCardTransaction,
        index: Int,
        installmentData: InstallmentData,
    ): List<MultiTitleRow> {
        val list = Translations.CreditCard.installments().list()
        return listOfNotNull(
            // Nazwa transakcji
            transaction.recipient?.name?.let {
                MultiTitleRow(
                    title = list.name().withIndex(index),
                    description = TextNodeFactory.createText(it),
                )
            },
            // Data transakcji
            transaction.accountingDate?.let {
                MultiTitleRow(
                    title = list.date().withIndex(index),
                    description = TextNodeFactory.createText(DateFormats.formatDayMonthYear(it)),
                )
            },
            // Ile rat
            MultiTitleRow(
                title = list.installment().withIndex(index),
                description =
                    list.installmentNumber(
                        installmentData.currentInstallment.toString(),
                        installmentData.installmentCount.toString(),
                    ),
            ),
            // Kwota raty
            MultiTitleRow(
                title = list.amount().withIndex(index),
                description = MoneyOptionsMapper.toLabel(installmentData.installmentAmount),
            ),
            // Całość transakcji
            MultiTitleRow(
                title = list.total().withIndex(index),
                description = MoneyOptionsMapper.toLabel(transaction.amount),
            ),
            // Pozostało
            MultiTitleRow(
                title = list.remaining().withIndex(index),
                description = MoneyOptionsMapper.toLabel(installmentData.remainingAmount),
            ),
        )
    }

    /**
     * A null transaction title becomes an empty text node, so the header always has a title. The
     * amount in the header is the remaining amount, not the transaction total.
     */
    private fun createTransactionHeader(
        transactionTitle: String?,
        installmentData: InstallmentData,
    ): AccordionProgressItem =
        AccordionProgressItem(
            title = transactionTitle?.let { TextNodeFactory.createText(it) }
                ?: TextNodeFactory.createText(""),
            amount = MoneyOptionsMapper.toLabel(installmentData.remainingAmount),
            progressDescriptionModel = createInstallmentTitle(installmentData),
        )

    /**
     * The filter runs before mapIndexed, so indexes count only transactions with installment data.
     * For A (no installment data), B and C, B gets index 0 and C gets index 1. The same filter is
     * what keeps the non-null assertion on installmentData from failing.
     */
    private suspend fun buildTransactionItems(transactions: List<Transaction.CreditCardTransaction>): EmptyStateSection {
        val items =
            transactions
                .filter { it.installmentData != null }
                .mapIndexed { index, transaction ->
                    val installmentData = transaction.installmentData!!
                    InstallmentAccordion(
                        createTransactionHeader(
                            transactionTitle = transaction.title,
                            installmentData = installmentData,
                        ),
                        createTransactionRows(
                            transaction = transaction,
                            index = index,
                            installmentData = installmentData,
                        ),
                    )
                }

        // createWithHeader is reached through ShowMoreList's companion and gets the list title, no
        // header description, the accordions and a threshold of 10.
        return with(ShowMoreList.Companion) {
            createWithHeader(
                headerDescription = null,
                headerTitle = Translations.CreditCard.installments().list().title(),
                items = items,
                threshold = 10,
            )
        }
    }

    /**
     * The count row uses the size of the whole transfers list, including transactions that
     * buildTransactionItems leaves out for lacking installment data, so it can be larger than the
     * number of accordions. The two amount rows format the totals already present on
     * CreditCardTransfers.
     */
    private fun createSummaryRows(transfers: CreditCardTransfers): List<MultiTitleRow> =
        listOf(
            MultiTitleRow(
                title = Translations.CreditCard.installments().summary().count(),
                description = TextNodeFactory.createText(transfers.list.size.toString()),
            ),
            MultiTitleRow(
                title = Translations.CreditCard.installments().summary().totalAmount(),
                description = MoneyOptionsMapper.toLabel(transfers.totalAmount),
            ),
            MultiTitleRow(
                title = Translations.CreditCard.installments().summary().totalFee(),
                description = MoneyOptionsMapper.toLabel(transfers.totalRemaining),
            ),
        )

    /**
     * This is a suspend function because it awaits buildTransactionItems. Inside with, the
     * unqualified calls such as header(), spreadOption() and summary() resolve against the
     * installments translations.
     */
    suspend fun buildModel(transfers: CreditCardTransfers): InstallmentListModel =
        with(Translations.CreditCard.installments()) {
            InstallmentListModel(
                spreadButton =
                    ImageDescriptionOption(
                        image = ImageSource.IconImage(Icon.ServiceIcon.INSTALLMENTS),
                        description = spreadOption(),
                        testTag = "installments.list.spread_option",
                    ),
                header = header(),
                tableHeader =
                    TwoColumnRowModel(
                        column1 = tableHeader().left(),
                        column2 = tableHeader().right(),
                    ),
                itemList = buildTransactionItems(transfers.list),
                summary =
                    InstallmentListModel.InstallmentGroup(
                        header = summary().title(),
                        items = createSummaryRows(transfers),
                    ),
            )
        }
}

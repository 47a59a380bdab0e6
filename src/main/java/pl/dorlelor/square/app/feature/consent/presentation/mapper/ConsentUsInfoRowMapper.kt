/*
 * Builds caption/value rows through rowWithCaption for the tax-office part of a payment: form
 * code, office name, account, payer name, payer identifier and settlement period. Most functions
 * take a nullable UsInfo and return null when the model or the field they show is missing, so
 * callers can drop absent rows. createSettlementRows splits periodId according to the period type
 * into detail rows, appends a year row and puts the period-kind row first. periodRow depends on
 * that order, and identifierItems pairs the identifier's type row with its number row.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import kotlinx.datetime.Month
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.util.MonthTranslations
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.Agreement.Detail.Payment
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.Agreement.Detail.Payment.UsInfo
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.IdentificatorType
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.SettlementType
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.toRowItem
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.DataListModel.DataListItem
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentRowMapper.rowWithCaption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.common.ConsentTranslations
import pl.dorlelor.square.app.widget.items

object ConsentUsInfoRowMapper {

    fun formSymbolRow(model: UsInfo?): MultiTitleRow? {
        // The value is the form code as given, with no formatting.
        return model?.formCode?.let { accountNumber ->
            rowWithCaption(
                caption = ConsentTranslations.consent.formCode,
                value = accountNumber,
            )
        }
    }

    /**
     * Shows the tax office name unchanged, and gives null when the model or the name is missing.
     */
    fun taxOfficeRow(model: ConsentGetModel.Agreement.Detail.Payment.UsInfo?) =
        model?.taxOffice?.let {
            rowWithCaption(
                ConsentTranslations.consent.taxOfficeName,
                it,
            )
        }

    /**
     * Null when the model or its tax account is missing. A micro-account (IRP) gets its own caption.
     */
    fun taxAccountRow(model: UsInfo?): MultiTitleRow? =
        model?.taxAccountNumber?.let { account ->
            rowWithCaption(
                caption = if (model.isIrp) ConsentTranslations.consent.irpAccountNumber else ConsentTranslations.consent.taxOfficeAccountNumber,
                value = AccountNumberFormatter.formatNumber(account),
            )
        }

    /**
     * Shows the payor ID under a caption naming its kind. The result is null when payer info or
     * its type is missing, or when the type is none of the five listed.
     */
    fun createPayerIdentifierRow(model: ConsentGetModel.Agreement.Detail.Payment.UsInfo?) =
        model?.payerInfo?.let { payerInfo ->
            payerInfo.payorIdType?.let { idType ->
                val identificator = payerInfo.payorId

                // The else branch returns from the inner let only, which makes the whole function
                // yield null for any other identifier type.
                val idTypeText = when (idType) {
                    IdentificatorType.PESEL -> ConsentTranslations.consent.numberPesel
                    IdentificatorType.NIP -> ConsentTranslations.consent.numberNip
                    IdentificatorType.REGON -> ConsentTranslations.consent.numberRegon
                    IdentificatorType.ID_CARD -> ConsentTranslations.consent.numberIdCard
                    IdentificatorType.PASSPORT -> ConsentTranslations.consent.numberPassport
                    else -> return@let null
                }

                rowWithCaption(
                    caption = idTypeText,
                    value = identificator,
                )
            }
        }

    /**
     * Uses the same type mapping as createPayerIdentifierRow, but the kind becomes the value under
     * one shared identifier-type caption; identifierItems lists this row before the number row.
     */
    fun createPayerIdentifierTypeRow(model: ConsentGetModel.Agreement.Detail.Payment.UsInfo?): MultiTitleRow? =
        model?.payerInfo?.let { payerInfo ->
            payerInfo.payorIdType?.let { idType ->
                val idTypeText = when (idType) {
                    IdentificatorType.PESEL -> ConsentTranslations.consent.identifierTypePesel
                    IdentificatorType.NIP -> ConsentTranslations.consent.identifierTypeNip
                    IdentificatorType.REGON -> ConsentTranslations.consent.identifierTypeRegon
                    IdentificatorType.ID_CARD -> ConsentTranslations.consent.identifierTypeIdCard
                    IdentificatorType.PASSPORT -> ConsentTranslations.consent.identifierTypePassport
                    else -> return@let null
                }

                rowWithCaption(
                    caption = ConsentTranslations.consent.identifierType,
                    value = idTypeText.items,
                )
            }
        }

    /**
     * Takes the whole payment rather than its tax info and shows the sender's name; null when
     * there is no sender or the sender has no name.
     */
    fun obligationIdRow(model: Payment): MultiTitleRow? =
        model.sender?.name?.let { payerName ->
            rowWithCaption(ConsentTranslations.consent.payerName, payerName)
        }

    /**
     * Null only when the model or its period type is missing. Otherwise the list always starts
     * with the period-kind row, followed by the detail rows in the order built below, with the
     * year row last.
     */
    fun createSettlementRows(
        model: UsInfo?,
    ): List<DataListItem.RowItem>? =
        model?.periodType?.let { periodType ->
            val periodId = model.periodId
            val year = model.year

            val result = mutableListOf<DataListItem.RowItem>()

            // periodId starts with the day, decade or other period number and ends with the month
            val periodTypeValue = when (periodType) {
                // Day and month come from the first and last two characters, so a periodId of
                // "2104" gives day "21" and month "04", shown as the title for April. A month row
                // that fails to parse is dropped by filterNotNull.
                SettlementType.DAY -> {
                    val day = periodId?.take(2)
                    val month = periodId?.takeLast(2)

                    result.addAll(
                        listOf(
                            createDayRow(day)?.toRowItem(),
                            createMonthRow(month)?.toRowItem(),
                        ).filterNotNull(),
                    )

                    ConsentTranslations.consent.periodType.day
                }
                // Only the first two characters are read as the month, e.g. "05" gives May;
                // anything after them is ignored.
                SettlementType.MONTH -> {
                    val month = periodId?.take(2)

                    createMonthRow(month)?.toRowItem()?.let(result::add)

                    ConsentTranslations.consent.periodType.month
                }
                // The first two characters are shown as they are, without translation.
                SettlementType.HALF_YEAR -> {
                    val halfYear = periodId?.take(2)

                    createHalfYearRow(halfYear)?.toRowItem()?.let(result::add)

                    ConsentTranslations.consent.periodType.halfYear
                }
                // No detail row is added here, so the year row added after the when is the only
                // one.
                SettlementType.YEAR -> ConsentTranslations.consent.periodType.year
                // As in the half-year case, the first two characters are shown raw.
                SettlementType.QUARTER -> {
                    val quarter = periodId?.take(2)

                    createQuarterRow(quarter)?.toRowItem()?.let(result::add)

                    ConsentTranslations.consent.periodType.quarter
                }
                // Split the same way as DAY, but the first part is captioned as the decade number.
                SettlementType.DECADE -> {
                    val day = periodId?.take(2)
                    val month = periodId?.takeLast(2)

                    result.addAll(
                        listOf(
                            createDecadeRow(day)?.toRowItem(),
                            createMonthRow(month)?.toRowItem(),
                        ).filterNotNull(),
                    )

                    ConsentTranslations.consent.periodType.decade
                }
            }

            // Added after every period-specific row, whatever the type, when the year is present.
            createYearRow(year)?.toRowItem()?.let(result::add)

            // The period-kind row goes first, which periodRow relies on when it takes first().
            listOf(
                rowWithCaption(
                    caption = ConsentTranslations.consent.period,
                    value = periodTypeValue.items,
                ).toRowItem(),
            ) + result
        }

    /** The settlement period row (its kind), the first row [createSettlementRows] gives. */
    fun periodRow(model: UsInfo?): MultiTitleRow? = createSettlementRows(model)?.first()?.model

    /** The payer's supplementary identifier: its kind, then its number. Null without tax data. */
    fun identifierItems(model: UsInfo?): List<DataListItem>? =
        model?.let { listOfNotNull(createPayerIdentifierTypeRow(it), createPayerIdentifierRow(it)).map { row -> row.toRowItem() } }

    /**
     * Day, decade, year, half-year and quarter rows show the raw string; only the month row is
     * translated.
     */
    private fun createDayRow(day: String?) =
        day?.let {
            rowWithCaption(
                caption = ConsentTranslations.consent.periodType.day,
                value = day,
            )
        }

    private fun createDecadeRow(day: String?) =
        day?.let {
            rowWithCaption(
                caption = ConsentTranslations.consent.periodType.decade,
                value = day,
            )
        }

    /**
     * Non-numeric text makes parseInt throw, and a number outside 1..12 makes Month throw. Either
     * way the catch returns null from this whole function, so "13" gives no row while "04" gives
     * the title for April.
     */
    private fun createMonthRow(month: String?): MultiTitleRow? =
        month?.let { monthNumber ->
            val monthTitle = try {
                MonthTranslations.getMonthTitle(
                    Month(Integer.parseInt(monthNumber)),
                ).items
            } catch (exception: Throwable) {
                return null
            }

            rowWithCaption(
                caption = ConsentTranslations.consent.periodType.month,
                value = monthTitle,
            )
        }

    private fun createYearRow(year: String?) =
        year?.let {
            rowWithCaption(
                caption = ConsentTranslations.consent.periodType.year,
                value = year,
            )
        }

    private fun createHalfYearRow(halfYear: String?) =
        halfYear?.let {
            rowWithCaption(
                caption = ConsentTranslations.consent.periodType.halfYear,
                value = halfYear,
            )
        }

    private fun createQuarterRow(quarter: String?) =
        quarter?.let {
            rowWithCaption(
                caption = ConsentTranslations.consent.periodType.quarter,
                value = quarter,
            )
        }
}

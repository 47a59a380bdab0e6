/*
 * Turns deposit details into the extend screen's content: a fixed sequence of headers and
 * label/value rows, plus a confirm action. Rows backed by nullable details fields are added only
 * when the field is present. The list order is therefore fixed, but its length varies with the
 * data.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.extend

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositIntervalType
import pl.dorlelor.square.app.feature.deposit.presentation.DepositPresentationMappers
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.DepositTranslations

internal object DepositExtendMapper {
    /**
     * The confirm action carries ShowInterestTableRequest. DepositExtendPresenter.createEditor
     * maps it to the deposit recreation screen with the EXTEND action.
     */
    fun map(input: DepositDetails): DepositExtendContent {
        return DepositExtendContent(
            detailsList = buildRows(input),
            confirm = TextAction(
                text = Translations.common.confirm,
                action = DepositInfoAction.ShowInterestTableRequest,
            ),
        )
    }

    /**
     * Rows are built in display order. The main header, info text and details header come first,
     * followed by the product name and interest rate rows, which are always present. Start date,
     * term, end date, interest amount and interest table rows appear only when their field is
     * non-null.
     */
    private fun buildRows(details: DepositDetails): List<@JvmSuppressWildcards Any> {
        return buildList {
            add(ButtonHeader(title = DepositTranslations.extend().header()))
            add(SecondaryTextRow(text = DepositTranslations.extend().infoHeader()))
            add(
                ButtonHeader(
                    title = DepositTranslations.extend().detailsHeader(),
                )
            )
            add(
                MultiTitleRow(
                    label = DepositTranslations.extend().productNameLabel(),
                    value = createPlainText(details.nameOrProduct),
                )
            )
            // The interest value is formatted through PercentageMapper2's formatDouble extension,
            // then wrapped as plain text.
            add(
                MultiTitleRow(
                    label = DepositTranslations.extend().interestValueLabel(),
                    value = createPlainText(with(PercentageMapper2) { details.interestValue.formatDouble() }),
                ),
            )
            // With no start date, the row is skipped entirely rather than shown empty.
            details.startDate?.let { startDate ->
                add(
                    MultiTitleRow(
                        label = DepositTranslations.extend().startDateLabel(),
                        value = createPlainText(startDate.formatDayMonthYear()),
                    )
                )
            }
            // Money values go through MoneyOptionsMapper.toLabel instead of createPlainText, so
            // they use that mapper's formatting.
            add(
                MultiTitleRow(
                    label = DepositTranslations.extend().balanceLabel(),
                    value = MoneyOptionsMapper.toLabel(details.availableFunds),
                ),
            )
            add(
                MultiTitleRow(
                    label = DepositTranslations.extend().amountLabel(),
                    value = MoneyOptionsMapper.toLabel(details.balance),
                ),
            )
            // The term row depends only on interval being present. A missing intervalType falls
            // back to MONTH. For example, interval 12 with a null type is passed as MONTH with
            // value 12.
            details.interval?.let { interval ->
                add(
                    MultiTitleRow(
                        label = DepositTranslations.extend().depositTermLabel(),
                        value = DepositPresentationMappers
                            .toIntervalText(
                                type = details.intervalType ?: DepositIntervalType.MONTH,
                                value = interval.toInt(),
                            ),
                    ),
                )
            }
            details.endDate?.let { endDate ->
                add(
                    MultiTitleRow(
                        label = DepositTranslations.extend().endDateLabel(),
                        value = createPlainText(endDate.formatDayMonthYear()),
                    ),
                )
            }
            // The interest amount row is added only when an amount is present.
            details.interestAmount?.let { interestAmount ->
                add(
                    MultiTitleRow(
                        label = DepositTranslations.extend().interestAmountLabel(),
                        value = MoneyOptionsMapper.toLabel(interestAmount),
                    ),
                )
            }
            // The interest rate table path goes into a bordered link whose ShowInterestTable
            // action keeps the path. The presenter later opens it as a PDF from a path or URL.
            details.interestRateTable?.let { path ->
                add(
                    BorderedTextItem(
                        icon = IconStyle.BrandIcon(DepositTranslations.extend().interestInfo()),
                        action = TextAction(
                            text = DepositTranslations.extend().interestInfoLink(),
                            action = DepositInfoAction.ShowInterestTable(pdfPath = path),
                        ),
                    ),
                )
            }
        }
    }
}

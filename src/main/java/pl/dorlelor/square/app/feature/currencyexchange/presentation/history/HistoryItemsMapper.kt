/*
 * Builds the rows of the currency exchange history list from a CurrencyExchangeHistory, one
 * HistoryEntry per list item, in list order and keyed by the item's uuid. Each entry pairs a
 * StatusCard summary with detail rows that come in a fixed order: direction, rate, optional
 * transaction number, source side, destination side, order date, notification methods and
 * rejection reason. Item type, status and direction decide which rows appear. Many translation
 * keys are built by putting the string form of item fields into a key pattern, so a value with no
 * matching key depends on how translate handles unknown keys.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistory
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeStatus
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeType
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.ExchangeRateMapper
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.currencyExchange.translate
import pl.dorlelor.square.app.widget.items

object HistoryItemsMapper {
    fun buildHistoryItems(
        it: CurrencyExchangeHistory
    ): List<HistoryViewState.HistoryEntry> {
        // The index is used only for the card's test tag, so tags stay distinct within one list;
        // the third item, for example, gets suffix 2.
        return it.list.mapIndexed { index, item ->
            val translations = Translations.Current
            // The caption key joins type and status, so the same status can read differently per
            // type; a missing execution date gives empty description text rather than no
            // description.
            HistoryViewState.HistoryEntry(
                item.uuid,
                StatusCard(
                    caption = translations.currencyExchange.translate("operation_status_${item.type}_${item.status}"),
                    title = translations.currencyExchange.translate("operation_type_${item.type}"),
                    description =
                        createPlainText(
                            item.executionDateTime?.toDateTimeText().orEmpty(),
                        ),
                    amount = MoneyOptionsMapper.toLabel(item.foreignCurrencyAmount),
                    testTag = translations.currencyExchange.historyHeader.withSuffix(index).value,
                ),
                buildList {
                    // SELL moves money from the foreign account to the PLN account; any other
                    // direction is treated as the reverse, so the four values below swap sides as
                    // a group.
                    val isSell = item.direction == ExchangeDirection.SELL
                    val sourceLabel = if (isSell) item.foreignAccountDisplayName else item.plnAccountDisplayName
                    val sourceAccountNumber = if (isSell) item.foreignAccountNumber else item.plnAccountNumber
                    val destinationLabel = if (isSell) item.plnAccountDisplayName else item.foreignAccountDisplayName
                    val destinationAccountNumber = if (isSell) item.plnAccountNumber else item.foreignAccountNumber

                    // The direction row is always first and is present for every item.
                    add(
                        MultiTitleRow(
                            caption = translations.currencyExchange.operationDirection,
                            value = translations.currencyExchange.translate("operation_direction_${item.direction}"),
                            value2 = null,
                        ),
                    )

                    // The rate row is always present; only its caption changes, using the
                    // expected-rate wording for NOTIFICATION items. The rate is formatted against
                    // the foreign amount's currency.
                    add(
                        MultiTitleRow(
                            caption =
                                if (item.type == TransactionExchangeType.NOTIFICATION) {
                                    translations.currencyExchange.operationExpectedRate
                                } else {
                                    translations.currencyExchange.operationRate
                                },
                            value = ExchangeRateMapper.formatRateText(item.foreignCurrencyAmount.currency, item.rate),
                            value2 = null,
                        ),
                    )

                    // transaction number
                    item.transactionExchangeId?.let { transactionExchangeId ->
                        add(
                            MultiTitleRow(
                                caption = translations.currencyExchange.operationNumber,
                                value = createPlainText(transactionExchangeId),
                                value2 = null,
                            ),
                        )
                    }

                    // quotation currency amounts

                    fun addAmountRows() {
                        // Both labels are built once and shared by the source and destination
                        // blocks; each side shows the amount in its own account's currency, so a
                        // sell shows the foreign amount on the source and the PLN amount on the
                        // destination.
                        val plnAmountLabel = MoneyOptionsMapper.toLabel(item.plnAmount)
                        val foreignAmountLabel = MoneyOptionsMapper.toLabel(item.foreignCurrencyAmount)

                        // source account details
                        if (item.type != TransactionExchangeType.NOTIFICATION) {
                            // The account row appears only when a display name exists, and the
                            // amount row below is added even without it. The second line is left
                            // out when there is no account number or when formatting yields null.
                            sourceLabel?.let {
                                val accountNumber = sourceAccountNumber?.let { AccountNumberFormatter.formatNumber(it) }

                                add(
                                    MultiTitleRow(
                                        caption = translations.currencyExchange.operationSourceAccount,
                                        value = createPlainText(it),
                                        value2 = accountNumber?.let { createPlainText(accountNumber) },
                                    ),
                                )
                            }

                            // A buy shows the PLN amount under the quote caption on the source
                            // side; a sell shows the foreign amount under the base caption.
                            if (!isSell) {
                                add(
                                    MultiTitleRow(
                                        caption = translations.currencyExchange.operationAmountQuote,
                                        value = plnAmountLabel,
                                        value2 = null,
                                    ),
                                )
                            } else {
                                add(
                                    MultiTitleRow(
                                        caption = translations.currencyExchange.operationAmountBase,
                                        value = foreignAmountLabel,
                                        value2 = null,
                                    ),
                                )
                            }
                        }

                        // destination account details
                        if (item.type != TransactionExchangeType.NOTIFICATION
                            && !(item.type == TransactionExchangeType.ORDER && item.status == CurrencyExchangeStatus.FAILURE)
                        ) {
                            // This block runs for TRANSACTION items and for ORDER items that did
                            // not fail. A failed ORDER therefore shows only its source side, and a
                            // NOTIFICATION shows neither side.
                            destinationLabel?.let {
                                add(
                                    MultiTitleRow(
                                        caption = translations.currencyExchange.operationDestinationAccount,
                                        value = createPlainText(it),
                                        value2 = destinationAccountNumber?.let { (AccountNumberFormatter.formatNumber(it))?.let { createPlainText(it) } },
                                    ),
                                )
                            }

                            // This mirrors the source branch: a sell shows the PLN quote amount
                            // here, and a buy shows the foreign base amount.
                            if (isSell) {
                                add(
                                    MultiTitleRow(
                                        caption = translations.currencyExchange.operationAmountQuote,
                                        value = plnAmountLabel,
                                        value2 = null,
                                    ),
                                )
                            } else {
                                add(
                                    MultiTitleRow(
                                        caption = translations.currencyExchange.operationAmountBase,
                                        value = foreignAmountLabel,
                                        value2 = null,
                                    ),
                                )
                            }
                        }
                    }
                    // The local function is called exactly once, at this point, so the amount rows
                    // always sit between the transaction number and the order date.
                    addAmountRows()

                    // order date
                    if (item.type == TransactionExchangeType.ORDER) {
                        // Only ORDER items show their creation time, as an extra row after the
                        // amounts.
                        add(
                            MultiTitleRow(
                                caption = translations.currencyExchange.operationOrderDate,
                                value = createPlainText(item.creationDateTime.toDateTimeText()),
                                value2 = null,
                            ),
                        )
                    }

                    // notification methods
                    if (item.notificationMethods.isNotEmpty() && item.type != TransactionExchangeType.TRANSACTION) {
                        // This row appears for any type other than TRANSACTION that has at least
                        // one method. Each method is translated by its own key and the results are
                        // joined with ", ".
                        add(
                            MultiTitleRow(
                                caption = translations.currencyExchange.operationNotificationType,
                                value =
                                    createPlainText(
                                        item.notificationMethods.joinToString(", ") {
                                            Translations.Current.currencyExchange.translate("operation_notification_type_$it").items
                                        },
                                    ),
                                value2 = null,
                            ),
                        )
                    }

                    // reason if failed
                    item.rejectionReason?.let { reason ->
                        if (item.type != TransactionExchangeType.TRANSACTION && item.status == CurrencyExchangeStatus.FAILURE) {
                            // A reason row needs a non-null reason, a FAILURE status and a type
                            // other than TRANSACTION, so a failed transaction never shows its
                            // reason.
                            add(
                                MultiTitleRow(
                                    caption = translations.currencyExchange.operationReason,
                                    value = translations.currencyExchange.translate("operation_reason_$reason"),
                                    value2 = null,
                                ),
                            )
                        }
                    }
                },
            )
        }
    }
}

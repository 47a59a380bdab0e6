/*
 * Builds the editable part of a transaction-limits screen from a limits response and per-type
 * limit details. Each editable limit becomes a text field that checks its value against a minimum
 * and maximum amount. Those fields are then fed into two form-level checks: one that pairs each
 * field with its minimum-amount message, and one that also sees every limit, editable or not.
 * Properties depend on earlier ones, so their declaration order is also their initialisation
 * order.
 */
package pl.dorlelor.square.app.feature.settings.limits.form

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.formatter.NumberFormatterHolder
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.AmountLimits
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.recipients.presentation.add.validation.BridgeErrorValidator
import pl.dorlelor.square.app.feature.settings.domain.limit.LimitDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse.SingleLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SingleLimitType
import pl.dorlelor.square.app.feature.settings.limits.mapper.texts.LimitTextMapper
import pl.dorlelor.square.app.widget.TextInputFactory

class TransactionLimitsForm(
    private val transactionLimits: TransactionLimitsResponse,
    private val limitDetails: LimitDetailsResponse,
    private val texts: LimitTextMapper,
    private val scopeProvider: ChangeNotifier,
) {
    /**
     * Declared before limitItems because createLimitItem reads it while limitItems initialises;
     * moving it below would leave it unset at that point.
     */
    private val formatter = NumberFormatterHolder(0)

    // Only editable limits get a field, ordered by limit type
    val limitItems = transactionLimits.limits
        .filter { it.editable }
        .sortedBy { it.type }
        .map { createLimitItem(it) to it }

    /**
     * Each field's bridge is paired with its minimum-amount message, built by the same helper that
     * gives the field its own minError.
     */
    val validation = BridgeErrorValidator(
        scopeProvider,
        limitItems.map {
            it.first.bridge to buildMinAmountField(it.second.type)
        },
    )

    /**
     * The field's hint and related id come from the limit type. Both range bounds and both error
     * messages come from the resolve helpers below, so field checks and messages use the same
     * numbers.
     */
    private fun createLimitItem(response: SingleLimitResponse) =
        FormFieldValidator(
            bridge = FormBridge(
                field = TextInputFactory.createDefaulted(
                    hint = texts.getUsedLimit(response.type),
                    relatedId = response.type.name,
                    interactionSource = Choice.Second,
                ),
                appender = formatter,
            ),
            validator = AmountRangeValidator(
                minValue = resolveMinAmount(response.type).amount,
                maxValue = resolveMaxAmount(response.type).amount,
                minError = buildMinAmountField(response.type),
                maxError = buildMaxAmountField(response.type),
            ),
            scope = scopeProvider,
        )

    /**
     * Gets the editable field/response pairs plus the full limits list, including non-editable
     * limits that have no field.
     */
    val formState = LimitsForm(
        scopeProvider,
        limitItems.map { it.first to it.second },
        transactionLimits.limits,
    )

    /**
     * The message label shows the same resolved maximum the range validator enforces.
     */
    private fun buildMaxAmountField(type: SingleLimitType) =
        texts.getMaxAmountText(type, OptionalCentsMapper.toLabel(resolveMaxAmount(type)))

    /**
     * Only DAY, SINGLE and DAY_PAYOUT have configured bounds. Any other type, or a missing
     * limitSingle or limitProduct, falls back to AmountLimits.maxAmount in the day limit's
     * currency. For example, SINGLE with no limitSingle gets AmountLimits.maxAmount in that
     * currency.
     */
    private fun resolveMaxAmount(type: SingleLimitType) = when (type) {
        SingleLimitType.DAY -> limitDetails.limitDay.maxValue
        SingleLimitType.SINGLE -> limitDetails.limitSingle?.maxValue
        SingleLimitType.DAY_PAYOUT -> limitDetails.limitProduct?.maxValue
        else -> null
    } ?: Money.toMoney(AmountLimits.maxAmount, limitDetails.limitDay.actualValue.currency)

    private fun buildMinAmountField(type: SingleLimitType) =
        texts.getMinAmountText(type, OptionalCentsMapper.toLabel(resolveMinAmount(type)))

    /**
     * Same lookup and fallback as resolveMaxAmount, using minValue and AmountLimits.minAmount.
     */
    private fun resolveMinAmount(type: SingleLimitType) = when (type) {
        SingleLimitType.DAY -> limitDetails.limitDay.minValue
        SingleLimitType.SINGLE -> limitDetails.limitSingle?.minValue
        SingleLimitType.DAY_PAYOUT -> limitDetails.limitProduct?.minValue
        else -> null
    } ?: Money.toMoney(AmountLimits.minAmount, limitDetails.limitDay.actualValue.currency)
}

/*
 * Creates the input fields for editing one BLIK limit. Each field pairs a UI model and formatter
 * with a validator scoped to lifecycle.onStack. The amount bounds of currentLimit feed the two
 * amount validators, and the optional quantity bounds feed the count field. Only one of
 * amountField and limitField is used for a given type: CHEQUE uses amountField, every other type
 * uses limitField. The validator property then ties limitField and countField together.
 */
package pl.dorlelor.square.app.feature.blik.limits.edit.form.bridge

import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.formatter.NumberFormatterHolder
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator2
import pl.dorlelor.square.app.common.util.validation.IntRangeValidator
import pl.dorlelor.square.app.common.util.validation.base.NonBlankValidator
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.LimitType
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.recipients.presentation.add.validation.BridgeErrorValidator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations

class BlikLimitFormBridge(
    private val lifecycle: Lifecycle,
    private val currentLimit: BlikLimitsResponse.BlikLimit,
) {
    /**
     * A getter, so the translations are read again on each access.
     */
    private val limits get() = Translations.BlikTranslations.limits

    /**
     * Both amount fields use this, so either one shows the cheque label for a CHEQUE limit.
     */
    private fun getAmountTitle(): RichText = when (currentLimit.type) {
        LimitType.CHEQUE -> limits.chequeAmountLabel
        else -> limits.amountLabel
    }

    /**
     * The getter builds a new validator on each read. Its error messages embed the min and max
     * amounts, formatted by OptionalCentsMapper, so each error names the bound that was crossed.
     */
    private val amountRules
        get() = AmountRangeValidator(
            minimumAmount = currentLimit.amountLimitMin.amount,
            maximumAmount = currentLimit.amountLimitMax.amount,
            minimumError = limits.amountRules.minAmountError(OptionalCentsMapper.toLabel(currentLimit.amountLimitMin, false)),
            maximumError = limits.amountRules.maxAmountError(OptionalCentsMapper.toLabel(currentLimit.amountLimitMax, false)),
        )

    /**
     * Uses the same bounds and messages as amountRules but AmountRangeValidator2. Only limitField
     * uses it.
     */
    private val limitRules
        get() = AmountRangeValidator2(
            minimumAmount = currentLimit.amountLimitMin.amount,
            maximumAmount = currentLimit.amountLimitMax.amount,
            minAmountError = limits.amountRules.minAmountError(OptionalCentsMapper.toLabel(currentLimit.amountLimitMin, false)),
            maxAmountError = limits.amountRules.maxAmountError(OptionalCentsMapper.toLabel(currentLimit.amountLimitMax, false)),
        )

    /**
     * Read by the form and the mapper only for CHEQUE limits. It is not among the bridges of
     * validator below.
     */
    val amountField = FormFieldValidator(
        bridge = FormBridge(
            uiModel = TextInputFactory.createDefaulted(
                label = getAmountTitle(),
                testTag = "amount",
                choice = Choice.Numeric,
            ),
            formatter = NumberFormatterHolder(0),
        ),
        validator = amountRules,
        onStack = lifecycle.onStack,
    )

    /**
     * The input for every non-cheque type. Unlike amountField, it is also checked by the combined
     * validator.
     */
    val limitField = FormFieldValidator(
        bridge = FormBridge(
            uiModel = TextInputFactory.createDefaulted(
                label = getAmountTitle(),
                testTag = "amount",
                choice = Choice.Numeric,
            ),
            formatter = NumberFormatterHolder(0),
        ),
        validator = limitRules,
        onStack = lifecycle.onStack,
    )

    // Present only when the limit defines both quantity bounds
    val countField = run {
        // Copied into locals so the null check below smart-casts both values to non-null for
        // IntRangeValidator.
        val quantityLimitMin = currentLimit.quantityLimitMin
        val quantityLimitMax = currentLimit.quantityLimitMax
        // Both bounds are needed. If only one is present, no quantity input is created.
        if (quantityLimitMin != null && quantityLimitMax != null) {
            // The range check is wrapped in NonBlankValidator. With bounds 1 and 10, an entry of
            // 12 gets tooHighMessage built with "10". The formatter pattern admits digits only.
            FormFieldValidator(
                bridge = FormBridge(
                    uiModel = TextInputFactory.createDefaulted(
                        label = limits.quantityLabel,
                        testTag = "quantity",
                        choice = Choice.Numeric,
                    ),
                    formatter = TextLengthFormatter(2, "[0-9]"),
                ),
                validator = NonBlankValidator<String>(
                    validator = IntRangeValidator(
                        quantityLimitMin,
                        quantityLimitMax,
                        limits.amountRules.tooLowMessage(quantityLimitMin.toString()),
                        limits.amountRules.tooHighMessage(quantityLimitMax.toString()),
                    ),
                ),
                onStack = lifecycle.onStack,
            )
        } else {
            // A null here removes the quantity input from the screen and from the combined
            // validator.
            null
        }
    }

    /**
     * Property initialisers run in declaration order. This must stay below limitField and
     * countField, or it would read them before they are set. Without a quantity input only the
     * limit field is checked.
     */
    val validator = BridgeErrorValidator(
        scopeProvider = lifecycle.onStack,
        bridges = listOfNotNull(
            limitField.bridge,
            countField?.bridge,
        ),
        errorMessage = limits.amountRules.bridgeError,
    )
}

/*
 * Builds the edit screen model for one BLIK limit and turns what the user typed into a
 * BlikLimitsRequest. The bridge holds the input fields. The mapper reads their UI models to build
 * viewState. buildRequest then validates those same fields and reads their values. Cheque limits
 * use amountField alone, and every other type uses limitField plus the bridge's cross-field
 * validator.
 */
package pl.dorlelor.square.app.feature.blik.limits.edit.form

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsRequest
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.LimitType
import pl.dorlelor.square.app.feature.blik.limits.edit.form.bridge.BlikLimitFormBridge
import pl.dorlelor.square.app.feature.blik.limits.edit.mapper.BlikLimitEditMapper

class BlikLimitEditForm(
    lifecycle: Lifecycle,
    private val currentLimit: BlikLimitsResponse.BlikLimit,
) {
    /**
     * Declared before viewState because initialisers run in order and the mapper reads this
     * bridge's fields while building its rows.
     */
    val bridge = BlikLimitFormBridge(
        lifecycle = lifecycle,
        currentLimit = currentLimit,
    )

    val viewState = BlikLimitEditMapper(
        bridge = bridge,
    ).map(currentLimit)

    suspend fun buildRequest(): BlikLimitsRequest = FormValidation.runValidation(
        viewState.sections,
    ) {
        // Must match the mapper's choice of input for each type; validating the other field would
        // check a value the user never sees.
        val limitBridge = if (currentLimit.type == LimitType.CHEQUE) {
            bridge.amountField
        } else {
            bridge.limitField
        }
        val amountField = validate(limitBridge)

        // countField is null when either quantity bound is missing, and then quantity stays null
        // in the request.
        val quantityField = bridge.countField?.let { validate(it) }

        // Cheque limits skip the combined check, which covers only limitField and countField.
        if (currentLimit.type != LimitType.CHEQUE) {
            validate(bridge.validator)
        }

        // All validate calls come before this, so the request below is built only past this point.
        throwIfInvalid()

        // A limit of type UNKNOWN already throws in the mapper while viewState is built, so this
        // is a second guard at request time.
        require(currentLimit.type != LimitType.UNKNOWN) {
            "The desired BLikLimitType is UNKNOWN. Please check the serializer/deserializer in the BlikLimitsResponse.kt and ensure that customs erializers are working OK." +
                "The BLIK type musn't be UNKNOWN!"
        }

        // The amount is always sent in PLN, and the quantity text is parsed to Int, so "12"
        // becomes 12.
        BlikLimitsRequest(
            type = currentLimit.type,
            amount = (amountField.value as Amount?)?.let { Money.of(it, Currency.pln()) },
            quantity = (quantityField?.value as String?)?.toInt(),
        )
    }
}

/*
 * Turns a transaction-limits response into a form plus its view model, then validates the form and
 * builds a save request. The form is created first because the view state mapper reads it.
 * loadFormData checks every field, then the form-level checks, and stops before building anything
 * if any check fails.
 */
package pl.dorlelor.square.app.feature.settings.limits.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.settings.domain.limit.LimitDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitRequest
import pl.dorlelor.square.app.feature.settings.limits.mapper.TransactionLimitsMapper
import pl.dorlelor.square.app.feature.settings.limits.mapper.texts.LimitTextMapper

class TransactionLimitsLoader(
    private val transactionLimits: TransactionLimitsResponse,
    private val limitDetails: LimitDetailsResponse,
    private val texts: LimitTextMapper,
    lifecycle: Lifecycle,
) {
    /**
     * Form validators are scoped to the lifecycle's onStack notifier.
     */
    val form = TransactionLimitsForm(
        transactionLimits = transactionLimits,
        limitDetails = limitDetails,
        texts = texts,
        scopeProvider = lifecycle.onStack,
    )

    /**
     * Built after form, which it reads.
     */
    val viewState = TransactionLimitsMapper(
        transactionLimits,
        form,
        texts,
    ).toFormModel()

    suspend fun loadFormData() = FormValidator.runValidation(viewState.limitsSection) {
        // Holds each field's validation result next to its limit response, not booleans.
        val isSinglesValid = form.limitItems.map {
            val result = validate(it.first)
            result to it.second
        }

        validate(form.validation)
        validate(form.formState)
        // Exits here on any failure, so the request below is only built from valid input.
        throwIfInvalid()

        TransactionLimitRequest(
            id = transactionLimits.id,
            type = transactionLimits.type,
            limits = isSinglesValid.mapNotNull {
                // Currency comes from the limit's current amount in the response, not from the
                // field.
                val limitType = it.second.type
                val currency = it.second.amount.currency
                val value = it.first.data
                // Fields with no entered data are dropped from the request rather than sent as
                // empty.
                value?.let {
                    TransactionLimitRequest.LimitRequest(limitType, Money.toMoney(value as Amount, currency))
                }
            },
        )
    }
}

/*
 * Validates a tax settlement period and turns the entered values into a PeriodModel. The period
 * type submitter runs first, and its TaxSettlementType decides which field submitters take part:
 * year always, plus month, day, half-year, quarter or decade as the type requires. The selected
 * submitters are all run before any result is checked, and a single failure gives an Invalid with
 * no data. On success the typed field values are unwrapped into a PeriodModel returned as Valid
 * data. Because the class implements FormSubmitter itself, it can be used wherever a FormSubmitter
 * is expected.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import java.time.Month
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.MonthValue
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel

class TaxSettlementPeriodValidator(
    private val periodTypeValidation: FormSubmitter,
    private val periodYearValidation: FormSubmitter,
    private val periodMonthValidation: FormSubmitter,
    private val periodDayValidation: FormSubmitter,
    private val periodHalfYearValidation: FormSubmitter,
    private val periodQuarterValidation: FormSubmitter,
    private val periodDecadeValidation: FormSubmitter,
) : FormSubmitter {

    override suspend fun validate(): ValidationResult<Any?> {
        val periodTypeResult = periodTypeValidation.validate()
        // When the period type fails, no field submitter runs at all.
        if (!periodTypeResult.isValid) return ValidationResult.Invalid()
        // This assumes the period type submitter reports a TaxSettlementType; any other data type
        // throws ClassCastException here.
        val periodType = periodTypeResult.data as TaxSettlementType
        return when (periodType) {
            TaxSettlementType.DAY -> validateChain(
                yearValidation = periodYearValidation,
                monthValidation = periodMonthValidation,
                dayValidation = periodDayValidation,
            )

            TaxSettlementType.MONTH -> validateChain(
                yearValidation = periodYearValidation,
                monthValidation = periodMonthValidation,
            )

            TaxSettlementType.HALF_YEAR -> validateChain(
                yearValidation = periodYearValidation,
                halfYearValidation = periodHalfYearValidation,
            )

            TaxSettlementType.YEAR -> validateChain(yearValidation = periodYearValidation)

            TaxSettlementType.QUARTER -> validateChain(
                yearValidation = periodYearValidation,
                quarterValidation = periodQuarterValidation,
            )

            // DECADE needs a month as well as a decade, so both sit alongside the year in the
            // PeriodModel.
            TaxSettlementType.DECADE -> validateChain(
                yearValidation = periodYearValidation,
                monthValidation = periodMonthValidation,
                decadeValidation = periodDecadeValidation,
            )

            // UNKNOWN is rejected outright without running any field submitter.
            TaxSettlementType.UNKNOWN -> ValidationResult.Invalid()
        }
    }

    private suspend fun validateChain(
        yearValidation: FormSubmitter,
        monthValidation: FormSubmitter? = null,
        dayValidation: FormSubmitter? = null,
        halfYearValidation: FormSubmitter? = null,
        quarterValidation: FormSubmitter? = null,
        decadeValidation: FormSubmitter? = null,
    ): ValidationResult<Any?> {
        // Missing validations (or missing results) count as valid with no data
        val yearValidationResult = yearValidation.validate()
        // The submitters run one after another in the order year, month, day, half-year, quarter,
        // decade, and each is awaited before the next starts.
        val monthValidationResult = monthValidation?.validate() ?: ValidationResult.Valid(null)
        val dayValidationResult = dayValidation?.validate() ?: ValidationResult.Valid(null)
        val halfYearValidationResult = halfYearValidation?.validate() ?: ValidationResult.Valid(null)
        val quarterValidationResult = quarterValidation?.validate() ?: ValidationResult.Valid(null)
        val decadeValidationResult = decadeValidation?.validate() ?: ValidationResult.Valid(null)
        val validationResults = listOf(
            yearValidationResult,
            monthValidationResult,
            dayValidationResult,
            halfYearValidationResult,
            quarterValidationResult,
            decadeValidationResult,
        )
        // The check happens only after every selected submitter has run, so a failing year does
        // not stop month or day from being validated.
        val allValid = validationResults.all { it.isValid }
        if (!allValid) return ValidationResult.Invalid()

        // The casts expect IntValue for year and day, MonthValue for month and StringValue for the
        // rest. For example, a MONTH chain yields a model with year and month set and day,
        // halfYear, quarter and decade left null.
        val periodModel = PeriodModel(
            year = (yearValidationResult.data as IntValue).value,
            month = (monthValidationResult.data as MonthValue?)?.value,
            day = (dayValidationResult.data as IntValue?)?.value,
            halfYear = (halfYearValidationResult.data as StringValue?)?.value,
            quarter = (quarterValidationResult.data as StringValue?)?.value,
            decade = (decadeValidationResult.data as StringValue?)?.value,
        )
        return ValidationResult.Valid(periodModel)
    }
}

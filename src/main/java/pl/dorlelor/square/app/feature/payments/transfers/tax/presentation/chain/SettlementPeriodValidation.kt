package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter

/**
 * The settlement period check in the order the tax recipient form passes its inputs: year, period
 * type, period number, day, month, quarter and half-year. The period number is the decade of the
 * month, the one period part the other inputs leave.
 */
@Suppress("FunctionName")
fun SettlementPeriodValidation(
    yearValidation: FormSubmitter,
    periodTypeValidation: FormSubmitter,
    periodNumberValidation: FormSubmitter,
    dayValidation: FormSubmitter,
    monthValidation: FormSubmitter,
    quarterValidation: FormSubmitter,
    halfYearValidation: FormSubmitter,
) = TaxSettlementPeriodValidator(
    periodTypeValidation = periodTypeValidation,
    periodYearValidation = yearValidation,
    periodMonthValidation = monthValidation,
    periodDayValidation = dayValidation,
    periodHalfYearValidation = halfYearValidation,
    periodQuarterValidation = quarterValidation,
    periodDecadeValidation = periodNumberValidation,
)

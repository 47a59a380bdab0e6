/*
 * Feeds TaxSettlementPeriodValidator seven fake fields whose results can be changed between runs
 * and whose validate calls are counted. It checks which fields each settlement type makes the
 * validator read, and how their values are combined into a PeriodModel.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import java.time.Month
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.MonthValue
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel

class TaxSettlementPeriodValidatorTest {

    /**
     * A fake field: result can be swapped between validations, and checks counts validate calls.
     * JUnit makes a new test instance for each method, so the counts start at zero in each test.
     */
    private class Field(var result: ValidationResult<Any?>) : FormSubmitter {
        var checks = 0
        override suspend fun validate(): ValidationResult<Any?> = result.also { checks++ }
    }

    private val type = Field(ValidationResult.Valid(TaxSettlementType.DECADE))
    private val year = Field(ValidationResult.Valid(IntValue(2024)))
    private val month = Field(ValidationResult.Valid(MonthValue(Month.MARCH)))
    private val day = Field(ValidationResult.Valid(IntValue(15)))
    private val halfYear = Field(ValidationResult.Valid(StringValue("P1")))
    private val quarter = Field(ValidationResult.Valid(StringValue("K2")))
    private val decade = Field(ValidationResult.Valid(StringValue("D3")))
    private val validator = TaxSettlementPeriodValidator(type, year, month, day, halfYear, quarter, decade)

    @Test
    fun periodTypeChoosesWhichFieldsMakeThePeriod() = runBlocking {
        assertEquals(PeriodModel(2024, Month.MARCH, decade = "D3"), validator.validate().data)
        // For DECADE, the day, half-year and quarter fields are not validated at all.
        assertEquals(0, day.checks + halfYear.checks + quarter.checks)

        type.result = ValidationResult.Valid(TaxSettlementType.QUARTER)
        // QUARTER builds the period from year and quarter only, leaving the month out.
        assertEquals(PeriodModel(2024, quarter = "K2"), validator.validate().data)

        type.result = ValidationResult.Valid(TaxSettlementType.DAY)
        assertEquals(PeriodModel(2024, Month.MARCH, day = 15), validator.validate().data)
    }

    @Test
    fun anInvalidFieldFailsThePeriodAfterEveryFieldIsChecked() = runBlocking {
        type.result = ValidationResult.Valid(TaxSettlementType.HALF_YEAR)
        year.result = ValidationResult.Invalid()
        assertFalse(validator.validate().isValid)
        // The half-year field is still validated once although year failed, so one failure does
        // not stop the type's other fields from being checked.
        assertEquals(1, halfYear.checks)

        type.result = ValidationResult.Invalid()
        assertFalse(validator.validate().isValid)
        // year was validated only in the previous run: with an invalid type, year is not validated
        // at all.
        assertEquals(1, year.checks)

        type.result = ValidationResult.Valid(TaxSettlementType.UNKNOWN)
        // An UNKNOWN type also fails the period.
        assertFalse(validator.validate().isValid)
    }
}

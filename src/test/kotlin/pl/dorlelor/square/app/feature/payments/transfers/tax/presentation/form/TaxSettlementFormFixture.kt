/*
 * Builds a TaxSettlementForm for tests on a fixed clock, with every period-picker label taken from
 * the recipient summary's period-type translations. The caller supplies the lifecycle and decides
 * when its scopes start.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/** The settlement form as the tax recipient form builds it, on 10 June 2025, with the summary's period labels. */
internal fun taxSettlementForm(lifecycle: Lifecycle): TaxSettlementForm {
    // The instant and date never change, so anything the form derives from today stays the same in
    // every run; TaxSettlementFormTest expects the year list to begin at 2025.
    val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2025-06-10T10:00:00Z")
        override fun getDate() = LocalDate(2025, 6, 10)
    }
    // All period labels come from this one translation group, and the error message reuses the
    // picker label.
    val texts = Translations.RecipientTranslations.summary.periodType
    @Suppress("UNCHECKED_CAST")
    val labels = PeriodTranslations(
        pickerBridgeLabel = texts.picker,
        pickerBridgeConvert = { key: String -> texts.translate(key) } as (NationalIdentifierType) -> RichText,
        monthPickerLabel = texts.month, halfYearPickerLabel = texts.halfYear, yearPickerLabel = texts.year,
        quarterPickerLabel = texts.quarter, decadePickerLabel = texts.decade, dayPickerLabel = texts.day, errorMessage = texts.picker,
    )
    // TaxSettlementFormTest activates the lifecycle's scopes only after this returns.
    return TaxSettlementForm(lifecycle, clock, labels)
}

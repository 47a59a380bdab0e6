/*
 * Groups the texts for a period picker: the picker's label, a per-type option label function, one
 * label for each period picker, and an error message.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.widget.RichText

data class PeriodTranslations(
    val pickerBridgeLabel: RichText,
    val pickerBridgeConvert: (NationalIdentifierType) -> RichText,
    val monthPickerLabel: RichText,
    val halfYearPickerLabel: RichText,
    val yearPickerLabel: RichText,
    val quarterPickerLabel: RichText,
    val decadePickerLabel: RichText,
    val dayPickerLabel: RichText,
    val errorMessage: RichText,
)

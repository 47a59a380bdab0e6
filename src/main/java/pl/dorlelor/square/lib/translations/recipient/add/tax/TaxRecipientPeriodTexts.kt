package pl.dorlelor.square.lib.translations.recipient.add.tax

import pl.dorlelor.square.lib.translations.recipient.RecipientTranslations

/** A settlement period type's label (recipient.add.tax_recipient.period_type, by the type's name), as the tax recipient form reads it. */
fun RecipientTranslations.TaxRecipient.PeriodType.periodTypeLabel(type: String) = translate(type)

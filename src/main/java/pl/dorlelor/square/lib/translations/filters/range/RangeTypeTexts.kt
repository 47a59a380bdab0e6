package pl.dorlelor.square.lib.translations.filters.range

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.filters.FiltersTranslations

/** A range option's label (filters.detail range_type), looked up by the option's name, as the document filters import it. */
fun FiltersTranslations.RangeType.translateRangeType(name: String): RichText = getTranslation(name)

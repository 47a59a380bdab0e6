package pl.dorlelor.square.lib.translations.services.extensions

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.services.HomeTranslations

/** The loyalty program's description with its line break kept (description_rich, read with the segment parser). */
fun HomeTranslations.LoyaltySection.formattedDescription(): RichText = getDescriptionRich()

package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.widget.RichText

/** A translated text as the plain value of a consent row (the rows' String title). */
internal val RichText.items: String get() = text

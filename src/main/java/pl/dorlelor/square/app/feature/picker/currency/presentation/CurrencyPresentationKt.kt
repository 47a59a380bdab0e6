/*
 * Extension helpers on Descriptor that give each currency code its icon, display name and badge
 * label. Names are compared exactly against the values of the five Currency constants listed, and
 * any other code falls back to text built from the code itself.
 */
package pl.dorlelor.square.app.feature.picker.currency.presentation

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Descriptor
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The image file is named after the uppercased code, so a name of eur resolves to EUR.png.
 */
fun Descriptor.currencyIcon(): ImageSource.DocumentImage = ImageSource.DocumentImage(
    documentPath = StaticDocumentPath("/docs/images/currences/${name.uppercase()}.png"),
)

/**
 * Only the five listed codes get a translated full name; an unlisted code such as SEK is shown as
 * its plain code.
 */
fun Descriptor.currencyName(): RichText = when (name) {
    Currency.pln.value -> Translations.CurrencyPicker.current.pln.fullName
    Currency.eur.value -> Translations.CurrencyPicker.current.eur.fullName
    Currency.usd.value -> Translations.CurrencyPicker.current.usd.fullName
    Currency.gbp.value -> Translations.CurrencyPicker.current.gbp.fullName
    Currency.chf.value -> Translations.CurrencyPicker.current.chf.fullName
    else -> TextNodeFactory.createPlainText(text = name)
}

// Icon-font glyph codes for currencies that have a dedicated symbol glyph
fun Descriptor.currencyLabel(): RichText = when (name) {
    // PLN and CHF use their translated symbol text rather than a glyph, while unlisted codes show
    // the uppercased code.
    Currency.pln.value -> TextNodeFactory.createSymbolText(text = Translations.CurrencyPicker.current.pln.symbol.text)
    Currency.eur.value -> RichText(iconNode = RichText.Segment.Badge.fromCode("f153"))
    Currency.usd.value -> RichText(iconNode = RichText.Segment.Badge.fromCode("f155"))
    Currency.gbp.value -> RichText(iconNode = RichText.Segment.Badge.fromCode("f154"))
    Currency.chf.value -> TextNodeFactory.createSymbolText(text = Translations.CurrencyPicker.current.chf.symbol.text)
    else -> TextNodeFactory.createSymbolText(text = name.uppercase())
}

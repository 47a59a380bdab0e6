/*
 * Holds the Polish titles for the marketing banner screens as an inline JSON bundle named
 * banner.marketing_banner. Each getter resolves one top-level key through TranslationResolver and
 * parseOrFallback, and title() forwards to the detail screen's title.
 */
package pl.dorlelor.square.lib.translations.banner

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MarketingBannerTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "banner.marketing_banner"
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "detail_screen_title": "Szczegóły wiadomości",
  "ferryt_screen_title": "Oferta"
}""".trimIndent()
    )

    /** The detail screen's title under the name the banner details presenter reads it by. */
    fun title(): RichText = getDetailScreenTitle()

    fun getDetailScreenTitle(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "detail_screen_title"))

    /**
     * The key ferryt_screen_title sits beside detail_screen_title at the top level of the bundle,
     * so no nested node is needed to reach it.
     */
    fun getFerrytScreenTitle(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "ferryt_screen_title"))
}

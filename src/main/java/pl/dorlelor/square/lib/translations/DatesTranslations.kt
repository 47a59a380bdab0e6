/*
 * Date labels: a translation map named dates whose Polish bundle holds three groups, namely narrow
 * weekday letters, month names, and the relative-day and month words under transaction_history.
 * Each group is a lazily built nested node whose name matches its JSON object, and each getter
 * sends a fixed key with its node as context to parseOrFallback with TranslationResolver. Months
 * also exposes translate, which takes any key plus parameters and goes through
 * RichTranslationParser instead. The same key can resolve differently by node: january is Styczeń
 * under months but Stycznia under transaction_history.
 */
package pl.dorlelor.square.lib.translations

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DatesTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "dates"

    /**
     * Each node is created once on first read and keeps this map as its parent, so repeated reads
     * return the same node.
     */
    val daysNarrow: DaysNarrow by lazy {
        DaysNarrow(this)
    }
    val months: Months by lazy {
        Months(this)
    }
    /**
     * The property and class names differ from the JSON key; what ties this node to
     * transaction_history is TransactionHistory2.name, not the class name.
     */
    val transactionHistory: TransactionHistory2 by lazy {
        TransactionHistory2(this)
    }

    /**
     * Keys inside each object must match the literal keys the getters below pass. A getter whose
     * key is absent here gets whatever parseOrFallback falls back to.
     */
    override val translations: Map<String, String> = mapOf("pl" to """{
  "days_narrow": {
    "monday": "P",
    "tuesday": "W",
    "wednesday": "Ś",
    "thursday": "C",
    "friday": "P",
    "saturday": "S",
    "sunday": "N"
  },
  "months": {
    "january": "Styczeń",
    "february": "Luty",
    "march": "Marzec",
    "april": "Kwiecień",
    "may": "Maj",
    "june": "Czerwiec",
    "july": "Lipiec",
    "august": "Sierpień",
    "september": "Wrzesień",
    "october": "Październik",
    "november": "Listopad",
    "december": "Grudzień"
  },
  "transaction_history": {
    "today": "Dziś",
    "yesterday": "Wczoraj",
    "day_before_yesterday": "Przedwczoraj",
    "three_days": "3 dni",
    "january": "Stycznia",
    "february": "Lutego",
    "march": "Marca",
    "april": "Kwietnia",
    "may": "Maja",
    "june": "Czerwca",
    "july": "Lipca",
    "august": "Sierpnia",
    "september": "Września",
    "october": "Października",
    "november": "Listopada",
    "december": "Grudnia"
  }
}""")

    /**
     * Single-letter weekday labels. Monday and friday both map to P, so a label alone cannot
     * identify the day.
     */
    class DaysNarrow(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "days_narrow"

        // Getters are in alphabetical rather than week order, so Friday comes first. Each key is
        // the lower-case English day name used in the JSON.
        fun getFriday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "friday"),
        )

        fun getMonday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "monday"),
        )

        fun getSaturday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "saturday"),
        )

        fun getSunday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "sunday"),
        )

        fun getThursday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "thursday"),
        )

        fun getTuesday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "tuesday"),
        )

        fun getWednesday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "wednesday"),
        )
    }

    /**
     * Month names under months. The getters use the same lower-case keys as TransactionHistory2,
     * so the two nodes differ only in the node passed as context.
     */
    class Months(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "months"

        /**
         * For example, getApril sends key april with this node as context and yields Kwiecień from
         * the bundle.
         */
        fun getApril(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "april"),
        )

        fun getAugust(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "august"),
        )

        fun getDecember(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "december"),
        )

        fun getFebruary(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "february"),
        )

        fun getJanuary(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "january"),
        )

        fun getJuly(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "july"),
        )

        fun getJune(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "june"),
        )

        fun getMarch(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "march"),
        )

        fun getMay(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "may"),
        )

        fun getNovember(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "november"),
        )

        fun getOctober(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "october"),
        )

        fun getSeptember(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "september"),
        )

        /**
         * Unlike the getters, translate accepts any key and a params map and uses
         * RichTranslationParser, so the key is not fixed here. Params defaults to empty, which
         * suits the month names, since they contain no placeholders; for example, translate("may")
         * asks for the same key as getMay but through a different parser.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText = parseOrFallback(
            parser = RichTranslationParser,
            request = SimpleRequest(context = this, key = key, params = params),
        )
    }

    /**
     * Relative-day words and month names for transaction lists. The entries today, yesterday,
     * day_before_yesterday and three_days cover recent dates, and the month keys repeat those of
     * Months with different values.
     */
    class TransactionHistory2(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "transaction_history"

        /**
         * Same key as Months.getApril, but the context is this node, so it reads
         * transaction_history's april, which is Kwietnia.
         */
        fun getApril(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "april"),
        )

        fun getAugust(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "august"),
        )

        /**
         * The key day_before_yesterday uses underscores and must stay in step with the JSON; the
         * getter name is only its camel-case form.
         */
        fun getDayBeforeYesterday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "day_before_yesterday"),
        )

        fun getDecember(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "december"),
        )

        fun getFebruary(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "february"),
        )

        fun getJanuary(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "january"),
        )

        fun getJuly(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "july"),
        )

        fun getJune(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "june"),
        )

        fun getMarch(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "march"),
        )

        fun getMay(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "may"),
        )

        fun getNovember(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "november"),
        )

        fun getOctober(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "october"),
        )

        fun getSeptember(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "september"),
        )

        /**
         * three_days resolves to the fixed text 3 dni, not a template. The number is part of the
         * string and takes no parameter.
         */
        fun getThreeDays(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "three_days"),
        )

        /**
         * today resolves to Dziś and yesterday to Wczoraj, both plain strings without
         * placeholders.
         */
        fun getToday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "today"),
        )

        fun getYesterday(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "yesterday"),
        )
    }
}

/*
 * Holds the limit-settings texts as one JSON string and exposes them as a tree of translation
 * nodes that follows that JSON's nesting: the root map, one node each for cards, mobile and
 * internet, and under each of these nodes for success, current titles, new-limit titles and
 * too-low or too-high errors. Every text getter builds a TranslationRequest from its own node and
 * a key and passes it to TranslationResolver.parseOrFallback, adding a name or amount value where
 * the text has a placeholder. Child nodes are created lazily, once per parent instance, and keep
 * that parent. Text getters resolve again on every read. Many one-line alias methods return the
 * same nodes or texts under the names other parts of the app read them by.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.common.util.txt
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree: each child node takes this instance as its parent. The child names below have
 * to match the JSON keys nested under this map, or a request asks for a key the JSON does not
 * have.
 */
class SettingsLimitsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so settingsLimits() and settingsLimits give the same object;
     * calling it creates nothing.
     */
    operator fun invoke() = this
    override val name = "settings.limits"

    /** The three limit sections under the names the limit text mappers read: cards, mobile, internet. */
    fun creditCardsSection() = cards
    fun alternativeSection() = mobile
    fun acqPeopleSection() = internet

    /** The sections by the limit types the limit change result names them (BI internet, BM mobile, PRODUCT the cards), and the shared success actions. */
    fun bi() = internet
    fun bm() = mobile
    fun product() = cards
    /**
     * summary() here gives the root success node with the two navigation buttons, not a section's
     * success node with its message; each section has its own summary() for that.
     */
    fun summary() = success

    /**
     * Only the "pl" entry exists, so the map carries this one language. The top-level keys are
     * cards, mobile, internet, proceed_button, resign_button, success and the two cross-check
     * errors. Each nested object matches a nested node class below, and each {{name}} or
     * {{amount}} placeholder is filled from the value map of the matching getter.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "cards": {
                "success": {
                  "message": "Zmieniliśmy Twoje dzienne limity transakcji"
                },
                "title_debit": "Karty debetowe",
                "title_credit": "Karty kredytowe",
                "header": "Ustawienia dziennych limitów karty",
                "description": "Zmień limity dla płatności kartą oraz wypłat w bankomatach dla karty {{name}}",
                "limit_titles": {
                  "day": "Obecny limit płatności kartą",
                  "day_payout": "Obecny limit wypłat w bankomatach"
                },
                "limit_input_titles": {
                  "day": "Nowy limit płatności kartą",
                  "day_payout": "Nowy limit wypłat w bankomatach"
                },
                "error_too_low": {
                  "day": "Minimalny limit płatności to {{amount}}",
                  "day_payout": "Minimalny limit płatności to {{amount}}"
                },
                "error_too_high": {
                  "day": "Maksymalny limit płatności to {{amount}}",
                  "day_payout": "Maksymalny limit płatności to {{amount}}"
                }
              },
              "mobile": {
                "success": {
                  "message": "Zmieniliśmy limity dla Twojej bankowości mobilnej"
                },
                "title": "Bankowość mobilna",
                "header": "Zmiana dziennych limitów",
                "description": "Wybierz limit transakcji oraz limit pojedynczej operacji dla bankowości mobilnej",
                "limit_titles": {
                  "single": "Obecny limit pojedynczej transakcji",
                  "day": "Obecny limit dzienny",
                  "month": "Obecny limit miesięczny"
                },
                "limit_input_titles": {
                  "single": "Nowy limit pojedynczej transakcji",
                  "day": "Nowy limit dzienny",
                  "month": "Nowy limit miesięczny"
                },
                "error_too_low": {
                  "single": "Limit pojedynczej transakcji nie może być niższy niż {{amount}}",
                  "day": "Limit dzienny nie może być niższy niż {{amount}}"
                },
                "error_too_high": {
                  "single": "Limit dla pojedynczej transakcji nie może być wyższy niż {{amount}}",
                  "day": "Limit dzienny nie może być wyższy niż {{amount}}"
                }
              },
              "internet": {
                "success": {
                  "message": "Zmieniliśmy limity dla Twojej bankowości internetowej"
                },
                "title": "Bankowość internetowa",
                "header": "Zmiana dziennych limitów",
                "description": "Wybierz limit transakcji oraz limit pojedynczej operacji dla bankowości internetowej.",
                "limit_titles": {
                  "single": "Obecny limit pojedynczej transakcji",
                  "day": "Obecny limit dzienny",
                  "month": "Obecny limit miesięczny"
                },
                "limit_input_titles": {
                  "single": "Nowy limit pojedynczej transakcji",
                  "day": "Nowy limit dzienny",
                  "month": "Nowy limit miesięczny"
                },
                "error_too_low": {
                  "single": "Limit pojedynczej transakcji nie może być niższy niż {{amount}}",
                  "day": "Limit dzienny nie może być niższy niż {{amount}}"
                },
                "error_too_high": {
                  "single": "Limit dla pojedynczej transakcji nie może być wyższy niż {{amount}}",
                  "day": "Limit dzienny nie może być wyższy niż {{amount}}"
                }
              },
              "proceed_button" : "Zatwierdź",
              "resign_button": "Zrezygnuj",
              "success": {
                "back_to_dashboard": "Przejdź do pulpitu",
                "back_to_settings": "Przejdź do ustawień"
              },
              "error_single_bigger_than_day": "Limit dla pojedynczej transakcji nie może być wyższy od limitu dziennego",
              "error_day_smaller_than_single": "Limit dzienny nie może być niższy od limitu dla pojedynczej transakcji"
            }
        """.trimIndent()
    )

    /**
     * Created on first read and reused afterwards by this instance; every by lazy child below
     * works the same way, so each parent holds one instance per child node.
     */
    val cards by lazy { CardsTranslations(this) }

    /**
     * Card section: unlike mobile and internet, it has separate debit and credit titles, a
     * description with a {{name}} placeholder, and only day payment and day ATM payout limits,
     * with no single or monthly ones.
     */
    class CardsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "cards"

        /** The card limit texts under the names the card limit mapper reads. */
        fun title() = titleCredit
        /**
         * title() returns the credit-card title, so the debit title is read through this alias or
         * titleDebit.
         */
        fun debitCardsTitle() = titleDebit
        fun limitsSummary() = header
        fun maximumValues() = errorTooHigh
        fun minimumValues() = errorTooLow
        /**
         * used() returns the titles for the new limits (limit_input_titles), and remaining()
         * returns the titles for the current limits (limit_titles).
         */
        fun used() = limitInputTitles
        fun remaining() = limitTitles
        /** The change result's texts: the new limit titles and the success message. */
        fun single() = limitInputTitles
        fun summary() = success

        /**
         * The card name goes through txt() into the value map under "name", which has to match the
         * {{name}} placeholder exactly. Example: getDescription("Moja karta") requests
         * "description" from the cards node with name mapped to "Moja karta".txt().
         */
        fun getDescription(name: String): RichText =
            TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(this, "description", mapOf("name" to name.toString().txt()))
            )

        /**
         * Getters like this one are not cached: each read builds a fresh request and calls the
         * resolver again.
         */
        val header: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        val titleCredit: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_credit"))

        val titleDebit: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_debit"))

        /**
         * Card success node: holds only the "message" key. The navigation buttons live in the root
         * success node, which has the same name "success" but a different parent, so the two do
         * not clash.
         */
        val success by lazy { CardsSuccess(this) }

        class CardsSuccess(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "success"

            val message: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

            /** The message under the name the limit change result reads it by. */
            fun min() = message
        }

        /**
         * Current card limits, keyed day and day_payout; remaining() on the section returns this
         * node.
         */
        val limitTitles by lazy { CardsLimitTitles(this) }

        class CardsLimitTitles(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "limit_titles"

            /**
             * daily() and dailyPayouts() only forward to day and dayPayout, so each pair of names
             * resolves the same key.
             */
            fun daily() = day
            fun dailyPayouts() = dayPayout

            val day: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day"))

            val dayPayout: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day_payout"))
        }

        /**
         * New-limit titles with the same two keys as limitTitles, read from the limit_input_titles
         * object; used() and single() on the section both return this node.
         */
        val limitInputTitles by lazy { CardsLimitInputTitles(this) }

        class CardsLimitInputTitles(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "limit_input_titles"

            fun daily() = day
            fun dailyPayouts() = dayPayout
            /** The titles under the names the limit change result reads them by: min the day limit, payout the ATM one. */
            fun min() = day
            fun payout() = dayPayout

            val day: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day"))

            val dayPayout: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day_payout"))
        }

        /**
         * Too-low errors: each getter needs the minimum amount already formatted as RichText, and
         * that value goes into the map under "amount" to fill {{amount}}.
         */
        val errorTooLow by lazy { CardsErrorTooLow(this) }

        class CardsErrorTooLow(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "error_too_low"

            /**
             * daily and dailyPayouts are aliases of getDay and getDayPayout and pass the amount
             * through unchanged.
             */
            fun daily(amount: RichText) = getDay(amount)
            fun dailyPayouts(amount: RichText) = getDayPayout(amount)

            fun getDay(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day", mapOf("amount" to amount)))

            fun getDayPayout(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day_payout", mapOf("amount" to amount)))
        }

        /**
         * Too-high errors, built like errorTooLow: same keys and same amount placeholder, with the
         * maximum passed instead of the minimum.
         */
        val errorTooHigh by lazy { CardsErrorTooHigh(this) }

        class CardsErrorTooHigh(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "error_too_high"

            fun daily(amount: RichText) = getDay(amount)
            fun dailyPayouts(amount: RichText) = getDayPayout(amount)

            /**
             * Example: getDay(x) on this node asks for key "day" in cards.error_too_high, whose
             * text is "Maksymalny limit płatności to {{amount}}", with x as the amount value.
             */
            fun getDay(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day", mapOf("amount" to amount)))

            fun getDayPayout(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day_payout", mapOf("amount" to amount)))
        }
    }

    /**
     * Mobile section, shaped like internet: single, day and month limit titles, and errors for
     * single and day only.
     */
    val mobile by lazy { MobileTranslations(this) }

    /**
     * Mobile and internet classes differ only in their name, which selects the mobile or internet
     * JSON object. A key added to one section's JSON needs a matching getter in that section's
     * class, because no code is shared between them.
     */
    class MobileTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "mobile"

        /** The section's texts under the names the mobile and internet limit mappers read. */
        fun limitsSummary() = header
        /**
         * antenna() returns the section description, which has no placeholder and takes no
         * argument, unlike the card description.
         */
        fun antenna() = description
        fun maximumValues() = errorTooHigh
        fun minimumValues() = errorTooLow
        fun used() = limitInputTitles
        fun remaining() = limitTitles
        /** The change result's texts: the new limit titles and the success message. */
        fun single() = limitInputTitles
        fun summary() = success

        /**
         * No alias in this file returns title, so callers read it through this property.
         */
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val header: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        /**
         * Mobile success node holding only the message, reached through summary() on the section.
         */
        val success by lazy { MobileSuccess(this) }

        class MobileSuccess(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "success"

            val message: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

            /** The message under the name the limit change result reads it by. */
            fun min() = message
        }

        /**
         * Current mobile limits under single, day and month; transaction(), daily() and monthly()
         * are plain aliases of these three.
         */
        val limitTitles by lazy { MobileLimitTitles(this) }

        class MobileLimitTitles(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "limit_titles"

            fun transaction() = single
            fun daily() = day
            fun monthly() = month

            val single: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "single"))

            val day: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day"))

            val month: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "month"))
        }

        /**
         * New mobile limit titles with the same three keys. max() and min() each pick one of them,
         * and month has no such alias.
         */
        val limitInputTitles by lazy { MobileLimitInputTitles(this) }

        class MobileLimitInputTitles(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "limit_input_titles"

            fun transaction() = single
            fun daily() = day
            fun monthly() = month
            /** The titles under the names the limit change result reads them by: max the single transaction limit, min the day limit. */
            fun max() = single
            fun min() = day

            val single: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "single"))

            val day: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day"))

            val month: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "month"))
        }

        /**
         * The error objects hold only single and day keys, so there is no monthly error. A month
         * getter would also need a month key in the JSON.
         */
        val errorTooLow by lazy { MobileErrorTooLow(this) }

        class MobileErrorTooLow(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "error_too_low"

            fun transaction(amount: RichText) = getSingle(amount)
            fun daily(amount: RichText) = getDay(amount)

            /**
             * Example: getSingle(a) asks for key "single" in mobile.error_too_low, whose text is
             * "Limit pojedynczej transakcji nie może być niższy niż {{amount}}", with a as the
             * amount value.
             */
            fun getSingle(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "single", mapOf("amount" to amount)))

            fun getDay(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day", mapOf("amount" to amount)))
        }

        /**
         * Too-high errors for mobile, with the same two keys; the amount passed in becomes the
         * {{amount}} value.
         */
        val errorTooHigh by lazy { MobileErrorTooHigh(this) }

        class MobileErrorTooHigh(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "error_too_high"

            fun transaction(amount: RichText) = getSingle(amount)
            fun daily(amount: RichText) = getDay(amount)

            fun getSingle(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "single", mapOf("amount" to amount)))

            fun getDay(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day", mapOf("amount" to amount)))
        }
    }

    val internet by lazy { InternetTranslations(this) }

    /**
     * Internet section, built the same way as mobile. Each request points into the internet JSON
     * object because this node's name is internet.
     */
    class InternetTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "internet"

        /** The section's texts under the names the mobile and internet limit mappers read. */
        fun limitsSummary() = header
        fun antenna() = description
        fun maximumValues() = errorTooHigh
        fun minimumValues() = errorTooLow
        fun used() = limitInputTitles
        fun remaining() = limitTitles
        /** The change result's texts: the new limit titles and the success message. */
        fun single() = limitInputTitles
        fun summary() = success

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val header: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        val success by lazy { InternetSuccess(this) }

        class InternetSuccess(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "success"

            val message: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

            /** The message under the name the limit change result reads it by. */
            fun min() = message
        }

        /**
         * Current internet limits; remaining() on the section returns this node.
         */
        val limitTitles by lazy { InternetLimitTitles(this) }

        class InternetLimitTitles(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "limit_titles"

            fun transaction() = single
            fun daily() = day
            fun monthly() = month

            val single: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "single"))

            val day: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day"))

            val month: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "month"))
        }

        /**
         * New internet limit titles; used() and single() on the section both return this node.
         */
        val limitInputTitles by lazy { InternetLimitInputTitles(this) }

        class InternetLimitInputTitles(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "limit_input_titles"

            fun transaction() = single
            fun daily() = day
            fun monthly() = month
            /** The titles under the names the limit change result reads them by: max the single transaction limit, min the day limit. */
            fun max() = single
            fun min() = day

            val single: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "single"))

            val day: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day"))

            val month: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "month"))
        }

        /**
         * Too-low internet errors, with only the single and day keys.
         */
        val errorTooLow by lazy { InternetErrorTooLow(this) }

        class InternetErrorTooLow(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "error_too_low"

            fun transaction(amount: RichText) = getSingle(amount)
            fun daily(amount: RichText) = getDay(amount)

            fun getSingle(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "single", mapOf("amount" to amount)))

            fun getDay(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day", mapOf("amount" to amount)))
        }

        /**
         * Too-high internet errors; each call resolves its key with the given amount in place of
         * {{amount}}.
         */
        val errorTooHigh by lazy { InternetErrorTooHigh(this) }

        class InternetErrorTooHigh(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "error_too_high"

            fun transaction(amount: RichText) = getSingle(amount)
            fun daily(amount: RichText) = getDay(amount)

            fun getSingle(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "single", mapOf("amount" to amount)))

            fun getDay(amount: RichText): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "day", mapOf("amount" to amount)))
        }
    }

    /**
     * Button texts read from the top level of the JSON rather than from any section, so there is
     * one pair for all three sections.
     */
    val proceedButton: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed_button"))

    val resignButton: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "resign_button"))

    /**
     * Root success node: holds back_to_dashboard and back_to_settings and no message; each
     * section's own success node holds its message.
     */
    val success by lazy { SuccessTranslations(this) }

    class SuccessTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "success"

        val backToDashboard: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "back_to_dashboard"))

        val backToSettings: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "back_to_settings"))

        /** The limit change result's two buttons: retry goes back to the settings, reload to the dashboard. */
        fun retry() = backToSettings
        fun reload() = backToDashboard
    }

    /**
     * Cross-check errors for a single-transaction limit above the day limit and for the reverse
     * case. Neither request passes values, as neither text has a placeholder.
     */
    val errorSingleBiggerThanDay: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_single_bigger_than_day"))

    val errorDaySmallerThanSingle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_day_smaller_than_single"))

    /** The root texts under the names the transaction limits form reads: its two buttons and the two cross-check errors. */
    fun submit() = proceedButton
    fun clear() = resignButton
    fun singleLimitError() = errorSingleBiggerThanDay
    fun dayLimitError() = errorDaySmallerThanSingle
}

/*
 * Serves the Polish texts of the BLIK limits screens from a JSON map keyed by language, and
 * re-exposes texts held under the limit edit translations. Each text getter builds a SimpleRequest
 * from its own node and a JSON key, then resolves it through parseOrFallback with
 * TranslationResolver on every read, so no text is cached. Nested JSON objects are mirrored by
 * NamedTranslationNode classes whose name equals the object key and whose parent is this map. Each
 * of these is created lazily once per map instance. Alias properties return the same sections and
 * texts under the names their screen mappers read.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of this group: parent links it into the wider translation tree, and it passes itself
 * as parent to every section it creates.
 */
class BlikLimitsTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "blik.limits"

    /**
     * Only a "pl" entry exists. Object keys here must equal the section classes' name values, and
     * inner keys must equal the strings passed to SimpleRequest, so a rename has to be made on
     * both sides, for example "nocash" here and NoCashSection.name.
     */
    private val translationMap = mapOf(
        "pl" to """{
  "title": "Limity BLIKA",
  "transaction_limits" : "Limity transakcji",
  "cash": {
    "title": "Gotówkowe",
    "infotip" : "Dla wpłat gotówki we wpłatomatach nie ma limitów ilościowych i kwotowych."
  },
  "nocash" : {
    "title": "Bezgotówkowe"
  },
  "internet" : {
    "title": "Internetowe"
  },
  "cheque" : {
    "title": "Czeki"
  },
  "other" : {
    "title": "Pozostałe limity",
    "limit_one_time": "Limit jednorazowy",
    "limit_daily": "Limit dzienny",
    "limit_monthly": "Limit miesięczny",
    "infotip": "Limity dotyczą wykonywanych przez Ciebie przelewów w ramach usług Przelew na telefon BLIK, Prośba o przelew BLIK oraz Podział rachunku BLIK"
  },
  "common" : {
  "limit_daily_amount" : "Limit dzienny",
  "limit_daily_transactions_quantity" : "Limit dzienny transakcji"
}
}"""
    )

    /**
     * Returns the same private map instance on every read.
     */
    override val translations: Map<String, String> get() = translationMap

    /**
     * A custom getter with no backing field, so every read of title repeats the lookup of the
     * top-level "title" key.
     */
    val title
        get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this@BlikLimitsTranslations, "title")
        )

    val transactionLimitsTitle
        get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this@BlikLimitsTranslations, "transaction_limits")
        )

    /**
     * Built on first access and reused afterwards (Kotlin's default lazy is synchronized), so cash
     * and cashSection give this same instance, while its getters still resolve on each read.
     */
    val cashSection by lazy { CashSection(this) }

    /**
     * Mirrors the "cash" object. Its title request differs from the map's own "title" request only
     * in the node passed, which is this section.
     */
    class CashSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "cash"
        /**
         * Gives the same text as infotip under a second name, and both resolve "infotip" afresh.
         */
        val info get() = infotip

        val infotip
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@CashSection, "infotip")
            )
        val title
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@CashSection, "title")
            )
    }

    val noCashSection by lazy { NoCashSection(this) }

    /**
     * Mirrors "nocash" and, like the internet and cheque sections, carries only a title.
     */
    class NoCashSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "nocash"

        val title
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@NoCashSection, "title")
            )
    }

    val internetSection by lazy { InternetSection(this) }

    class InternetSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "internet"

        val title
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@InternetSection, "title")
            )
    }

    val chequeSection by lazy { ChequeSection(this) }

    class ChequeSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "cheque"

        val title
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@ChequeSection, "title")
            )
    }

    val otherSection by lazy { OtherSection(this) }

    /**
     * Mirrors the "other" object, which the aliases below expose as the global limits. Each of
     * limit_one_time, limit_daily and limit_monthly has a full property and a short alias.
     */
    class OtherSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "other"
        /** The other limits under the names the limits list mapper reads (global). */
        val single get() = limitOneTime
        val daily get() = limitDaily
        val monthly get() = limitMonthly
        val info get() = infotip

        val infotip
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@OtherSection, "infotip")
            )
        val limitDaily
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@OtherSection, "limit_daily")
            )
        val limitMonthly
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@OtherSection, "limit_monthly")
            )
        val limitOneTime
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@OtherSection, "limit_one_time")
            )
        val title
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@OtherSection, "title")
            )
    }

    /**
     * Lazily built node for the "common" object, whose two labels are exposed through limitRow.
     */
    val commonSection by lazy { CommonSection(this) }

    /** The sections under the names the limits list mapper reads. */
    val headerTitle get() = transactionLimitsTitle
    val cash get() = cashSection
    val noCash get() = noCashSection
    val internet get() = internetSection
    val cheque get() = chequeSection
    /**
     * The mapper's "global" is this map's "other" section, and global and otherSection return the
     * same lazy instance.
     */
    val global get() = otherSection
    val limitRow get() = commonSection
    /** The limits change failure's second button as the limits list mapper reads it (listError): the limit edit failure's "go to BLIK". */
    val listError get() = ListError
    /** The limit edit form's field labels and rules, as its form bridge reads them through the limits: limit_edit's own texts. */
    val chequeAmountLabel get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.new_amount_cheque_daily_limit()
    val amountLabel get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.new_amount_common_daily_limit()
    val quantityLabel get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.new_quantity_limit()
    /**
     * Returned without a call, unlike the labels around it, so readers get the validation member
     * itself.
     */
    val amountRules get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.validation
    /** The limit edit screen's rows, texts and buttons, as its mapper reads them through the limits: limit_edit's own texts
     *  (the header is the section title, the description row the type's description, the type label its title). */
    val currentChequeLimitLabel get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.current_amount_daily_limit_cheque()
    val currentLimitLabel get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.current_amount_daily_limit()
    val usedChequeAmountLabel get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.current_used_amount_daily_limit_cheque()
    val usedAmountLabel get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.current_used_amount_daily_limit()
    val labelQuantity get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.current_quantity_limit()
    val labelCountUsed get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.current_used_quantity_limit()
    /**
     * titles, categories and typeLabels likewise hand over limitEdit members without calling them.
     */
    val titles get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.sectionTitle
    val categories get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.description
    val typeLabels get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.title
    val confirm get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.confirm()
    val cancel get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.cancel()
    /**
     * A single object shared by every BlikLimitsTranslations instance; it has no parent and reads
     * limitEdit.failure directly.
     */
    object ListError {
        val secondaryButton get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.limitEdit.failure.go_to_blik()
    }

    /**
     * Mirrors "common". amount and quantity are aliases that resolve the same two keys.
     */
    class CommonSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "common"
        val amount get() = limitDailyAmount
        val quantity get() = limitDailyTransactionsQuantity

        val limitDailyAmount
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@CommonSection, "limit_daily_amount")
            )
        val limitDailyTransactionsQuantity
            get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this@CommonSection, "limit_daily_transactions_quantity")
            )
    }
}

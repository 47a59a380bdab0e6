/*
 * Supplies the PEP survey's screen texts as one JSON document per language code, and typed
 * accessors pull single entries from it as RichText. Every accessor builds a
 * TranslationRequest.SimpleRequest from the node it lives on plus one key and passes it to
 * TranslationResolver.parseOrFallback, so nothing is resolved until an accessor is called, and
 * each call issues a new request. Top-level keys are requested on the map itself. Each nested node
 * class carries the name of one JSON section and points back to this map as its parent, and the
 * map creates one instance of each lazily. Alias methods expose the same entries under the names
 * the survey's steps and mappers read.
 */
package pl.dorlelor.square.lib.translations.pepSurvey

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

// Texts of the PEP survey screens, as JSON keyed by language code.
class PepSurveyTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Calling an instance with () returns that same instance, so property-style and call-style
     * access both reach this map.
     */
    operator fun invoke() = this
    /**
     * Name under which this map identifies itself as a TranslationMap; the nested nodes carry
     * their own section names and reach this one through their parent.
     */
    override val name = "pep_survey.home"

    /**
     * Only a "pl" entry exists, so text for any other language code depends on what the resolver
     * does when a language is absent. Inside the raw string a \n stays a literal backslash and n,
     * which the JSON parser then reads as a newline escape; trimIndent only strips the shared
     * leading indentation. Each key here must match the exact string its accessor passes, and each
     * section object must match a nested node's name, or the request ends in parseOrFallback's
     * fallback.
     */
    override val translations =
        mapOf(
            "pl" to """
                {
                  "title": "Ankieta PEP",
                  "first_step": {
                    "description": "Szanowny Kliencie, \n\nw związku z wejściem w życie ustawy z dnia 1 marca 2018 r. o przeciwdziałaniu praniu pieniędzy oraz finansowaniu terroryzmu na Bank, jako instytucję obowiązaną, nałożone zostały obowiązki, m.in. dotyczące identyfikacji osób zajmujących eksponowane stanowisko polityczne (tzw. PEP).\nNowa ustawa rozszerza - w stosunku do dotąd obowiązujących przepisów - definicję osoby zajmującej eksponowane stanowisko polityczne, co obliguje nas do dokonania oceny statusu wszystkich Klientów, w tym również dotychczasowych. W związku z tym prosimy o wypełnienie formularza oświadczenia. W treści formularza znajdują się definicje ustawowe, umożliwiające określenie, czy są Państwo PEP, czy też nie posiadają tego statusu. \n\nZ poważaniem,\nExamplia",
                    "survey_title": "Pytania weryfikacyjne",
                    "is_pep_question": "Czy jesteś osobą zajmującą eksponowane stanowisko polityczne?",
                    "is_pep_tooltip_1": "Osoba zajmująca eksponowane stanowisko polityczne - rozumie się przez to, z wyłączeniem grup stanowisk średniego i niższego szczebla, osoby zajmujące znaczące stanowiska publiczne lub pełniące znaczące funkcje publiczne oraz osoby, które zaprzestały pełnienia znaczącego stanowiska publicznego lub znaczącej funkcji publicznej w okresie ostatnich 12 m-cy, w tym:\na) szefów państw, szefów rządów, ministrów, wiceministrów, sekretarzy stanu,\nb) członków parlamentu lub podobnych organów ustawodawczych,\nc) członków organów zarządzających partii politycznych,\nd) członków sądów najwyższych, trybunałów konstytucyjnych oraz innych organów sądowych wysokiego szczebla, których decyzje nie podlegają zaskarżeniu, z wyjątkiem trybów nadzwyczajnych,\ne) członków trybunałów obrachunkowych lub zarządów banków centralnych,\n",
                    "is_pep_tooltip_2": "f) ambasadorów, chargés d'affaires oraz wyższych oficerów sił zbrojnych,\ng) członków organów administracyjnych, zarządczych lub nadzorczych przedsiębiorstw państwowych, spółek z udziałem Skarbu Państwa, w których ponad połowa akcji albo udziałów należy do Skarbu Państwa lub innych państwowych osób prawnych,\nh) dyrektorów, zastępców dyrektorów oraz członków organów organizacji międzynarodowych lub osoby pełniące równoważne funkcje w tych organizacjach,\ni) dyrektorów generalnych w urzędach naczelnych i centralnych organów państwowych, dyrektorów generalnych urzędów wojewódzkich,\nj) inne osoby zajmujące stanowiska publiczne lub pełniące funkcje publiczne w organach państwa lub centralnych organach administracji rządowej.",
                    "your_position": "Twoje stanowisko",
                    "has_family_member_question": "Czy jesteś członkiem rodziny osoby zajmującej eksponowane stanowisko polityczne?",
                    "has_family_member_tooltip": "Członkowie rodzin osoby zajmującej eksponowane stanowisko polityczne:\na) małżonka lub osobę pozostającą we wspólnym pożyciu z osobą zajmującą eksponowane stanowisko polityczne,\nb) dziecko osoby zajmującej eksponowane stanowisko polityczne i jego małżonka lub osoby pozostającej we wspólnym pożyciu,\nc) rodziców osoby zajmującej eksponowane stanowisko polityczne.",
                    "family_member_name": "Imię i nazwisko członka rodziny",
                    "has_close_associate_question": "Czy jesteś bliskim współpracownikiem osoby zajmującej eksponowane stanowisko polityczne?",
                    "has_close_associate_tooltip": "Osoby znane jako bliscy współpracownicy osoby zajmującej eksponowane stanowisko polityczne:\na) Osoby fizyczne będące beneficjentami rzeczywistymi osób prawnych, jednostek organizacyjnych nieposiadających osobowości prawnej lub trustów wspólnie z osobą, o której mowa w przypisie 1 lub utrzymujące z taką osobą inne bliskie stosunki związane z prowadzoną działalnością gospodarczą,\nb) Osoby fizyczne będące jedynym beneficjentem rzeczywistym osób prawnych, jednostek organizacyjnych nieposiadających osobowości prawnej lub trustu, o których wiadomo, że zostały utworzone w celu uzyskania faktycznej korzyści przez osobę, o której mowa w przypisie 1.",
                    "associate_name": "Imię i nazwisko współpracownika",
                    "filled_position": "Zajmowane stanowisko",
                    "disclosure": "Jestem świadomy/a odpowiedzialności karnej za złożenie fałszywego oświadczenia.\n\nW przypadku zaistnienia zmian zawartych w powyższym oświadczeniu zobowiązuję się do niezwłocznego, skutecznego poinformowania Examplia S.A. o tym fakcie.\n\nWykaz krajowych stanowisk i funkcji publicznych będących eksponowanymi stanowiskami politycznymi został określony w Rozporządzeniu Ministra Finansów, Funduszy i Polityki Regionalnej z dnia 27 lipca 2021 r. w sprawie wykazu krajowych stanowisk i funkcji publicznych będących eksponowanymi stanowiskami politycznymi.",
                    "survey_rejected_info": "Otrzymaliśmy Twoja odmowę na złożenie oświadczenia PEP. W związku z tym samodzielnie ustalimy Twój status jako osoby PEP/nie-PEP.",
                    "logout_question": "Czy na pewno chcesz się wylogować?",
                    "logout_warning": "Brak złożenia oświadczenia w zakresie osoby na eksponowanym stanowisku politycznym (PEP) skutkuje brakiem możliwości korzystania z bankowości mobilnej. Czy chcesz się wylogować?",
                    "back_to_survey": "Wróć do ankiety",
                    "continue_button": "Dalej",
                    "logout_button": "Wyloguj"
                  },
                  "second_survey": {
                    "description": "W związku z tym, że jesteś osobą o statusie PEP, chcielibyśmy Cię poprosić o odpowiedź na kilka dodatkowych pytań.",
                    "survey_title": "Pytania weryfikacyjne",
                    "select_wealth_sources": "Wskaż swoje źródła majątku (także źródła finansowania majątku).",
                    "wealth_sources": "Źródła majątku",
                    "other_wealth_sources": "Inne źródła majątku",
                    "select_wealth_sources_origin": "Wskaż źródła pochodzenia wartości majątkowych pozostających w dyspozycji Klienta wprowadzanych do obrotu za pośrednictwem Examplia S.A.",
                    "wealth_sources_origin": "Źródła pochodzenia wartości majątkowych",
                    "input_sole_business_activity_type": "Wpisz jaka",
                    "wealth_amount": "Wartość posiadanego majątku",
                    "amount": "Kwota",
                    "send": "Wyślij",
                    "skip": "Pomiń",

                    "wealth_sources_picker_search": "Wyszukaj źródła",
                    "wealth_sources_picker_prompt": "Wybierz źródła majątku"
                  },

                  "wealth_value": {
                    "up_to_200000": "do 200 tys. PLN",
                    "from_200000_to_500000": "od 200 tys. do 500 tys. PLN",
                    "from_500000_to_1000000": "od 500 tys. PLN do 1 mln PLN",
                    "from_1000000_to_3000000": "od 1 mln PLN do 3 mln PLN",
                    "from_3000000_to_5000000": "od 3 mln PLN do 5 mln PLN",
                    "over_5000000": "powyżej 5 mln PLN"
                  },

                  "wealth_source": {
                    "salary_pension": "Wynagrodzenie/emerytura/renta",
                    "sole_business_activity": "Samodzielna działalność gospodarcza",
                    "business_activity": "Działalność gospodarcza",
                    "farmer": "Działalność rolna",
                    "savings": "Oszczędności",
                    "rentier": "Dochody rentierskie",
                    "inheritance": "Spadek",
                    "alimony": "Alimenty",
                    "donation": "Darowizna",
                    "prize_reward": "Wygrana,nagroda",
                    "real_estate_renting": "Najem nieruchomości",
                    "real_estate_selling": "Sprzedaż nieruchomości",
                    "selling": "Sprzedaż rzeczy ruchomej",
                    "securities_selling": "Sprzedaż papierów wartościowych",
                    "credit": "Kredyt/pożyczka",
                    "money_from_family_member": "Środki od członka rodziny",
                    "maintained_by_family_member": "Na utrzymaniu członka rodziny",
                    "compensation": "Wypłata odszkodowania, ubezpieczenia, polisy",
                    "other_source": "Inne"
                  },
                  "not_submitting_answer": "Nie składam oświadczenia"
                }
            """.trimIndent()
        )

    /**
     * not_submitting_answer sits at the top level of the JSON, outside every section, so it is
     * requested on the map itself rather than on a nested node.
     */
    fun notSubmittingAnswer(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "not_submitting_answer"))

    /**
     * The top-level title, distinct from the survey_title that FirstStep.title() and
     * SecondSurvey.title() return.
     */
    fun title(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Texts under the first_step object: the introduction, three questions with their tooltips and
     * inputs, the closing declaration and the texts around logging out.
     */
    class FirstStep(override val parent: TranslationNode) : NamedTranslationNode {
        // Must equal the JSON object key first_step; renaming only one side breaks every lookup in
        // this class.
        override val name = "first_step"
        /** The first step's texts under the names its mapper reads. */
        fun info() = description()
        // title() here resolves this section's survey_title, not the map's top-level title.
        fun title() = surveyTitle()
        // Button labels for moving on and for logging out, from continue_button and logout_button.
        fun nextLabel() = continueButton()
        fun logoutLabel() = logoutButton()
        /**
         * The three questions, their tooltips and the answer inputs as the first step form reads them: the PEP question
         * (tooltip in two parts) with "your position", the family member question with the member's name and position,
         * the close associate question with the associate's name and position (filled_position serves both).
         */
        val firstQuestion get() = isPepQuestion()
        // Being getters without a backing field, these resolve again on every read, so each read
        // sends a new request. The PEP tooltip is split across two keys: part 1 ends with a
        // newline after item e, and part 2 starts at item f, so placing the end after the start
        // reads as one continuous list.
        val firstQuestionDescriptionStart get() = isPepTooltip1()
        val firstQuestionDescriptionEnd get() = isPepTooltip2()
        val secondQuestion get() = hasFamilyMemberQuestion()
        val secondQuestionDescription get() = hasFamilyMemberTooltip()
        val thirdQuestion get() = hasCloseAssociateQuestion()
        val thirdQuestionDescription get() = hasCloseAssociateTooltip()
        // Input numbering does not follow question order: the third input is filled_position and
        // the fourth is associate_name, so an input's index alone does not tell which question it
        // belongs to.
        val firstInputTitle get() = yourPosition()
        val secondInputTitle get() = familyMemberName()
        val thirdInputTitle get() = filledPosition()
        val fourthInputTitle get() = associateName()

        // Each accessor below reads one key of the first_step object and passes this node, not the
        // map, as the request's node, so the request carries this node's name and parent along
        // with the key.
        fun associateName(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "associate_name"))

        fun backToSurvey(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "back_to_survey"))

        fun continueButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "continue_button"))

        // The introduction, also reached through info(). Its paragraph breaks come from \n\n
        // escapes in the JSON text itself.
        fun description(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        // The closing declaration; like the introduction, it carries its own blank-line paragraph
        // breaks.
        fun disclosure(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "disclosure"))

        fun familyMemberName(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "family_member_name"))

        fun filledPosition(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "filled_position"))

        fun hasCloseAssociateQuestion(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "has_close_associate_question"))

        fun hasCloseAssociateTooltip(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "has_close_associate_tooltip"))

        fun hasFamilyMemberQuestion(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "has_family_member_question"))

        fun hasFamilyMemberTooltip(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "has_family_member_tooltip"))

        fun isPepQuestion(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "is_pep_question"))

        fun isPepTooltip1(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "is_pep_tooltip_1"))

        fun isPepTooltip2(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "is_pep_tooltip_2"))

        fun logoutButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "logout_button"))

        fun logoutWarning(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "logout_warning"))

        // Text for a user who declined to file the statement, saying that the status will be
        // determined without it.
        fun surveyRejectedInfo(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "survey_rejected_info"))

        fun surveyTitle(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "survey_title"))

        fun yourPosition(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "your_position"))
    }

    /**
     * Texts under the second_survey object. Its description addresses users with PEP status and
     * asks about the sources of their wealth, the origin of the assets and the wealth's value.
     */
    class SecondSurvey(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Must equal the JSON object key second_survey.
         */
        override val name = "second_survey"

        // The names the second step's model mappers read these entries by.
        fun title() = surveyTitle()
        /**
         * wealthSourcesHeader() resolves wealth_sources through this class's plain wealthSources()
         * accessor. The map's own wealthSources() returns the WealthSource node instead, so the
         * same name means a label here and a node on the map.
         */
        fun wealthSourcesHeader() = wealthSources()
        fun wealthSourcesDescription() = selectWealthSources()
        /**
         * The picker's title is the prompt entry; the search entry is reached only through
         * wealthSourcesPickerSearch().
         */
        fun wealthSourcesPickerTitle() = wealthSourcesPickerPrompt()
        fun originDescription() = selectWealthSourcesOrigin()

        fun amount(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "amount"))

        fun description(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        /**
         * Label of the free-text field for describing a sole business activity.
         */
        fun inputSoleBusinessActivityType(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "input_sole_business_activity_type"))

        fun otherWealthSources(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "other_wealth_sources"))

        fun selectWealthSources(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "select_wealth_sources"))

        fun selectWealthSourcesOrigin(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "select_wealth_sources_origin"))

        /**
         * The second step offers both a send label and a skip label.
         */
        fun send(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "send"))

        fun skip(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "skip"))

        fun surveyTitle(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "survey_title"))

        /**
         * wealth_amount is the label for the wealth value, while amount is a separate, shorter
         * label.
         */
        fun wealthAmount(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "wealth_amount"))

        fun wealthSources(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "wealth_sources"))

        fun wealthSourcesOrigin(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "wealth_sources_origin"))

        fun wealthSourcesPickerPrompt(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "wealth_sources_picker_prompt"))

        fun wealthSourcesPickerSearch(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "wealth_sources_picker_search"))
    }

    /**
     * by lazy builds the node on first read and keeps it. Kotlin's default lazy is synchronized,
     * so concurrent first reads still share a single FirstStep, and firstStep() returns that same
     * instance.
     */
    val firstStep: FirstStep by lazy { FirstStep(this) }
    fun firstStep() = firstStep
    /** The survey's title under the name the survey steps read as their header. */
    fun header() = title()

    val secondSurvey: SecondSurvey by lazy { SecondSurvey(this) }
    /**
     * Exposes SecondSurvey under the step-based name and returns the cached lazy instance.
     */
    fun secondStep() = secondSurvey

    /**
     * Labels of six wealth bands in PLN whose edges meet: up to 200000, 200000–500000,
     * 500000–1000000, 1000000–3000000, 3000000–5000000, and over 5000000. They are text only.
     * Nothing here decides which band an amount of exactly 200000 belongs to, since it is the
     * upper edge of one label and the lower edge of the next.
     */
    class WealthValue(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "wealth_value"

        /**
         * Accessors are ordered alphabetically by method name, not by band. An ascending list of
         * bands starts with upTo200000 and ends with over5000000.
         */
        fun from1000000To3000000(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "from_1000000_to_3000000"))

        fun from200000To500000(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "from_200000_to_500000"))

        fun from3000000To5000000(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "from_3000000_to_5000000"))

        fun from500000To1000000(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "from_500000_to_1000000"))

        fun over5000000(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "over_5000000"))

        fun upTo200000(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "up_to_200000"))
    }

    /**
     * Built lazily like the other sections, but unlike firstStep() and secondStep() it has no
     * call-style alias.
     */
    val wealthValue: WealthValue by lazy { WealthValue(this) }

    /**
     * Labels of nineteen wealth source choices under wealth_source; each of its nineteen keys has
     * exactly one accessor below.
     */
    class WealthSource(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "wealth_source"

        /**
         * Short aliases that only delegate: other() gives other_source, jdg() gives
         * sole_business_activity, and business() gives business_activity.
         */
        fun other() = otherSource()
        /**
         * sole_business_activity and business_activity are separate keys, so jdg() and business()
         * return different labels.
         */
        fun jdg() = soleBusinessActivity()
        fun business() = businessActivity()

        fun alimony(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "alimony"))

        fun businessActivity(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "business_activity"))

        fun compensation(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "compensation"))

        fun credit(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "credit"))

        fun donation(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "donation"))

        fun farmer(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "farmer"))

        fun inheritance(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "inheritance"))

        fun maintainedByFamilyMember(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "maintained_by_family_member"))

        fun moneyFromFamilyMember(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "money_from_family_member"))

        fun otherSource(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "other_source"))

        fun prizeReward(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "prize_reward"))

        fun realEstateRenting(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "real_estate_renting"))

        fun realEstateSelling(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "real_estate_selling"))

        fun rentier(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "rentier"))

        fun salaryPension(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "salary_pension"))

        fun savings(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "savings"))

        fun securitiesSelling(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "securities_selling"))

        /**
         * The sale of movable goods, kept apart from realEstateSelling() and securitiesSelling().
         */
        fun selling(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "selling"))

        fun soleBusinessActivity(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "sole_business_activity"))
    }

    /**
     * Cached like the other section nodes; the map's wealthSources() below returns this same
     * instance.
     */
    val wealthSource: WealthSource by lazy { WealthSource(this) }

    /** The wealth sources under the name the second step's item mapper reads them by. */
    fun wealthSources() = wealthSource
}

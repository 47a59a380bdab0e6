package pl.dorlelor.square.lib.translations

/**
 * Root of the translation tree. Each nested object groups the sections of one feature;
 * every section is created on first access.
 */
object Translations : TranslationNode {

    /**
     * Each root section is built on its first read, not when Translations loads. The names keep
     * their ordinal even where ordinals are skipped (first, fourth, fifth, sixth, eighth,
     * twelfth), so a name is not a position and a new section must not reuse a skipped ordinal
     * without checking callers.
     */
    val firstSection by lazy { RootFirstSection() }
    /**
     * `by lazy` with no mode argument is synchronized. If two threads read a section at the same
     * moment, the constructor runs once and both threads get the same instance.
     */
    val fourthSection by lazy { RootFourthSection() }
    /**
     * Translations is a singleton, so a section, once built, stays reachable for the whole process
     * and is never rebuilt or released.
     */
    val fifthSection by lazy { RootFifthSection() }
    /**
     * If a section constructor throws, lazy stores nothing. The exception reaches the reader, and
     * the next read runs the constructor again.
     */
    val sixthSection by lazy { RootSixthSection() }
    val eighthSection by lazy { RootEighthSection() }
    val twelfthSection by lazy { RootTwelfthSection() }
    /**
     * The root is the only node whose parent is null, so a walk up the parent chain stops here.
     * From any feature object the walk takes two steps: Account.parent is Translations, and
     * Translations.parent is null.
     */
    override val parent: TranslationNode? = null

    /**
     * Each feature is a nested object, and the JVM initializes it on its first use, not together
     * with Translations. Reading Translations.Account.secondSection builds the Account object
     * first and then only AccountSecondSection. The other four Account sections stay unbuilt until
     * they are read.
     */
    object Account : TranslationNode {
        /**
         * Section classes live in the feature's own sub-package. They are written with their full
         * package path, so this file needs no import per class.
         */
        val firstSection by lazy { pl.dorlelor.square.lib.translations.account.AccountFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.account.AccountSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.account.AccountThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.account.AccountFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.account.AccountFifthSection() }
        /**
         * Children override the nullable root type with a non-null TranslationNode, which a val
         * may narrow. Code holding Account directly gets a non-null parent without a check. Code
         * holding only the TranslationNode type must still handle null.
         */
        override val parent: TranslationNode = Translations
    }

    /**
     * Activation holds eighteen sections, named without gaps from first to eighteenth. A new
     * section takes the next ordinal name, nineteenthSection, and a class named
     * ActivationNineteenthSection in the activation package.
     */
    object Activation : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationFifteenthSection() }
        val sixteenthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationSixteenthSection() }
        val seventeenthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationSeventeenthSection() }
        val eighteenthSection by lazy { pl.dorlelor.square.lib.translations.activation.ActivationEighteenthSection() }
        /**
         * Every feature object points at the same root, so the tree is only two levels deep. No
         * feature object is the parent of another.
         */
        override val parent: TranslationNode = Translations
    }

    /**
     * A feature with a single section is still wrapped in its own node. This keeps every lookup in
     * the form Translations.Feature.ordinalSection, and adding a second section needs no change
     * for callers.
     */
    object Application : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.application.ApplicationFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Like Application, this feature has a single section behind its own node.
     */
    object Appstore : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.appstore.AppstoreFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Atms : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.atms.AtmsFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Authorization holds two sections. Its package segment matches the object name in
     * lowerCamelCase, as for every feature except BankCode and BankPhone.
     */
    object Authorization : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.authorization.AuthorizationFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.authorization.AuthorizationSecondSection() }
        override val parent: TranslationNode = Translations
    }

    object Banking : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.banking.BankingFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Banner : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.banner.BannerFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * The object name starts with a capital, but the package segment keeps the lowerCamelCase form
     * benefitsProgram. The class name repeats the object name before the ordinal.
     */
    object BenefitsProgram : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.BenefitsProgramFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.BenefitsProgramSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.BenefitsProgramThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.BenefitsProgramFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.BenefitsProgramFifthSection() }
        override val parent: TranslationNode = Translations
    }

    object Billings : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.billings.BillingsFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.billings.BillingsSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.billings.BillingsThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.billings.BillingsFourthSection() }
        override val parent: TranslationNode = Translations
    }

    object Biometric : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.biometric.BiometricFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Blik has the most sections in the tree, twenty-two. Past twentieth the names go on as
     * compound words (twentyFirst, twentySecond), and further sections follow that pattern, not
     * numerals.
     */
    object Blik : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikFifteenthSection() }
        val sixteenthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikSixteenthSection() }
        val seventeenthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikSeventeenthSection() }
        val eighteenthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikEighteenthSection() }
        val nineteenthSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikNineteenthSection() }
        val twentiethSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikTwentiethSection() }
        val twentyFirstSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikTwentyFirstSection() }
        val twentySecondSection by lazy { pl.dorlelor.square.lib.translations.blik.BlikTwentySecondSection() }
        /**
         * As in every feature object, the parent line comes after the sections. Moving it up
         * changes nothing, because the lazy delegates do not read parent.
         */
        override val parent: TranslationNode = Translations
    }

    /**
     * Card runs from first to fifteenth without gaps. The property name and the ordinal in the
     * class name always match, so a mismatch would show up here as two differing words.
     */
    object Card : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.card.CardFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.card.CardSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.card.CardThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.card.CardFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.card.CardFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.card.CardSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.card.CardSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.card.CardEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.card.CardNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.card.CardTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.card.CardEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.card.CardTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.card.CardThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.card.CardFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.card.CardFifteenthSection() }
        override val parent: TranslationNode = Translations
    }

    object Consent : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.consent.ConsentFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.consent.ConsentSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.consent.ConsentThirdSection() }
        override val parent: TranslationNode = Translations
    }

    object Contact : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.contact.ContactFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.contact.ContactSecondSection() }
        override val parent: TranslationNode = Translations
    }

    object Credits : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.credits.CreditsFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.credits.CreditsSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.credits.CreditsThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.credits.CreditsFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.credits.CreditsFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.credits.CreditsSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.credits.CreditsSeventhSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * CurrencyExchange reaches seventeenth. Each property builds a different class, so two
     * properties never share an instance even when their texts look alike.
     */
    object CurrencyExchange : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeFifteenthSection() }
        val sixteenthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeSixteenthSection() }
        val seventeenthSection by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeSeventeenthSection() }
        override val parent: TranslationNode = Translations
    }

    object Dashboard : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.dashboard.DashboardFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Deposit also reaches seventeenth. Reading one Deposit section does not build its neighbours,
     * so the cost of first access is one constructor.
     */
    object Deposit : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositFifteenthSection() }
        val sixteenthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositSixteenthSection() }
        val seventeenthSection by lazy { pl.dorlelor.square.lib.translations.deposit.DepositSeventeenthSection() }
        override val parent: TranslationNode = Translations
    }

    object Document : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.document.DocumentFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.document.DocumentSecondSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Errors keeps four sections under its own node. Code that shows an error can name the section
     * directly, and first access does not load the other three.
     */
    object Errors : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.errors.ErrorsFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.errors.ErrorsSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.errors.ErrorsThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.errors.ErrorsFourthSection() }
        override val parent: TranslationNode = Translations
    }

    object ExternalService : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.externalService.ExternalServiceFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.externalService.ExternalServiceSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.externalService.ExternalServiceThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.externalService.ExternalServiceFourthSection() }
        override val parent: TranslationNode = Translations
    }

    object Faq : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.faq.FaqFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Feedback : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.feedback.FeedbackFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Filters : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.filters.FiltersFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Finances : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.finances.FinancesFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object FutureTransfer : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.futureTransfer.FutureTransferFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * The object name differs from its package: BankCode builds BankCodeFirstSection from the
     * getinCode package. Renaming the object does not move the class, and the two names have to be
     * kept in step by hand.
     */
    object BankCode : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.getinCode.BankCodeFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * BankPhone likewise takes its section class from the getinPhone package, not from a package
     * named after the object.
     */
    object BankPhone : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.getinPhone.BankPhoneFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object GiftCards : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.giftCards.GiftCardsFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.giftCards.GiftCardsSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.giftCards.GiftCardsThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.giftCards.GiftCardsFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.giftCards.GiftCardsFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.giftCards.GiftCardsSixthSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Highways runs from first to nineteenth without gaps.
     */
    object Highways : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysFifteenthSection() }
        val sixteenthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysSixteenthSection() }
        val seventeenthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysSeventeenthSection() }
        val eighteenthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysEighteenthSection() }
        val nineteenthSection by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysNineteenthSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * The package segment equals the object name in lower case, as for the other one-word
     * features.
     */
    object Sylano : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.sylano.SylanoFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.sylano.SylanoSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.sylano.SylanoThirdSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * One section; see Application for why a single section still gets its own node.
     */
    object Installments : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.installments.InstallmentsFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * InstantOnboarding runs from first to twelfth, each in the instantOnboarding package.
     */
    object InstantOnboarding : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingTwelfthSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Insurance runs from first to sixth.
     */
    object Insurance : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceSixthSection() }
        override val parent: TranslationNode = Translations
    }

    object InterestRateIncrease : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.interestRateIncrease.InterestRateIncreaseFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.interestRateIncrease.InterestRateIncreaseSecondSection() }
        override val parent: TranslationNode = Translations
    }

    object KeepClientOffer : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.keepClientOffer.KeepClientOfferFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.keepClientOffer.KeepClientOfferSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.keepClientOffer.KeepClientOfferThirdSection() }
        override val parent: TranslationNode = Translations
    }

    object LegalNote : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.legalNote.LegalNoteFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Login : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.login.LoginFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.login.LoginSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.login.LoginThirdSection() }
        override val parent: TranslationNode = Translations
    }

    object LoginQr : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.loginQr.LoginQrFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.loginQr.LoginQrSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.loginQr.LoginQrThirdSection() }
        override val parent: TranslationNode = Translations
    }

    object LoyaltyProgram : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.loyaltyProgram.LoyaltyProgramFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Messages runs from first to seventh.
     */
    object Messages : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.messages.MessagesFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.messages.MessagesSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.messages.MessagesThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.messages.MessagesFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.messages.MessagesFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.messages.MessagesSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.messages.MessagesSeventhSection() }
        override val parent: TranslationNode = Translations
    }

    object Migration : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.migration.MigrationFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object MobileAuthorization : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.mobileAuthorization.MobileAuthorizationFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * MobilePayments runs from first to eighth, each built only when read.
     */
    object MobilePayments : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsEighthSection() }
        override val parent: TranslationNode = Translations
    }

    object MyBalance : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.myBalance.MyBalanceFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object NewCustomer : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.newCustomer.NewCustomerFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.newCustomer.NewCustomerSecondSection() }
        override val parent: TranslationNode = Translations
    }

    object Notifications : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.notifications.NotificationsFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Onboarding : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.onboarding.OnboardingFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Parking holds twenty sections, first to twentieth, one of the three largest features with
     * Blik and Settings.
     */
    object Parking : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingFifteenthSection() }
        val sixteenthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingSixteenthSection() }
        val seventeenthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingSeventeenthSection() }
        val eighteenthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingEighteenthSection() }
        val nineteenthSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingNineteenthSection() }
        val twentiethSection by lazy { pl.dorlelor.square.lib.translations.parking.ParkingTwentiethSection() }
        override val parent: TranslationNode = Translations
    }

    object PayByLink : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.payByLink.PayByLinkFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.payByLink.PayByLinkSecondSection() }
        override val parent: TranslationNode = Translations
    }

    object Payments : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.payments.PaymentsFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object PaymentsBasket : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketFourthSection() }
        override val parent: TranslationNode = Translations
    }

    object Pdf : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.pdf.PdfFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.pdf.PdfSecondSection() }
        override val parent: TranslationNode = Translations
    }

    object PepSurvey : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.pepSurvey.PepSurveyFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.pepSurvey.PepSurveySecondSection() }
        override val parent: TranslationNode = Translations
    }

    object Permission : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.permission.PermissionFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Phantoms : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.phantoms.PhantomsFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Picker : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.picker.PickerFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.picker.PickerSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.picker.PickerThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.picker.PickerFourthSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Profile runs from first to seventh.
     */
    object Profile : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.profile.ProfileFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.profile.ProfileSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.profile.ProfileThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.profile.ProfileFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.profile.ProfileFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.profile.ProfileSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.profile.ProfileSeventhSection() }
        override val parent: TranslationNode = Translations
    }

    object Proposals : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.proposals.ProposalsFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.proposals.ProposalsSecondSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * The digit stays in every form: object Psd2, package psd2, class Psd2FirstSection.
     */
    object Psd2 : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.psd2.Psd2FirstSection() }
        override val parent: TranslationNode = Translations
    }

    object QuickPayments : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.quickPayments.QuickPaymentsFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Recipient runs from first to seventh.
     */
    object Recipient : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientSeventhSection() }
        override val parent: TranslationNode = Translations
    }

    object Selfie : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.selfie.SelfieFirstSection() }
        override val parent: TranslationNode = Translations
    }

    object Services : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.services.ServicesFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Settings also holds twenty sections. Only the ones a screen reads are ever built.
     */
    object Settings : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsFifteenthSection() }
        val sixteenthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsSixteenthSection() }
        val seventeenthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsSeventeenthSection() }
        val eighteenthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsEighteenthSection() }
        val nineteenthSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsNineteenthSection() }
        val twentiethSection by lazy { pl.dorlelor.square.lib.translations.settings.SettingsTwentiethSection() }
        override val parent: TranslationNode = Translations
    }

    object Shortcuts : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.shortcuts.ShortcutsFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.shortcuts.ShortcutsSecondSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * StandingOrder runs from first to eighth.
     */
    object StandingOrder : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderEighthSection() }
        override val parent: TranslationNode = Translations
    }

    object Start : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.start.StartFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.start.StartSecondSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Tickets runs from first to eighteenth without gaps.
     */
    object Tickets : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsFifteenthSection() }
        val sixteenthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsSixteenthSection() }
        val seventeenthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsSeventeenthSection() }
        val eighteenthSection by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsEighteenthSection() }
        override val parent: TranslationNode = Translations
    }

    object TransactionHistory : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.transactionHistory.TransactionHistoryFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.transactionHistory.TransactionHistorySecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.transactionHistory.TransactionHistoryThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.transactionHistory.TransactionHistoryFourthSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * Transfer runs from first to sixteenth. A seventeenth would be named seventeenthSection with
     * class TransferSeventeenthSection.
     */
    object Transfer : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferSecondSection() }
        val thirdSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferThirdSection() }
        val fourthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferFourthSection() }
        val fifthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferFifthSection() }
        val sixthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferSixthSection() }
        val seventhSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferSeventhSection() }
        val eighthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferEighthSection() }
        val ninthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferNinthSection() }
        val tenthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferTenthSection() }
        val eleventhSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferEleventhSection() }
        val twelfthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferTwelfthSection() }
        val thirteenthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferThirteenthSection() }
        val fourteenthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferFourteenthSection() }
        val fifteenthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferFifteenthSection() }
        val sixteenthSection by lazy { pl.dorlelor.square.lib.translations.transfer.TransferSixteenthSection() }
        override val parent: TranslationNode = Translations
    }

    object Vas : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.vas.VasFirstSection() }
        override val parent: TranslationNode = Translations
    }

    /**
     * The package segment is veloKomfort, the object name with its first letter lowered. The class
     * name repeats the object name.
     */
    object VeloKomfort : TranslationNode {
        val firstSection by lazy { pl.dorlelor.square.lib.translations.veloKomfort.VeloKomfortFirstSection() }
        val secondSection by lazy { pl.dorlelor.square.lib.translations.veloKomfort.VeloKomfortSecondSection() }
        override val parent: TranslationNode = Translations
    }
}

package pl.dorlelor.square.lib.translations

/**
 * Root of the translation tree. Each nested object groups the sections of one feature;
 * every section is created on first access.
 */
object Translations : TranslationNode {

    /**
     * Each root section is built on its first read, not when Translations loads. A section is named
     * after the JSON root it holds (general is read as common).
     */
    val common by lazy { TranslationBundle(this) }

    /** The common bundle, where the mobile payment names live, under the name the card mappers call. */
    fun paymentTitles() = common

    /** The common bundle, where the ZUS and KRUS names live, under the name the recipient-name field reads. */
    val recipientTypes get() = common
    /**
     * `by lazy` with no mode argument is synchronized. If two threads read a section at the same
     * moment, the constructor runs once and both threads get the same instance.
     */
    val accessibility by lazy { AccessibilityTranslations(this) }
    /** The same, under the name the button drawer reads its close button's description by. */
    @get:JvmName("getAccessibilityTexts")
    val Accessibility: AccessibilityTranslations get() = accessibility
    /**
     * Translations is a singleton, so a section, once built, stays reachable for the whole process
     * and is never rebuilt or released.
     */
    val dates by lazy { DatesTranslations(this) }
    /**
     * If a section constructor throws, lazy stores nothing. The exception reaches the reader, and
     * the next read runs the constructor again.
     */
    val errors by lazy { ErrorTranslations(this) }
    val periods by lazy { PeriodTranslations(this) }
    val tabBar by lazy { TabBarTranslations(this) }
    val process by lazy { ProcessTranslations(this) }
    /**
     * The root is the only node whose parent is null, so a walk up the parent chain stops here.
     * From any feature object the walk takes two steps: AccountTranslations.parent is Translations, and
     * Translations.parent is null.
     */
    override val parent: TranslationNode? = null

    // The feature objects under the short names screens read them by (Translations.Blik.transferRequest ...).
    val Blik: BlikTranslations get() = BlikTranslations
    val BankPicker get() = PickerTranslations.bank
    /** The currency picker texts (picker.currency), as the currency presentation reads them. */
    val CurrencyPicker get() = PickerTranslations.currency
    /** The BLIK phone assignment's regulations, as the phone registration form reads them (blikTranslations.form()). */
    val blikTranslations get() = BlikTranslations.phoneAssignment
    val Transfers: TransferTranslations get() = TransferTranslations
    val Transfer: TransferTranslations get() = TransferTranslations
    val Settings: SettingsTranslations get() = SettingsTranslations
    /** The same, as the plain password chains call it (Translations.settings().mobilePassword()). */
    fun settings() = SettingsTranslations
    val Recipient: RecipientTranslations get() = RecipientTranslations
    val Recipients: RecipientTranslations get() = RecipientTranslations
    val recipientTranslations: RecipientTranslations get() = RecipientTranslations
    val Profile: ProfileTranslations get() = ProfileTranslations
    /** The recipient list texts (recipient.list), as the recipient sorter reads its section titles. */
    val RecipientList get() = RecipientTranslations.list
    val MobilePayments: MobilePaymentsTranslations get() = MobilePaymentsTranslations
    /** The mobile payments texts under the name the virtual card's PIN setup reads them by (VirtualCard.pinSetup()). */
    val VirtualCard: MobilePaymentsTranslations get() = MobilePaymentsTranslations
    val VeloKomfort: VeloKomfortTranslations get() = VeloKomfortTranslations
    val Highways: HighwaysTranslations get() = HighwaysTranslations
    val Card: CardTranslations get() = CardTranslations
    val Cards: CardTranslations get() = CardTranslations
    val Deposits: DepositTranslations get() = DepositTranslations
    val PaymentBasket: PaymentsBasketTranslations get() = PaymentsBasketTranslations
    /** The account and finance hub texts under the names the deposit details presenter reads them by. */
    val Account: AccountTranslations get() = AccountTranslations
    val Finances: FinancesTranslations get() = FinancesTranslations
    /** The basket under the name the transfer result presenter reads its add-to-basket results by (Basket.result). */
    val Basket: PaymentsBasketTranslations get() = PaymentsBasketTranslations
    /** The picker texts and the tax transfer texts under the names the basket's transfer details read them by. */
    val Pickers: PickerTranslations get() = PickerTranslations
    val TaxTransfer get() = TransferTranslations.tax
    val GiftCards: GiftCardsTranslations get() = GiftCardsTranslations
    val InstantOnboarding: InstantOnboardingTranslations get() = InstantOnboardingTranslations
    val Activation: ActivationTranslations get() = ActivationTranslations
    @get:JvmName("getActivationSection")
    val activation: ActivationTranslations get() = ActivationTranslations
    val Billings: BillingsTranslations get() = BillingsTranslations
    val Documents: DocumentTranslations get() = DocumentTranslations
    val CurrencyExchange: CurrencyExchangeTranslations get() = CurrencyExchangeTranslations
    val CredentialsRecovery get() = ProfileTranslations.credentialsRecovery
    @get:JvmName("getCurrencyExchangeSection")
    val currencyExchange: CurrencyExchangeTranslations get() = CurrencyExchangeTranslations
    val BenefitsProgram: BenefitsProgramTranslations get() = BenefitsProgramTranslations
    val StandingOrder: StandingOrderTranslations get() = StandingOrderTranslations
    /** The standing order texts under the name the scheduled-payments mapper reads them by. */
    @get:JvmName("getStandingOrderSection")
    val standingOrder: StandingOrderTranslations get() = StandingOrderTranslations
    val Payments: PaymentsTranslations get() = PaymentsTranslations
    val Notifications: NotificationsTranslations get() = NotificationsTranslations
    val Dashboard: DashboardTranslations get() = DashboardTranslations
    val Banner: BannerTranslations get() = BannerTranslations
    /** The tickets texts as the archived tickets screen reads them (Translations.Tickets.archived()). */
    @get:JvmName("getTicketsFeature")
    val Tickets: TicketsTranslations get() = TicketsTranslations
    /** The shared texts as the statement rows read their two actions (details, open). */
    fun summary() = common
    /** The shared button texts (confirm, cancel, save) under the name the summaries read. */
    val buttons get() = common
    /**
     * The default-product banner's texts as the product banner factory reads them: general toggle_default_product removed /
     * set (the toggle answers whether the product was the default before, so the positive banner follows a removal).
     */
    val productTranslations get() = ProductTexts
    object ProductTexts {
        val bannerTranslations get() = Banner
        object Banner {
            val positiveText get() = common.toggleDefaultProduct.removed
            val negativeText get() = common.toggleDefaultProduct.set
        }
    }
    /** The common bundle, where the contact dashboard reads its footer, the app version (Translations.lookup.getAppVersion). */
    val lookup get() = common
    /** The ATM map's texts (atms.dashboard), as the map's filter forms read them (Translations.root.text / .filters). */
    val root get() = AtmsTranslations.dashboard
    /** The tickets sections under the root name the tickets agreement mapper reads. */
    val tickets get() = TicketsTranslations
    /** The benefits program sections under the root name the Google Pay agreement mapper reads. */
    @get:JvmName("getBenefitsProgramSection")
    val benefitsProgram get() = BenefitsProgramTranslations

    /**
     * The zone label's free parking duration texts as the Java zone label mapper reads them (Translations.Parking
     * .getDuration()): parking.zone_details hour_abbreviation / minute_abbreviation / free_time_info (the label puts
     * "<h> godz. <m> min " before the last, which starts mid-sentence); title is the text's test tag.
     */
    object Parking {
        val duration get() = Duration
        object Duration {
            val hours get() = Part(ParkingTranslations.zoneDetails.hourAbbreviation())
            val minutes get() = Part(ParkingTranslations.zoneDetails.minuteAbbreviation())
            val summary get() = Part(ParkingTranslations.zoneDetails.freeTimeInfo())
        }
        class Part(private val value: pl.dorlelor.square.app.widget.RichText) {
            val text: String get() = value.text
            val title: String get() = value.testTag
        }
    }

    /** The parking start-and-stop texts under the chain its presenter reads (Translations.App.parkingTranslations). */
    object App {
        val parkingTranslations get() = ParkingTranslations.startAndStop
    }
    /** The common bundle, where the transfer forms' not-enough-funds and create-account texts live. */
    fun payments() = common
    /** The BLIK dashboard's dialogs, as its bridge reads the another-device one (Translations.dialogs()). */
    fun dialogs() = BlikTranslations.dashboard

    /** The common bundle's general error texts, as the BLIK request error mapper reads them (Translations.General.error). */
    /** The shared authorization result texts under the name the result mappers read (Translations.Common.processResult()). */
    object Common {
        fun processResult() = AuthorizationTranslations.general
        fun failure() = AuthorizationTranslations.general
        /** The transfer result's navigation labels: back to the dashboard (Reload), another transfer, the payments basket. */
        val actions get() = ResultActions
        object ResultActions {
            val backToStart get() = AuthorizationTranslations.general.getGoToDashboardButton()
            val nextTransfer get() = TransferTranslations.authorization.nextTransfer
            val goToBasket get() = AuthorizationTranslations.general.getGoToPaymentsBasket()
        }
    }

    /** The root under the lowercase name the proposal hub's name lookup reads (Translations.instance.provider().translations()): the proposals bundle. */
    val instance get() = TranslationsRoot
    object TranslationsRoot {
        fun provider() = this
        fun parking() = ParkingTranslations
        fun translations() = ProposalsTranslations.home
    }

    /** The ATM map's refused-location texts under the chain the location announcement reads (Translations.TranslationsInstance.strings().announcement()). */
    object TranslationsInstance {
        fun strings() = this
        fun announcement() = AtmsTranslations.dashboard.locationPermissionNotGranted
        /** The ATM search's texts under the chain the search chain reads (TranslationsInstance.root()). */
        fun root() = AtmSearch
        object AtmSearch {
            /** The notice shown when every filter is off (atms.dashboard search_empty_filters). */
            fun title() = AtmsTranslations.dashboard.searchEmptyFilters()
            fun emptyMessage() = AtmsTranslations.dashboard.searchEmptyResults()
            val items get() = AtmsTranslations.dashboard.items
        }
    }

    /** The payments home texts under the chain the transfer tab mappers read (Translations.Instance.texts().transfers()). */
    object Instance {
        fun texts() = PaymentsTranslations.paymentsScreen
    }

    /** The exchange's result texts under the chain the transaction summary reads (Translations.Default.currencyExchangeResult). */
    object Default {
        val currencyExchangeResult get() = CurrencyExchangeTranslations.authorization
        fun parkingHistoryFilters() = ParkingTranslations.filters
        val finances get() = Finances

        /** The finance hub's guarantee and insurance texts under the chain their mappers read (Translations.Default.finances). */
        object Finances {
            val productNames get() = FinancesTranslations.home.section
            val guaranteeLabels get() = FinancesTranslations.home.guarantees
            val orderActions get() = FinancesTranslations.home.insurances
            val showMore get() = FinancesTranslations.home.moreOptions
        }
    }

    /** The BLIK dashboard's code texts under the chain its mapper reads (Translations.Current.strings().blikDashboard()). */
    object Current {
        fun strings() = CurrentStrings
        /**
         * The card PIN change form's texts as ChangePinForm reads them: card.change_pin's labels as the two fields, its
         * show/hide accessibility texts as each field's label/hint descriptions, its header, description and proceed button.
         */
        val changePin get() = ChangePin
        object ChangePin {
            private val texts get() = CardTranslations.changePin
            val fields get() = Fields
            val accessibility get() = Accessibility
            val buttons get() = Buttons
            val header get() = texts.getHeader()
            val description get() = texts.getDescription()
            object Fields {
                val newPin get() = texts.labels.getPin()
                val confirmPin get() = texts.labels.getRepeatPin()
            }
            object Accessibility {
                val newPinLabel get() = texts.accessibility.getShowPin()
                val newPinHint get() = texts.accessibility.getHidePin()
                val confirmPinLabel get() = texts.accessibility.getShowRepeatPin()
                val confirmPinHint get() = texts.accessibility.getHideRepeatPin()
            }
            object Buttons {
                val confirm get() = texts.buttons.getProceed()
            }
        }
        val cards get() = CardTranslations.credit
        /** The exchange history's texts, as the history item mapper reads them. */
        val currencyExchange get() = CurrencyExchangeTranslations.history
        /** The parking texts (parking.parking), as the time picker reads its units. */
        val parking get() = ParkingTranslations.parking

        object CurrentStrings {
            fun blikDashboard() = BlikTranslations.dashboard.active
            fun general() = BlikTranslations.dashboard.expired
        }
    }

    /** The ticket purchase result's texts under the chain its mapper reads (Translations.Provider.current().tickets()). */
    object Provider {
        fun current() = ProviderTexts

        object ProviderTexts {
            fun tickets() = TicketsTranslations.purchase.purchaseResult
        }
    }

    /** [General] as the result mappers call it (Translations.general().interval(count)). */
    fun general() = General
    /** The same, as the active cheques screen reads it (Translations.general.listTitle). */
    val general get() = General

    object General {
        val error get() = GeneralError
        /** A deposit period with no interval type: deposit periods are counted in days (the period errors say days). */
        fun interval(count: Int) = common.getDays(count)
        /** A paginated list's title: its load-more text, as UseCaseList titles its lists by default. */
        val listTitle get() = common.downloadMore
        /** A paginated list's server message, as the archive cheques screen passes it to its list. */
        fun serverMessage() = common.serverMessage()

        object GeneralError {
            val title get() = common.generalErrorTitle
            val description get() = common.generalErrorDescription
            val retryButton get() = common.snackbarRetry
            val unknownError get() = common.generalErrorTitle
        }
    }
    val TransactionHistory: TransactionHistoryTranslations get() = TransactionHistoryTranslations
    /** The transaction history texts under the name the scheduled-payments mappers read them by. */
    val transactionsHistory: TransactionHistoryTranslations get() = TransactionHistoryTranslations
    val NewCustomer: NewCustomerTranslations get() = NewCustomerTranslations

    /** The seconds left in their plural form (general seconds_singular/_few/_many), as the BLIK countdown reads them (units.count(n).text). */
    val units get() = Units
    object Units {
        fun count(seconds: Int) = Count(common.getSeconds(seconds))
        class Count(val text: pl.dorlelor.square.app.widget.RichText)
    }

    /** The feature sections under the names the card mappers read them by (Translations.Texts.cardDetails ...). */
    object Texts {
        /** The minute and second unit words the consent code duration puts after its numbers (general units). */
        val units get() = common.units
        val cardDetails get() = CardTranslations.general
        val creditCardDetails get() = CardTranslations.credit
        val debitCard get() = CardTranslations.debit
        /** The deposit create texts, as the deposit create error handler reads them (Texts.deposit()). */
        fun deposit() = DepositTranslations.depositCreate
    }

    /** The product detail sections under the names the card's action handler reads (Translations.Products.cardDetails()). */
    /** The account details texts under the root name the account mappers read (Translations.current / current()). */
    val current get() = AccountTranslations.current

    /** The credit details texts (credits.general) under the root name the credit mapper reads. */
    val credits get() = CreditsTranslations.general
    /** The arrears texts (credits.mortgage arrears), as the credit details mapper's overdue rows read them (overdues.summary). */
    val overdues get() = CreditsTranslations.mortgage

    /** The insurance list texts (insurance.list), as the insurance list presentation reads its web page and helpline. */
    fun insuranceList() = InsuranceTranslations.list

    /** Texts under the root name the language form, the biometry settings and the exchange form read (Translations.Strings). */
    /** The same, as the single picker reads its permission notice (Translations.strings.pickerNotice). */
    val strings get() = Strings
    object Strings {
        fun settings() = StringsSettings
        /** The location-permission notice the parking zone picker shows when the prompt is cancelled: parking.parking location_permission_not_determined. */
        val pickerNotice get() = PickerNotice
        object PickerNotice {
            val text get() = ParkingTranslations.parking.locationPermission.message()
            val buttonText get() = ParkingTranslations.parking.locationPermission.positiveButton()
        }
        val security get() = StringsSecurity
        val currencyExchange get() = CurrencyExchangeTranslations.transaction
        val activation get() = StringsActivation
        val authorization get() = StringsAuthorization
        /** The product header's favourite toggle read-out, set and unset (general default_product / set_default_product). */
        val checkedLabel get() = common.defaultProduct
        val uncheckedLabel get() = common.setDefaultProduct

        /** The current-PIN activation step's texts (CHECK_PIN), in the order its sibling PinActivationFormStep reads the new PIN's. */
        object StringsActivation {
            val pinTitle get() = ActivationTranslations.currentMobilePin.cardTitle
            val pinDescription get() = ActivationTranslations.currentMobilePin.title
            val pinHint get() = ActivationTranslations.currentMobilePin.description
        }

        /** The wrong-PIN text the activation step shows inline (activation.enter_pin_fail header). */
        object StringsAuthorization {
            val pinErrorNode get() = ActivationTranslations.enterPinFail
        }

        object StringsSettings {
            fun changeLanguage() = SettingsTranslations.languageSettings.changeSection
        }

        object StringsSecurity {
            val biometry get() = SettingsTranslations.biometry.title
        }
    }

    /** Feature texts under the names the bouncer (keep-client offer) and account mappers read. */
    object Features {
        fun bouncer() = KeepClientOfferTranslations.home
        val account get() = FeatureAccount

        /** The account details texts (account.details) under the names the account mappers read. */
        object FeatureAccount {
            private val details get() = AccountTranslations.current
            val balance get() = details.balance
            val name get() = details.accountName
            val interestRate get() = details.basicInterestRate
            val owners get() = details.accountCoowners
            val userRoles get() = details.accountUser
            val openingDate get() = details.startDate
            val information get() = details.additionalInformation
            val nameLabel get() = details.ownAccountName
            val statementsAndSettlements get() = details.feesAndStatementsDefault
            val statements get() = details.feesAndStatementsCompany
            val relatedDebitCards get() = RelatedDebitCards

            /** The debit cards section: its title, the add button and the multi-currency accordion's texts. */
            object RelatedDebitCards {
                private val cards get() = AccountTranslations.current.debitCards
                val title get() = cards.title
                val orderDebitCard get() = cards.addDebitCardButtonTitle
                val orderConversion get() = cards.tooltipHiddenButtonTitle
                val orderPrepaidDebitCard get() = cards.tooltipHiddenButtonTitle
                val prepaidCardsTitle get() = cards.tooltipTitle
                val prepaidCardsDescription get() = cards.tooltipHiddenText
            }
        }
    }

    object Products {
        /** The products' common labels (the card repayment summary's source product row): the transfers' general labels. */
        fun common() = TransferTranslations.general
        fun cardDetails() = CardTranslations.debit
        fun accountDetails() = AccountTranslations.current
    }

    /** The credit card's installment list texts under the name its mapper reads (Translations.CreditCard.installments()). */
    object CreditCard {
        fun installments() = InstallmentsTranslations.spreadedList
    }

    /**
     * Each feature is a nested object, and the JVM initializes it on its first use, not together
     * with Translations. Reading Translations.AccountTranslations.list builds the object
     * first and then only AccountListTranslations. The other four Account sections stay unbuilt
     * until they are read.
     */
    object AccountTranslations : TranslationNode {
        operator fun invoke() = this
        val errors by lazy { pl.dorlelor.square.lib.translations.account.AccountErrorsTranslations(this) }
        val labels get() = errors
        val list by lazy { pl.dorlelor.square.lib.translations.account.AccountListTranslations(this) }
        val current by lazy { pl.dorlelor.square.lib.translations.account.AccountTranslations(this) }
        val proxy get() = current
        /** The owner and proxy labels, as the deposit details read them (Account.roles()). */
        fun roles() = current
        /** The savings goal node of the account details, as the goal's date picker reads it. */
        val savingsGoal get() = current.savingGoal
        val accountType by lazy { pl.dorlelor.square.lib.translations.account.AccountTypeTranslations(this) }
        val authorization by lazy { pl.dorlelor.square.lib.translations.account.AuthorizationTranslations(this) }
        val bicOrSwift by lazy { pl.dorlelor.square.lib.translations.account.BicOrSwiftTranslations(this) }
        /**
         * Children override the nullable root type with a non-null TranslationNode, which a val
         * may narrow. Code holding Account directly gets a non-null parent without a check. Code
         * holding only the TranslationNode type must still handle null.
         */
        override val parent: TranslationNode = Translations
    }

    /**
     * Activation holds eighteen sections. Each property is named after the last part of its
     * section's JSON root name, in lowerCamelCase, unless callers read it under another name.
     */
    object ActivationTranslations : TranslationNode {
        operator fun invoke() = this
        val acceptDocuments by lazy { pl.dorlelor.square.lib.translations.activation.AcceptDocuments(this) }
        val general by lazy { pl.dorlelor.square.lib.translations.activation.ActivationGeneralTranslations(this) }
        /** The truncated card's hide button label (activation.general button_label). */
        val buttonLabel get() = general.buttonLabel
        val authorization by lazy { pl.dorlelor.square.lib.translations.activation.Authorization(this) }
        val bankingPassword by lazy { pl.dorlelor.square.lib.translations.activation.BankingPassword(this) }
        val biometry by lazy { pl.dorlelor.square.lib.translations.activation.Biometry(this) }
        val configuration by lazy { pl.dorlelor.square.lib.translations.activation.Configuration2(this) }
        val currentMobilePin by lazy { pl.dorlelor.square.lib.translations.activation.CurrentMobilePin(this) }
        val defineMobilePin by lazy { pl.dorlelor.square.lib.translations.activation.DefineMobilePinTranslations(this) }
        val enterPinFail by lazy { pl.dorlelor.square.lib.translations.activation.EnterPinFailTranslations(this) }
        val login by lazy { pl.dorlelor.square.lib.translations.activation.LoginTranslations(this) }
        val mobileAuthorization by lazy { pl.dorlelor.square.lib.translations.activation.MobileAuthorizationTranslations(this) }
        val newPassword by lazy { pl.dorlelor.square.lib.translations.activation.NewPasswordTranslations(this) }
        val newPattern by lazy { pl.dorlelor.square.lib.translations.activation.NewPatternTranslations(this) }
        val passwordType by lazy { pl.dorlelor.square.lib.translations.activation.PasswordTypeTranslations(this) }
        val repeatMobilePin by lazy { pl.dorlelor.square.lib.translations.activation.RepeatMobilePinTranslations(this) }
        val repeatNewPassword by lazy { pl.dorlelor.square.lib.translations.activation.RepeatNewPasswordTranslations(this) }
        val repeatPattern by lazy { pl.dorlelor.square.lib.translations.activation.RepeatPatternTranslations(this) }
        val voiceSmsInfo by lazy { pl.dorlelor.square.lib.translations.activation.VoiceSmsInfoTranslations(this) }
        val welcome by lazy { pl.dorlelor.square.lib.translations.activation.WelcomeTranslations(this) }
        val definePassword get() = newPassword
        val confirmPassword get() = repeatNewPassword
        val definePattern get() = newPattern
        val passwordTypeStep get() = passwordType
        /** The new PIN's step (NEW_PIN, PinActivationFormStep): the define-PIN texts. */
        val pinPage get() = defineMobilePin
        /** The wrong-PIN result of the activation (its header is enter_pin_fail's too), as the PIN blockade screen reads it. */
        fun pinBlockade() = enterPinFail
        val pinActivation get() = repeatMobilePin
        val voiceSmsActivation get() = voiceSmsInfo
        val configurationScreen get() = configuration
        val current get() = authorization
        /**
         * Every feature object points at the same root, so the tree is only two levels deep. No
         * feature object is the parent of another.
         */
        override val parent: TranslationNode = Translations
    }

    /**
     * A feature with a single section is still wrapped in its own node. This keeps every lookup in
     * the form Translations.FeatureTranslations.section, and adding a second section needs no
     * change for callers.
     */
    object ApplicationTranslations : TranslationNode {
        val update by lazy { pl.dorlelor.square.lib.translations.application.UpdateTranslations(this) }
        fun appUpdate() = update
        override val parent: TranslationNode = Translations
    }

    /**
     * Like Application, this feature has a single section behind its own node.
     */
    object AppStoreTranslations : TranslationNode {
        val links by lazy { pl.dorlelor.square.lib.translations.appstore.AppStoreTranslations(this) }
        /** The store links per platform, as the store repository reads them (stores.ios.name / .link). */
        val stores get() = links.stores
        override val parent: TranslationNode = Translations
    }

    object AtmsTranslations : TranslationNode {
        val dashboard by lazy { pl.dorlelor.square.lib.translations.atms.AtmTranslations(this) }
        val atms get() = dashboard
        override val parent: TranslationNode = Translations
    }

    /**
     * Authorization holds two sections. Its package segment matches the object name, less
     * Translations, in lowerCamelCase, as for every feature except getinCode and getinPhone.
     */
    object AuthorizationTranslations : TranslationNode {
        operator fun invoke() = this
        val general by lazy { pl.dorlelor.square.lib.translations.authorization.AuthorizationGeneralTranslations(this) }
        val confirmation by lazy { pl.dorlelor.square.lib.translations.authorization.AuthorizationTranslations(this) }
        val transfer by lazy { pl.dorlelor.square.lib.translations.authorization.AuthorizationTransferTranslations(this) }
        fun transfer() = transfer
        val translations by lazy { pl.dorlelor.square.lib.translations.authorization.AuthorizationTextsTranslations(this) }
        /** The BLIK activation's failure (BlikAuthorizationFormFactory): the generic error, back (postpone) and the dashboard (cancel reloads). */
        val blik get() = BlikActivationFailure
        /** The generic failure screen's texts as the Java result factories read them (screen.title / item / subtitle). */
        val screen get() = FailureScreen
        object FailureScreen {
            val title get() = general.getGenericErrorMessage()
            val item get() = general.getGenericErrorInfo()
            val subtitle get() = general.getGenericErrorMessage2()
        }
        /** The generic failure as the BLIK phone assignment's error reads it: its primary action retries. */
        val error get() = AuthorizationError
        object AuthorizationError {
            val title get() = general.getGenericErrorMessage()
            val description get() = general.getGenericErrorInfo()
            val primaryAction get() = general.getRetryButton()
        }
        /** The gift card purchase result's second button (activation.title, it reloads): the go-to-dashboard text. */
        val activation get() = ActivationResult
        object ActivationResult {
            val title get() = general.getGoToDashboardButton()
        }
        object BlikActivationFailure {
            val header get() = general.getGenericErrorMessage()
            val message get() = general.getGenericErrorInfo()
            val postpone get() = general.getGoBackButton()
            val cancel get() = general.reloadButton
        }
        val result get() = general
        val common get() = general
        val processError get() = general
        val processResult get() = general
        val channelStatusResult get() = general
        val buttons get() = general
        /** The result screens' shared action texts (copy ...) are the common ones. */
        val actions get() = Translations.common
        val current get() = confirmation
        /** The generic failure, as the identity verification's result reads it (title, description). */
        val results get() = error
        /** The shared result texts (general) as the Java result factories call them (common().errorButton()). */
        fun common() = general
        /** The PIN errors as the BLIK transaction's error mapper marks the code field with them. */
        val errors get() = PinErrors
        /** The dialog a BLIK code shows once the PIN tries are used up (fails limit): the PIN log-out text and its button. */
        val helpDialog get() = HelpDialog
        object HelpDialog {
            val message get() = confirmation.dialogLogOutPinText
            val button get() = confirmation.dialogLogOutButton
        }
        /** The failed vehicle save's button as the parking vehicle result reads it: the generic retry. */
        fun parking() = ParkingResult
        object ParkingResult {
            fun vehicleDetails() = general.getRetryButton()
        }
        object PinErrors {
            val incorrectPin get() = confirmation.incorrectPinError
            val lastTry get() = confirmation.incorrectPinLastAttemptError
        }
        override val parent: TranslationNode = Translations
    }

    object BankingTranslations : TranslationNode {
        val unavailable by lazy { pl.dorlelor.square.lib.translations.banking.BankingUnavailableTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object BannerTranslations : TranslationNode {
        val marketingBanner by lazy { pl.dorlelor.square.lib.translations.banner.MarketingBannerTranslations(this) }
        fun details() = marketingBanner
        override val parent: TranslationNode = Translations
    }

    /**
     * The object name starts with a capital, but the package segment keeps the lowerCamelCase form
     * benefitsProgram.
     */
    object BenefitsProgramTranslations : TranslationNode {
        val authorization by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.BenefitsProgramTranslations(this) }
        val activation by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.ActivationTranslations(this) }
        val benefitsProgram by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.BenefitsProgramTranslations2(this) }
        val collectAgreements by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.CollectAgreementsTranslations(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.EditionsDetailsTranslations(this) }
        val registerAgreements by lazy { pl.dorlelor.square.lib.translations.benefitsProgram.RegisterAgreementsTranslations(this) }
        /** The registration screen's texts, as its presenter and form read them. */
        fun register() = registerAgreements
        /** The reward collection screen's texts, as its presenter, form and mapper read them. */
        fun collect() = collectAgreements
        override val parent: TranslationNode = Translations
    }

    object BillingsTranslations : TranslationNode {
        val authorization by lazy { pl.dorlelor.square.lib.translations.billings.AuthorizationTranslations(this) }
        val billings by lazy { pl.dorlelor.square.lib.translations.billings.BillingsTranslations(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.billings.HomeTranslations(this) }
        val settings by lazy { pl.dorlelor.square.lib.translations.billings.SettingsTranslations(this) }
        val billingsAndStatements get() = home
        /** The settings texts, as the statement period and delivery method pickers read them. */
        fun pickerTexts() = settings
        /** The same, as the email billing chain reads the traditional-mail notice (deliverySettings().traditionalMailNotice()). */
        fun deliverySettings() = settings
        /** The set billings result as its Java state reads it (setBillings.title / description): the authorization texts. */
        val setBillings get() = SetBillings
        object SetBillings {
            val title get() = authorization.successMessage()
            val description get() = authorization.successInfo()
        }
        val productListing get() = home
        fun feeStatements() = home.feeStatementsTab()
        val labels get() = home
        /** The history filter picker's required-field error (form.requiredFieldError): the general errors' field_fill_required. */
        val form get() = ErrorsTranslations.general
        override val parent: TranslationNode = Translations
    }

    object BiometricTranslations : TranslationNode {
        val popup by lazy { pl.dorlelor.square.lib.translations.biometric.BiometricPopupTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    /**
     * Blik has the most sections in the tree, twenty-two.
     */
    object BlikTranslations : TranslationNode {
        /** The phone assignment error's close action, which leads to the BLIK settings (common.closeAction). */
        val common get() = BlikCommon
        /** The new-regulations agreement's result buttons as ProcessAgreementFlows reads them: the full flow (failure) closes with the error's close, the reduced (success) with the success's. */
        val processAgreement get() = ProcessAgreement
        object ProcessAgreement {
            /** The process agreement screen's title (ProcessAgreementPresenter): the agreement screen's own title. */
            val toolbarTitle get() = agreement.screenTitle
            val messages get() = Messages
            object Messages {
                val fullFlowMessage get() = agreement.buttons.errorClose
                val reducedFlowMessage get() = agreement.buttons.successClose
            }
        }
        object BlikCommon {
            val closeAction get() = phoneAssignment.goToBlikSettings
            val back get() = Translations.common.back
            operator fun invoke() = this
            /** The request recipients' list checks (transfer_common recipients_list errors), as the recipient list reads them. */
            fun phoneList() = PhoneList
            object PhoneList {
                private val errors get() = transferCommon.getRecipientsList().getErrors()
                fun messages() = this
                fun statusError() = errors.notBlikNumber
                fun alreadyAdded() = errors.numberAlreadyAdded
                fun ownNumber() = errors.ownNumber
                fun buttons() = this
                /** The recipients limit dialog's button ("Zamknij"). */
                fun ok() = errors.getRecipientsLimitExceeded().positiveButton
            }
        }
        operator fun invoke() = this
        val activation by lazy { pl.dorlelor.square.lib.translations.blik.BlikActivationTranslations(this) }
        val agreement by lazy { pl.dorlelor.square.lib.translations.blik.BlikAgreementTranslations(this) }
        val cheques by lazy { pl.dorlelor.square.lib.translations.blik.BlikChequesTranslations(this) }
        val dashboardEncourage by lazy { pl.dorlelor.square.lib.translations.blik.BlikDashboardEncourageTranslations(this) }
        val dashboard by lazy { pl.dorlelor.square.lib.translations.blik.BlikDashboardTranslations(this) }
        val limitEdit by lazy { pl.dorlelor.square.lib.translations.blik.BlikLimitEditTranslations(this) }
        val limits by lazy { pl.dorlelor.square.lib.translations.blik.BlikLimitsTranslations(this) }
        val loginEncourage by lazy { pl.dorlelor.square.lib.translations.blik.BlikLoginEncourageTranslations(this) }
        val phoneAssignment by lazy { pl.dorlelor.square.lib.translations.blik.BlikPhoneAssignmentTranslations(this) }
        val receiptShare by lazy { pl.dorlelor.square.lib.translations.blik.BlikReceiptShareTranslations(this) }
        val transferRequest by lazy { pl.dorlelor.square.lib.translations.blik.BlikRequestTranslations(this) }
        val settingsEdit by lazy { pl.dorlelor.square.lib.translations.blik.BlikSettingsEditTranslations(this) }
        val transferRequestDetails by lazy { pl.dorlelor.square.lib.translations.blik.BlikTransferRequestTranslations(this) }
        val settings by lazy { pl.dorlelor.square.lib.translations.blik.BlikTranslations(this) }
        val transactionConfirmation by lazy { pl.dorlelor.square.lib.translations.blik.BlikTranslations2(this) }
        val blockedNumbers by lazy { pl.dorlelor.square.lib.translations.blik.BlockedNumbersTranslations(this) }
        val chequeCreate by lazy { pl.dorlelor.square.lib.translations.blik.ChequeCreateTranslations(this) }
        val receivedTransferRequestDetails by lazy { pl.dorlelor.square.lib.translations.blik.ReceivedTransferRequestTranslations(this) }
        val transferCommon by lazy { pl.dorlelor.square.lib.translations.blik.TransferCommonTranslations(this) }
        val receivedTransferRequestRejectBlockPhone by lazy { pl.dorlelor.square.lib.translations.blik.TransferRejectBlockPhoneTranslations(this) }
        val receivedTransferRequestReject by lazy { pl.dorlelor.square.lib.translations.blik.TransferRejectTranslations(this) }
        val transferRequestOptions by lazy { pl.dorlelor.square.lib.translations.blik.TransferRequestOptionsTranslations(this) }
        /** A sent request's rejection reasons (DetailsFactory): the reasons the receiver picks from when rejecting. */
        fun errorMessages() = ErrorMessages
        object ErrorMessages {
            fun transferRequest() = TransferRequest
            object TransferRequest {
                fun rejection() = Rejection
                object Rejection {
                    fun reasons() = receivedTransferRequestDetails.reject.reasons.entries
                }
            }
        }
        /**
         * The BLIK phone list's texts (PhoneListForm): the contacts button's description and a phone option's button,
         * under the transfer request's bundle (blik.transfer_request), which holds neither; the server's texts fill them.
         */
        fun search() = Search
        fun selectPhone() = SelectPhone
        object Search : NamedTranslationNode {
            override val parent: TranslationNode = transferRequest
            override val name = "search"
            fun label() = Label
            object Label : NamedTranslationNode {
                override val parent: TranslationNode = Search
                override val name = "label"
                fun text() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
                    pl.dorlelor.square.lib.translations.parser.TranslationResolver,
                    pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "text")
                )
            }
        }
        object SelectPhone : NamedTranslationNode {
            override val parent: TranslationNode = transferRequest
            override val name = "select_phone"
            fun label() = Label
            object Label : NamedTranslationNode {
                override val parent: TranslationNode = SelectPhone
                override val name = "label"
                fun text() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
                    pl.dorlelor.square.lib.translations.parser.TranslationResolver,
                    pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "text")
                )
            }
        }
        /**
         * As in every feature object, the parent line comes after the sections. Moving it up
         * changes nothing, because the lazy delegates do not read parent.
         */
        val blik get() = transactionConfirmation
        /** The transaction screen's texts (blik.transaction_confirmation) as the Java transaction mappers read them. */
        val transaction get() = TransactionTexts
        object TransactionTexts {
            val confirmDialog get() = ConfirmDialog
            /** The time left to confirm (confirmation.infotip, "... w ciągu {{time}}"), as the countdown item fills it. */
            val countdown get() = Countdown
            object Countdown {
                fun format(time: pl.dorlelor.square.app.widget.RichText) = transactionConfirmation.confirmation.infotip(time)
            }
            /**
             * The transaction's buttons (transaction_confirmation buttons) under the names TransactionButtonMapper reads:
             * share refreshes the code (its action opens the BLIK dashboard for a new one), close shows the keyboard
             * (its action refocuses the PIN input), retry confirms (authorizes), cancel asks to leave.
             */
            val buttons get() = Buttons
            object Buttons {
                val share get() = transactionConfirmation.buttons.refreshCode()
                val close get() = transactionConfirmation.buttons.showKeyboard()
                val retry get() = transactionConfirmation.buttons.confirm()
                val cancel get() = transactionConfirmation.buttons.cancel()
            }
            /** The leave-the-transaction dialog (cancel_dialog): confirm = its positive button, dismiss = its negative one. */
            object ConfirmDialog {
                val title get() = transactionConfirmation.cancelDialog.title()
                val message get() = transactionConfirmation.cancelDialog.message()
                val confirm get() = transactionConfirmation.cancelDialog.positiveButton()
                val dismiss get() = transactionConfirmation.cancelDialog.negativeButton()
            }
        }
        /** The received request's details, as the accept summary reads them. */
        fun acceptTransferRequest() = receivedTransferRequestDetails
        fun receivedTransferDetail() = receivedTransferRequestDetails
        /** The shared back button of the BLIK result screens: the common back text. */
        /** The received requests' reject result (blik.received_transfer_request_reject) and list, as their mappers read them. */
        fun receivedRequests() = ReceivedRequests
        fun dismiss() = receivedTransferRequestReject.failure
        val sentRequestActions get() = transferRequestDetails
        val limitsChange get() = limitEdit
        val limitsList get() = limits
        fun transferRequests() = transferRequest

        /**
         * The received request's reject results as the Java RejectReasonMapper reads them: the failed rejection's
         * buttons (try again resumes, close hides, as RejectReasonMapper2 reads them) and the reason's own result
         * (reject_reason), which no bundle holds; the server's texts fill it.
         */
        val receivedRequest get() = ReceivedRequest
        object ReceivedRequest {
            val defaultActions get() = DefaultActions
            object DefaultActions {
                val resumeLabel get() = receivedTransferRequestReject.failure.getTryAgain()
                val hideLabel get() = receivedTransferRequestReject.failure.text()
            }
            val rejectReason get() = RejectReason
            object RejectReason : NamedTranslationNode {
                override val parent: TranslationNode get() = receivedTransferRequestReject
                override val name = "reject_reason"
                val title get() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(pl.dorlelor.square.lib.translations.parser.TranslationResolver,
                    pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "title"))
                val item get() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(pl.dorlelor.square.lib.translations.parser.TranslationResolver,
                    pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "item"))
                val actions get() = Actions
                object Actions : NamedTranslationNode {
                    override val parent: TranslationNode get() = RejectReason
                    override val name = "actions"
                    val resumeLabel get() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(pl.dorlelor.square.lib.translations.parser.TranslationResolver,
                        pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "resume"))
                    val hideLabel get() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(pl.dorlelor.square.lib.translations.parser.TranslationResolver,
                        pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "hide"))
                }
            }
        }

        object ReceivedRequests {
            fun rejectReason() = receivedTransferRequestReject.failure
            fun sender() = receivedTransferRequestReject.success
            fun list() = transferRequest.receivedList
        }

        val shared get() = Shared

        object Shared {
            val buttons get() = Buttons

            object Buttons {
                val back get() = common.back
            }
        }
        /** The sent requests' list, as the request list's item mapper reads its statuses. */
        val transferRequestList get() = transferRequest.sentList
        /** The request recipients' phone field (the receipt's recipient chain): blik.transfer_common recipients_list's errors. */
        val recipients get() = Recipients
        object Recipients {
            val phoneNumber get() = PhoneNumber
            object PhoneNumber {
                val form get() = Form
                object Form {
                    private val errors get() = transferCommon.getRecipientsList().getErrors()
                    /** The status check's failure: the number is not linked to BLIK. */
                    val statusError get() = errors.notBlikNumber
                    val numberAlreadyAdded get() = errors.numberAlreadyAdded
                    val limitDialog get() = LimitDialog
                    object LimitDialog {
                        val button get() = errors.getRecipientsLimitExceeded().positiveButton
                    }
                }
            }
        }
        override val parent: TranslationNode = Translations
    }

    /**
     * Card holds fifteen sections.
     */
    object CardTranslations : TranslationNode {
        operator fun invoke() = this
        val automaticRepayment by lazy { pl.dorlelor.square.lib.translations.card.AutomaticRepaymentTranslations(this) }
        val blocking by lazy { pl.dorlelor.square.lib.translations.card.BlockingTranslations(this) }
        fun cardBlocking() = blocking
        val activation by lazy { pl.dorlelor.square.lib.translations.card.CardActivationTranslations(this) }
        val authorization by lazy { pl.dorlelor.square.lib.translations.card.CardAuthorizationTranslations(this) }
        val operationResult get() = authorization
        val edit by lazy { pl.dorlelor.square.lib.translations.card.CardEditTranslations(this) }
        fun summary() = edit
        val errors by lazy { pl.dorlelor.square.lib.translations.card.CardErrorTranslations(this) }
        /** The card errors, whose amount texts the change-limits form reads (limitErrors.cardPaymentsTooLow ...). */
        val limitErrors get() = errors
        val repayment by lazy { pl.dorlelor.square.lib.translations.card.CardRepaymentTranslations(this) }
        val repaymentTransfer get() = repayment
        /** The one-off repayment's texts under the names the repayment mappers read. */
        val repaymentAmount get() = repayment
        val manualRepayment get() = repayment
        val general by lazy { pl.dorlelor.square.lib.translations.card.CardTranslations(this) }
        fun card() = general
        val changeLimits by lazy { pl.dorlelor.square.lib.translations.card.ChangeLimitsTranslations(this) }
        val changePin by lazy { pl.dorlelor.square.lib.translations.card.ChangePinTranslations(this) }
        val credit by lazy { pl.dorlelor.square.lib.translations.card.CreditCardTranslations(this) }
        fun creditCard() = credit
        val debit by lazy { pl.dorlelor.square.lib.translations.card.DebitCardTranslations(this) }
        /** The debit and credit card nodes under the names the card detail mappers call. */
        fun cardDetails() = debit
        fun creditCardDetails() = credit
        fun paymentSettings() = general
        fun details() = general
        fun loyaltyProgram() = general
        val multicurrency by lazy { pl.dorlelor.square.lib.translations.card.MultiCurrencyTranslations(this) }
        val spreadTransactionDetails by lazy { pl.dorlelor.square.lib.translations.card.SpreadTransactionDetailsTranslations(this) }
        val spreadTransaction by lazy { pl.dorlelor.square.lib.translations.card.SpreadTransactionTranslations(this) }
        /** The spread-into-instalments texts under the name the spread mappers read. */
        fun spread() = spreadTransaction
        override val parent: TranslationNode = Translations
    }

    object ConsentTranslations : TranslationNode {
        val authorization by lazy { pl.dorlelor.square.lib.translations.consent.ConsentAuthorizationTranslations(this) }
        val dialogs by lazy { pl.dorlelor.square.lib.translations.consent.ConsentDialogTranslations(this) }
        val general by lazy { pl.dorlelor.square.lib.translations.consent.ConsentTranslations(this) }
        val consent get() = general
        val details get() = general
        val result get() = authorization
        /** The general texts under the names the consent mapper reads them. */
        fun strings() = pl.dorlelor.square.lib.translations.consent.ConsentStrings
        val detail get() = pl.dorlelor.square.lib.translations.consent.ConsentDetailTexts
        fun texts() = pl.dorlelor.square.lib.translations.consent.ConsentTexts
        override val parent: TranslationNode = Translations
    }

    object ContactTranslations : TranslationNode {
        val cardBlocking by lazy { pl.dorlelor.square.lib.translations.contact.CardBlocking(this) }
        val dashboard by lazy { pl.dorlelor.square.lib.translations.contact.Dashboard(this) }
        override val parent: TranslationNode = Translations
    }

    object CreditsTranslations : TranslationNode {
        val car by lazy { pl.dorlelor.square.lib.translations.credits.CarCredit(this) }
        val creditLimitAccount by lazy { pl.dorlelor.square.lib.translations.credits.CreditLimitAccount(this) }
        val general by lazy { pl.dorlelor.square.lib.translations.credits.CreditsGeneralTranslations(this) }
        val limit by lazy { pl.dorlelor.square.lib.translations.credits.LimitCredit(this) }
        val mortgage by lazy { pl.dorlelor.square.lib.translations.credits.MortgageCredit(this) }
        val repayment by lazy { pl.dorlelor.square.lib.translations.credits.RepaymentTranslations(this) }
        val schedule by lazy { pl.dorlelor.square.lib.translations.credits.ScheduleTranslations(this) }
        val credits get() = general
        /** The same texts, as the credit details screen mapper and row factory read them. */
        fun creditDetails() = general
        override val parent: TranslationNode = Translations
    }

    /**
     * CurrencyExchange reaches seventeenth. Each property builds a different class, so two
     * properties never share an instance even when their texts look alike.
     */
    object CurrencyExchangeTranslations : TranslationNode {
        val activationPrompt by lazy { pl.dorlelor.square.lib.translations.currencyExchange.ActivationPromptTranslations(this) }
        val activation by lazy { pl.dorlelor.square.lib.translations.currencyExchange.ActivationTranslations(this) }
        val authorization by lazy { pl.dorlelor.square.lib.translations.currencyExchange.AuthorizationTranslations(this) }
        /** The exchange transaction's result texts as the Java result states read them: currency_exchange.authorization transaction + next_transaction. */
        val transactionResult get() = TransactionResult
        object TransactionResult {
            val messages get() = Messages
            val buttonLabel get() = authorization.nextTransaction()
            object Messages {
                val errorTitle get() = authorization.transaction.errorMessage()
                val errorDescription get() = authorization.transaction.errorInfo()
                val successTitle get() = authorization.transaction.successMessage()
                val successDescription get() = authorization.transaction.successDescription()
            }
        }
        /** The exchange's failed authorization (its button reloads): the generic authorization error texts and reload button. */
        val authorizationError get() = AuthorizationError
        object AuthorizationError {
            val title get() = AuthorizationTranslations.general.getGenericErrorMessage()
            val description get() = AuthorizationTranslations.general.getGenericErrorInfo()
            val button get() = AuthorizationTranslations.general.reloadButton
        }
        val history by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeHistoryTranslations(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeHomeTranslations(this) }
        val notificationSummary by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeNotificationSummaryTranslations(this) }
        val notifications by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeNotificationsTranslations(this) }
        val transactionSummary by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeTransactionSummary(this) }
        val unavailable by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeUnavailable(this) }
        val currencyOrders by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyOrdersTranslations(this) }
        val currencyRates by lazy { pl.dorlelor.square.lib.translations.currencyExchange.CurrencyRatesTranslations(this) }
        val errors by lazy { pl.dorlelor.square.lib.translations.currencyExchange.ErrorTranslations(this) }
        val orderSummary by lazy { pl.dorlelor.square.lib.translations.currencyExchange.OrderSummaryTranslations(this) }
        val ratesTable by lazy { pl.dorlelor.square.lib.translations.currencyExchange.RatesTableTexts(this) }
        /** The activation texts, as the agreement form reads its toggle (current().toggle()). */
        fun current() = activation
        /** The rates table's column titles under the names the rates table mapper reads. */
        val columns get() = Columns
        object Columns {
            val name get() = CurrencyExchangeTranslations.ratesTable.nameColumnTitle
            val purchaseValue get() = CurrencyExchangeTranslations.ratesTable.purchaseValueColumnTitle
            val sellValue get() = CurrencyExchangeTranslations.ratesTable.sellValueColumnTitle
            val averageValue get() = CurrencyExchangeTranslations.ratesTable.averageValueColumnTitle
        }
        val transaction by lazy { pl.dorlelor.square.lib.translations.currencyExchange.TransactionTexts(this) }
        val userUnverifiedPrompt by lazy { pl.dorlelor.square.lib.translations.currencyExchange.UserUnverifiedPrompt(this) }
        val workingHoursPrompt by lazy { pl.dorlelor.square.lib.translations.currencyExchange.WorkingHoursPrompt(this) }
        val transactionTexts get() = transaction
        val screen get() = home
        /** The transaction screen's rate texts, as the rate mapper reads them. */
        fun exchangeRate() = transaction
        /** The transaction summary's texts, as the rate mapper reads its reserved-rate row. */
        fun exchangeDetails() = transactionSummary
        /** The transaction screen's texts, as the order and notification forms read their sub-nodes. */
        val currencyExchange get() = transaction
        /** The result texts, as the order and notification result mappers read them. */
        val section get() = authorization
        override val parent: TranslationNode = Translations
    }

    object DashboardTranslations : TranslationNode {
        operator fun invoke() = this
        val dashboard by lazy { pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations(this) }
        val root get() = dashboard
        override val parent: TranslationNode = Translations
    }

    /**
     * Deposit holds seventeen sections. Reading one Deposit section does not build its neighbours,
     * so the cost of first access is one constructor.
     */
    object DepositTranslations : TranslationNode {
        operator fun invoke() = this
        val authorization by lazy { pl.dorlelor.square.lib.translations.deposit.DepositAuthorization(this) }
        /** The edits' result texts, as the money-back and pay-interest account result mappers read them (getEdit()). */
        val edit get() = authorization
        /** The renewal switch's result texts, as the renewal options result factory reads them. */
        fun renewalResult() = authorization
        /** The create result's texts (success() = createSuccess, failure() = errors), as the create result mapper reads them. */
        fun success() = createSuccess
        fun failure() = errors
        val depositCreate by lazy { pl.dorlelor.square.lib.translations.deposit.DepositCreate(this) }
        /** The termination's not-completed result, as the termination result mapper reads it. */
        fun terminationResult() = termination.terminationResult
        /** The pay-interest account screen, as its mapper reads the proceed button (actions().confirm()). */
        fun actions() = payInterestAccount
        val createSuccess by lazy { pl.dorlelor.square.lib.translations.deposit.DepositCreateSuccessTranslations(this) }
        val createSummary by lazy { pl.dorlelor.square.lib.translations.deposit.DepositCreateSummaryTranslations(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.deposit.DepositDetailsTranslations(this) }
        val moneyBackAccount by lazy { pl.dorlelor.square.lib.translations.deposit.DepositEditMoneyBackAccountTranslations(this) }
        val payInterestAccount by lazy { pl.dorlelor.square.lib.translations.deposit.DepositEditPayInterestAccountTranslations(this) }
        val enums by lazy { pl.dorlelor.square.lib.translations.deposit.DepositEnumsTranslations(this) }
        val errors by lazy { pl.dorlelor.square.lib.translations.deposit.DepositErrors(this) }
        val extend by lazy { pl.dorlelor.square.lib.translations.deposit.DepositExtend(this) }
        val interestPaymentFrequency by lazy { pl.dorlelor.square.lib.translations.deposit.DepositInterestPaymentFrequencyTranslations(this) }
        val depositInterestPaymentType by lazy { pl.dorlelor.square.lib.translations.deposit.DepositInterestPaymentTypeTranslations(this) }
        val depositInterestType by lazy { pl.dorlelor.square.lib.translations.deposit.DepositInterestTypeTranslations(this) }
        /** The interest types and payment types, as the deposit details rows read them. */
        fun interestTypes() = depositInterestType
        fun interestPaymentTypes() = depositInterestPaymentType
        val newFundsDeposit by lazy { pl.dorlelor.square.lib.translations.deposit.DepositNewFunds(this) }
        fun newFunds() = newFundsDeposit
        val recreate by lazy { pl.dorlelor.square.lib.translations.deposit.DepositRecreate(this) }
        val renewalOption by lazy { pl.dorlelor.square.lib.translations.deposit.DepositRenewalTranslations(this) }
        /** The same node as the renewal option builder reads it (editDeposit()). */
        fun editDeposit() = renewalOption
        /** The create form's renewable yes/no, as the deposit summary's renewable row reads them (renewalOptions.yesNo.yes / no). */
        val renewalOptions get() = depositCreate
        val termination by lazy { pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object DocumentTranslations : TranslationNode {
        val detail by lazy { pl.dorlelor.square.lib.translations.document.DocumentDetailTranslations(this) }
        val list by lazy { pl.dorlelor.square.lib.translations.document.DocumentListTranslations(this) }
        /**
         * The document list screen's texts under the names its state and view model read (Translations.Documents.documentList):
         * document.list title, section_title, filter, search_type (the criteria), tooltip (the search help), search_field.
         */
        val documentList get() = DocumentListTexts
        object DocumentListTexts {
            val screenTitle get() = list.getTitle()
            val header get() = list.getSectionTitle()
            val filterButton get() = list.getFilter()
            val searchField get() = list.searchField
            val searchCriteria get() = Criteria
            val searchHelp get() = Help
            object Criteria {
                val title get() = list.searchType.getByName()
                val sha get() = list.searchType.getBySha()
            }
            object Help {
                val primary get() = list.tooltip.getTitle()
                val secondary get() = list.tooltip.getMessage()
            }
        }
        /** The document rows' texts as the row mapper reads them: the empty list, the no-match text, the rows' subheadings and validity dates (item_description). */
        fun texts() = DocumentTexts
        object DocumentTexts {
            fun emptyText() = list.getEmptyListDescription()
            fun placeholderText() = list.getNoDocumentsFound()
            fun list() = DocumentTranslations.list.list()
            fun dates() = Dates
            object Dates {
                fun dateRange(from: String, to: String) = list.itemDescription.getFromTo(from, to)
                fun singleDate(from: String) = list.itemDescription.getFrom(from)
            }
        }
        /** The search input's label per criterion (document title, SHA code), as the document list's search binder reads it: document.list search_label. */
        val searchCriteria get() = SearchCriteria
        object SearchCriteria {
            val labels get() = Labels
            object Labels {
                val title get() = list.searchLabel.getByName()
                val sha get() = list.searchLabel.getBySha()
            }
        }
        override val parent: TranslationNode = Translations
    }

    /**
     * Errors keeps four sections under its own node. Code that shows an error can name the section
     * directly, and first access does not load the other three.
     */
    /**
     * Form field texts (forms.date_range.label) under the common bundle (general), which holds none of them;
     * parseOrFallback shows the key, the server's texts fill it.
     */
    object Forms : NamedTranslationNode {
        override val parent: TranslationNode = common
        override val name = "forms"
        fun dateRange() = DateRange
        object DateRange : NamedTranslationNode {
            override val parent: TranslationNode = Forms
            override val name = "date_range"
            fun label() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
                pl.dorlelor.square.lib.translations.parser.TranslationResolver,
                pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "label")
            )
        }
    }

    /**
     * The history list's header (history.list_header) under the history bundle (transaction_history.home), which
     * does not hold it; parseOrFallback shows the key.
     */
    fun history() = History
    object History : NamedTranslationNode {
        override val parent: TranslationNode = TransactionHistoryTranslations.home
        override val name = "history"
        fun listHeader() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
            pl.dorlelor.square.lib.translations.parser.TranslationResolver,
            pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "list_header")
        )
    }

    /** Form validation texts as the validators read them: the general errors' field_fill_required as plain text. */
    object Validation {
        fun requiredField(): String = ErrorsTranslations.general.fieldFillRequired().text
        /** The amount field's errors (as the common range validator gives them): unparsable and missing. */
        fun amount() = Amount
        object Amount {
            fun invalid() = ErrorsTranslations.general.fieldFillCorrectValue()
            fun required() = ErrorsTranslations.general.fieldFillRequired()
        }
    }

    object ErrorsTranslations : TranslationNode {
        val general by lazy { pl.dorlelor.square.lib.translations.errors.GeneralErrorTranslations(this) }
        val numbers by lazy { pl.dorlelor.square.lib.translations.errors.NumberErrorTranslations(this) }
        val phone by lazy { pl.dorlelor.square.lib.translations.errors.PhoneErrorTranslations(this) }
        val sha by lazy { pl.dorlelor.square.lib.translations.errors.ShaErrorTranslations(this) }
        /** The general error texts, as the interest increase form reads its checkbox error (instance.checkboxRequired). */
        val instance get() = general
        /** The general error texts, as the agreement form reads its required message (current().requiredMessage()). */
        fun current() = general
        override val parent: TranslationNode = Translations
    }

    object ExternalServiceTranslations : TranslationNode {
        val general by lazy { pl.dorlelor.square.lib.translations.externalService.ExternalServiceGeneralTranslations(this) }
        val marketing get() = general
        val identityDocument by lazy { pl.dorlelor.square.lib.translations.externalService.IdentityDocumentTranslations(this) }
        val loyaltyProgram by lazy { pl.dorlelor.square.lib.translations.externalService.LoyaltyProgramTranslations(this) }
        val proposal by lazy { pl.dorlelor.square.lib.translations.externalService.ProposalTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object FaqTranslations : TranslationNode {
        val list by lazy { pl.dorlelor.square.lib.translations.faq.FaqTranslations(this) }
        val listScreen get() = list
        override val parent: TranslationNode = Translations
    }

    object FeedbackTranslations : TranslationNode {
        val rateApp by lazy { pl.dorlelor.square.lib.translations.feedback.FeedbackTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object FiltersTranslations : TranslationNode {
        val filters by lazy { pl.dorlelor.square.lib.translations.filters.FiltersTranslations(this) }
        fun screen() = filters
        override val parent: TranslationNode = Translations
    }

    object FinancesTranslations : TranslationNode {
        val home by lazy { pl.dorlelor.square.lib.translations.finances.FinancesTranslations(this) }
        fun products() = home
        /** The hub's texts under the names the finance presenter and mappers read (current().title, texts().sections()). */
        fun current() = home
        fun texts() = home
        /** The same texts as the insurance list rows read them (list().insurance().contribution(amount)). */
        fun list() = home
        /** The deposits' texts, as the deposit details read a status (deposits().statuses().translate("status_X")). */
        fun deposits() = home.deposits
        override val parent: TranslationNode = Translations
    }

    object FutureTransferTranslations : TranslationNode {
        val futureTransfer by lazy { pl.dorlelor.square.lib.translations.futureTransfer.FutureTransferTranslations(this) }
        val screen get() = futureTransfer
        val details get() = futureTransfer
        override val parent: TranslationNode = Translations
    }

    /**
     * The object takes its section class from the getinCode package.
     */
    object GetinCodeTranslations : TranslationNode {
        val home by lazy { pl.dorlelor.square.lib.translations.getinCode.GetinCodeTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    /**
     * This object likewise takes its section class from the getinPhone package.
     */
    object GetinPhoneTranslations : TranslationNode {
        val popups by lazy { pl.dorlelor.square.lib.translations.getinPhone.GetinPhoneTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object GiftCardsTranslations : TranslationNode {
        val buy by lazy { pl.dorlelor.square.lib.translations.giftCards.BuyGiftCardTranslations(this) }
        val dashboard by lazy { pl.dorlelor.square.lib.translations.giftCards.DashboardTranslations(this) }
        val historyList by lazy { pl.dorlelor.square.lib.translations.giftCards.GiftCardHistoryTranslations(this) }
        val settings by lazy { pl.dorlelor.square.lib.translations.giftCards.GiftCardSettingsTranslations(this) }
        val available by lazy { pl.dorlelor.square.lib.translations.giftCards.GiftCardsTranslations(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.giftCards.HistoryDetailsTranslations(this) }
        /** The buy details texts (step one) as GiftCardBuyDetailsSectionFactory reads them: current.buyDetails. */
        val current: GiftCardsTranslations get() = this
        val buyDetails get() = buy.stepOne
        /** The purchase texts, as the agreements page reads them (GiftCards.purchase().agreementsPage()). */
        fun purchase() = buy
        override val parent: TranslationNode = Translations
    }

    /**
     * Highways holds nineteen sections.
     */
    object HighwaysTranslations : TranslationNode {
        val activateVehicle by lazy { pl.dorlelor.square.lib.translations.highways.ActivateVehicleTranslations(this) }
        val actionSuccess get() = activateVehicle
        val addVehicle by lazy { pl.dorlelor.square.lib.translations.highways.AddVehicleTranslations(this) }
        val editVehicle by lazy { pl.dorlelor.square.lib.translations.highways.EditVehicleTranslations(this) }
        /** The edited vehicle's result texts, as the operators list mapper (the edit's result) reads them. */
        fun operators() = editVehicle
        val failures by lazy { pl.dorlelor.square.lib.translations.highways.FailureTranslations(this) }
        val errors get() = failures
        val activation by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysActivationTranslations(this) }
        val settingsTranslations by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysSettingsTranslations(this) }
        /** The settings texts, as the settings edit presenters read them. */
        fun root() = settingsTranslations
        /** The settings texts, as the settings edit form model factory reads them. */
        val settings get() = settingsTranslations
        val highways by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysTranslations(this) }
        val removeVehicle by lazy { pl.dorlelor.square.lib.translations.highways.RemoveVehicleTranslations(this) }
        /** The remove-vehicle texts, as the removed vehicle's result screen reads them. */
        fun resultData() = removeVehicle
        val dialogs by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysDialogsTranslations(this) }
        fun dialogs() = dialogs
        val archive by lazy { pl.dorlelor.square.lib.translations.highways.HighwaysArchiveTranslations(this) }
        val tripList by lazy { pl.dorlelor.square.lib.translations.highways.TripListTranslations(this) }
        /** The trip list's texts as the trips mapper reads them (item() = pay, part() = title). */
        fun tripsBrowse() = tripList
        val paymentStatus by lazy { pl.dorlelor.square.lib.translations.highways.TripPaymentStatusTranslations(this) }
        val tripPayment by lazy { pl.dorlelor.square.lib.translations.highways.TripPaymentTranslations(this) }
        val vehicleActivation by lazy { pl.dorlelor.square.lib.translations.highways.VehicleActivationTranslations(this) }
        val vehicleCategories by lazy { pl.dorlelor.square.lib.translations.highways.VehicleCategoriesTranslations(this) }
        val vehicleCountries by lazy { pl.dorlelor.square.lib.translations.highways.VehicleCountriesTranslations(this) }
        val vehicleList by lazy { pl.dorlelor.square.lib.translations.highways.VehicleListTranslations(this) }
        val highwaysVehicleManagment by lazy { pl.dorlelor.square.lib.translations.highways.VehicleManagementTranslations(this) }
        val vehicleManufacturers by lazy { pl.dorlelor.square.lib.translations.highways.VehicleManufacturersTranslations(this) }
        val vehicleModels by lazy { pl.dorlelor.square.lib.translations.highways.VehicleModelsTranslations(this) }
        val vehicleStatus by lazy { pl.dorlelor.square.lib.translations.highways.VehicleStatusTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    /** Texts the highways list reads under this node: the remove-vehicle confirmation dialog. */
    object MiscTranslations : TranslationNode {
        fun removeVehicleDialog() = HighwaysTranslations.removeVehicle
        override val parent: TranslationNode = Translations
    }

    /** The benefits program's home texts under the name the edition details mapper reads them by (Translations.Benefits.texts). */
    object Benefits : TranslationNode {
        val texts get() = BenefitsProgramTranslations.benefitsProgram
        override val parent: TranslationNode = Translations
    }

    /**
     * The package segment equals the object name in lower case, as for the other one-word
     * features.
     */
    object SylanoTranslations : TranslationNode {
        val documentPreview by lazy { pl.dorlelor.square.lib.translations.sylano.DocumentPreview(this) }
        val faceScanManualScreen by lazy { pl.dorlelor.square.lib.translations.sylano.FaceScanManualScreen(this) }
        /** The manual face scan screen's texts, as its screen factory reads them. */
        fun faceScanManual() = faceScanManualScreen
        val verification by lazy { pl.dorlelor.square.lib.translations.sylano.Verification(this) }
        override val parent: TranslationNode = Translations
    }

    /**
     * One section; see Application for why a single section still gets its own node.
     */
    object InstallmentsTranslations : TranslationNode {
        val spreadedList by lazy { pl.dorlelor.square.lib.translations.installments.SpreadedInstallmentsTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    /**
     * InstantOnboarding holds twelve sections, each in the instantOnboarding package.
     */
    object InstantOnboardingTranslations : TranslationNode {
        val transferBlikPhone by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.BlikPhoneTransferTranslations(this) }
        val transferDomestic by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.DomesticTransferTranslations(this) }
        val finance by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.FinanceTranslations(this) }
        val transferForeign by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.ForeignTransferTranslations(this) }
        val transferOwn by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingTransferOwn(this) }
        val transferPrepaid by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingTransferPrepaid(this) }
        val transferTax by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingTransferTax(this) }
        val common by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingTranslations(this) }
        val dashboard by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.InstantOnboardingTranslations2(this) }
        val proposals by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.ProposalsTranslations(this) }
        val services by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.ServicesTranslations(this) }
        val transferVat by lazy { pl.dorlelor.square.lib.translations.instantOnboarding.TransferVatTranslations(this) }
        // The sections under the names the onboarding mapper reads them by.
        val finances get() = finance
        val ownTransfer get() = transferOwn
        val foreignTransfer get() = transferForeign
        val prepaidTransfer get() = transferPrepaid
        val taxTransfer get() = transferTax
        val transfer get() = transferDomestic
        val vatTransfer get() = transferVat
        val blikP2p get() = transferBlikPhone
        val buttons get() = common
        override val parent: TranslationNode = Translations
    }

    /**
     * Insurance holds six sections.
     */
    object InsuranceTranslations : TranslationNode {
        operator fun invoke() = this
        val buildingType by lazy { pl.dorlelor.square.lib.translations.insurance.BuildingTypeTranslations(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceDetailsTranslations(this) }
        val list by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceList(this) }
        val schedule by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceSchedule(this) }
        val insuranceStatus by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceStatus(this) }
        val type by lazy { pl.dorlelor.square.lib.translations.insurance.InsuranceType(this) }
        override val parent: TranslationNode = Translations
    }

    object InterestRateIncreaseTranslations : TranslationNode {
        val home by lazy { pl.dorlelor.square.lib.translations.interestRateIncrease.InterestRateIncreaseHome(this) }
        val result by lazy { pl.dorlelor.square.lib.translations.interestRateIncrease.ResultInfo(this) }
        /** The offer screen, as its form reads the consent checkbox (instance.checkbox.label). */
        val instance get() = home
        /** The offer screen, as its screen mapper reads it (screen().rates(), screen().offer()). */
        fun screen() = home
        override val parent: TranslationNode = Translations
    }

    object KeepClientOfferTranslations : TranslationNode {
        val errors by lazy { pl.dorlelor.square.lib.translations.keepClientOffer.KeepClientOfferErrors(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.keepClientOffer.KeepClientOfferHome(this) }
        val success by lazy { pl.dorlelor.square.lib.translations.keepClientOffer.KeepClientOfferSuccess(this) }
        /** The offer's failure as the bouncer's error screen reads it (offer.item, offer.enableLabel): the errors' description and button. */
        val offer get() = Offer
        object Offer {
            val item get() = errors.description()
            val enableLabel get() = errors.closeButton()
        }
        override val parent: TranslationNode = Translations
    }

    object LegalNoteTranslations : TranslationNode {
        val home by lazy { pl.dorlelor.square.lib.translations.legalNote.LegalNoteHome(this) }
        override val parent: TranslationNode = Translations
    }

    object LoginTranslations : TranslationNode {
        operator fun invoke() = this
        val activation by lazy { pl.dorlelor.square.lib.translations.login.LoginActivation(this) }
        val documents by lazy { pl.dorlelor.square.lib.translations.login.LoginDocuments(this) }
        val errors by lazy { pl.dorlelor.square.lib.translations.login.LoginErrors(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.login.LoginHome(this) }
        override val parent: TranslationNode = Translations
    }

    /** The root the notification form reads its texts through: the exchange transaction screen's node. */
    object Root {
        fun currencyExchange() = CurrencyExchangeTranslations.transaction
        /** The settings limits, as the limit text mappers read them. */
        fun limits() = SettingsTranslations.limits
        /** The feature sections as the defined recipients coordinator reaches them (strings().recipients().definedRecipients()). */
        fun strings() = this
        fun recipients() = RecipientTranslations
        /** The MIFID questionnaire settings, as their presenter reads the title (Root.settings().title()). */
        fun settings() = SettingsTranslations.mifidQuestionnaire
        /** The domestic transfer summary's screen title, header and description (transfer.summary). */
        val transferSummary get() = TransferSummary

        object TransferSummary {
            val header get() = TransferTranslations.summary.title()
            val title get() = TransferTranslations.summary.summaryHeader()
            val description get() = TransferTranslations.summary.summaryBody()
        }
    }

    val LoginQr: LoginQrTranslations get() = LoginQrTranslations
    /** The same, as the agreement form reads the login QR agreement (Translations.loginQr.activation). */
    @get:JvmName("getLoginQrSection")
    val loginQr: LoginQrTranslations get() = LoginQrTranslations

    /** The BLIK texts under the name ProcessAgreementPresenter reads them by. */
    val BlikTexts: BlikTranslations get() = BlikTranslations

    object LoginQrTranslations : TranslationNode {
        val activation by lazy { pl.dorlelor.square.lib.translations.loginQr.ActivationTranslations(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.loginQr.DetailsTranslations(this) }
        val confirmation get() = details
        val scanner by lazy { pl.dorlelor.square.lib.translations.loginQr.ScannerTranslations(this) }
        /** The activation texts, as the result dialogs read the agreement's error. */
        fun agreement() = activation
        /** The confirmation screen's texts, as its presenter reads its header. */
        fun instance() = details
        override val parent: TranslationNode = Translations
    }

    object LoyaltyProgramTranslations : TranslationNode {
        val activation by lazy { pl.dorlelor.square.lib.translations.loyaltyProgram.ActivationTranslations(this) }
        /** The one loyalty program map under the names the mappers read it by. */
        fun current() = activation
        fun content() = activation
        override val parent: TranslationNode = Translations
    }

    /**
     * Messages holds seven sections.
     */
    object MessagesTranslations : TranslationNode {
        val authorization by lazy { pl.dorlelor.square.lib.translations.messages.AuthorizationMessages(this) }
        val createLoggedIn by lazy { pl.dorlelor.square.lib.translations.messages.CreateLoggedInMessages(this) }
        fun newMessage() = createLoggedIn
        /** The complaint's e-mail field label (create message's "email"), as the e-mail hint presenter reads it. */
        fun replyEmailLabel(): String = createLoggedIn.getEmail().text
        val createNotLoggedIn by lazy { pl.dorlelor.square.lib.translations.messages.CreateMessageTranslations(this) }
        val encouragement by lazy { pl.dorlelor.square.lib.translations.messages.EncouragementTranslations(this) }
        val filters by lazy { pl.dorlelor.square.lib.translations.messages.FiltersTranslations(this) }
        val messageDetails by lazy { pl.dorlelor.square.lib.translations.messages.MessageDetailsTranslations(this) }
        val list by lazy { pl.dorlelor.square.lib.translations.messages.MessagesTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object MigrationTranslations : TranslationNode {
        val profile by lazy { pl.dorlelor.square.lib.translations.migration.MigrationProfileTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object MobileAuthorizationTranslations : TranslationNode {
        val mobileAuthorization by lazy { pl.dorlelor.square.lib.translations.mobileAuthorization.MobileAuthorizationTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    /**
     * MobilePayments holds eight sections, each built only when read.
     */
    object MobilePaymentsTranslations : TranslationNode {
        operator fun invoke() = this
        val welcomeScreen by lazy { pl.dorlelor.square.lib.translations.mobilePayments.AddCardWelcomeTranslations(this) }
        val activation by lazy { pl.dorlelor.square.lib.translations.mobilePayments.ActivationTranslations(this) }
        val googlePay by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsGooglePayTranslations(this) }
        val general by lazy { pl.dorlelor.square.lib.translations.mobilePayments.GeneralTranslations(this) }
        val inactiveCards by lazy { pl.dorlelor.square.lib.translations.mobilePayments.InactiveCardsTranslations(this) }
        val summary by lazy { pl.dorlelor.square.lib.translations.mobilePayments.MobilePaymentsSummaryTranslations(this) }
        val orderVirtualCardProgress by lazy { pl.dorlelor.square.lib.translations.mobilePayments.OrderVirtualCardProgressTranslations(this) }
        val virtualCardOrder get() = orderVirtualCardProgress
        val pinning by lazy { pl.dorlelor.square.lib.translations.mobilePayments.PinningTranslations(this) }
        fun pinSetup() = pinning
        val resultInfo by lazy { pl.dorlelor.square.lib.translations.mobilePayments.ResultTranslations(this) }
        val virtualCard by lazy { pl.dorlelor.square.lib.translations.mobilePayments.VirtualCardTranslations(this) }
        /** The virtual card's account/card choice screen (mobile_payments.virtual_card), as its presenter reads it. */
        val virtualCardChoice get() = virtualCard
        /** The general texts as the mobile payments list reads them (root.cards...). */
        val root get() = general
        override val parent: TranslationNode = Translations
    }

    object MyBalanceTranslations : TranslationNode {
        val home by lazy { pl.dorlelor.square.lib.translations.myBalance.MyBalanceTranslations(this) }
        val texts get() = home
        /** The balance screen's toolbar title ("Mój Bilans"), as the balance view model reads it (current.header). */
        val current get() = this
        val header get() = home.title()
        override val parent: TranslationNode = Translations
    }

    object NewCustomerTranslations : TranslationNode {
        val newProductPicker by lazy { pl.dorlelor.square.lib.translations.newCustomer.NewProductPickerTranslations(this) }
        val selfieWelcomeScreen by lazy { pl.dorlelor.square.lib.translations.newCustomer.SelfieWelcomeScreenTranslations(this) }
        fun selfieWelcome() = selfieWelcomeScreen
        val productPicker get() = newProductPicker
        override val parent: TranslationNode = Translations
    }

    object NotificationsTranslations : TranslationNode {
        val notifications by lazy { pl.dorlelor.square.lib.translations.notifications.NotificationsTranslations(this) }
        fun mobileAuthorization() = notifications
        /** The notifications' texts as NotificationScreenFactory reads them (texts.summary ...). */
        val texts get() = notifications
        override val parent: TranslationNode = Translations
    }

    object OnboardingTranslations : TranslationNode {
        val texts by lazy { pl.dorlelor.square.lib.translations.onboarding.OnboardingGeneralTranslations(this) }
        fun current() = texts
        override val parent: TranslationNode = Translations
    }

    /**
     * Parking holds twenty sections, one of the three largest features with
     * Blik and Settings.
     */
    object ParkingTranslations : TranslationNode {
        operator fun invoke() = this
        val changeAccount by lazy { pl.dorlelor.square.lib.translations.parking.ChangeAccount(this) }
        val changeServiceStatus by lazy { pl.dorlelor.square.lib.translations.parking.ChangeServiceStatus(this) }
        val cities by lazy { pl.dorlelor.square.lib.translations.parking.Cities2(this) }
        val cityMap by lazy { pl.dorlelor.square.lib.translations.parking.CityMap(this) }
        val deactivatedPrompt by lazy { pl.dorlelor.square.lib.translations.parking.DeactivatedPrompt(this) }
        val extendResult by lazy { pl.dorlelor.square.lib.translations.parking.ExtendResult(this) }
        val activation by lazy { pl.dorlelor.square.lib.translations.parking.ParkingActivationTranslations(this) }
        val parkingDetails by lazy { pl.dorlelor.square.lib.translations.parking.ParkingDetailsTranslations(this) }
        /** The details screen's texts under the name the session timer reads them (details.timeExpired). */
        val details get() = parkingDetails
        /**
         * The stop result's success texts as the parking summary mapper reads them: the screen's message
         * ("parking finished"), the summary's heading and captions, and its two buttons.
         */
        fun processResult() = ProcessResult
        object ProcessResult {
            fun resultTexts() = ResultTexts
            object ResultTexts {
                fun message() = stopResult.success.title()
                fun title() = stopResult.success.description()
                fun summaryLabels() = stopResult.success.summary
                fun actionButton() = stopResult.success.goToService()
                fun historyButton() = stopResult.success.viewDetails()
            }
        }
        val filters by lazy { pl.dorlelor.square.lib.translations.parking.ParkingFiltersTranslations(this) }
        val historyDetails by lazy { pl.dorlelor.square.lib.translations.parking.ParkingHistoryDetailsTranslations(this) }
        val history by lazy { pl.dorlelor.square.lib.translations.parking.ParkingHistoryTranslations(this) }
        val settings by lazy { pl.dorlelor.square.lib.translations.parking.ParkingSettingsTranslations(this) }
        val startAndStopDetails by lazy { pl.dorlelor.square.lib.translations.parking.ParkingStartStopDetails(this) }
        /** The activation texts, the settings and the start/stop details in the forms the parking result mappers call. */
        val texts get() = activation
        fun settings() = settings
        fun startAndStopDetails() = startAndStopDetails
        /** The same node under the name the start/stop details mapper calls. */
        fun startStopDetails() = startAndStopDetails
        val startAndStopResult by lazy { pl.dorlelor.square.lib.translations.parking.ParkingStartStopResult(this) }
        val stopResult by lazy { pl.dorlelor.square.lib.translations.parking.ParkingStopResult(this) }
        val parking by lazy { pl.dorlelor.square.lib.translations.parking.ParkingTranslations(this) }
        val startAndStop by lazy { pl.dorlelor.square.lib.translations.parking.ParkingTranslations2(this) }
        /** The zone picker's rows (parking.start_and_stop zones), as the zone mappers read them. */
        fun zones() = startAndStop.zones
        val vehicleDetails by lazy { pl.dorlelor.square.lib.translations.parking.VehicleDetailsTranslations(this) }
        /** The same node as the Java vehicle result mapper calls it. */
        fun vehicleDetails() = vehicleDetails
        val vehicleList by lazy { pl.dorlelor.square.lib.translations.parking.VehicleListTranslations(this) }
        val zoneDetails by lazy { pl.dorlelor.square.lib.translations.parking.ZoneDetailsTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object PayByLinkTranslations : TranslationNode {
        val details by lazy { pl.dorlelor.square.lib.translations.payByLink.PayByLinkDetailsTranslations(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.payByLink.PayByLinkHomeTranslations(this) }
        /** The payment's result texts (pay_by_link.home) under the name the authorization mapper imports. */
        val authorizationPage get() = home
        val payByLinkPaymentPage get() = details
        val screen get() = details
        val strings get() = details
        override val parent: TranslationNode = Translations
    }

    object PaymentsTranslations : TranslationNode {
        val paymentsScreen by lazy { pl.dorlelor.square.lib.translations.payments.PaymentsHomeTranslations(this) }
        val transfer get() = TransferTranslations.authorization
        /** The scheduled payments list (transaction_history.scheduled), as the payments' scheduled list presenter reads it. */
        fun scheduled() = TransactionHistoryTranslations.scheduled
        override val parent: TranslationNode = Translations
    }

    object PaymentsBasketTranslations : TranslationNode {
        val authorization by lazy { pl.dorlelor.square.lib.translations.paymentsBasket.AuthorizationTranslations(this) }
        val edit by lazy { pl.dorlelor.square.lib.translations.paymentsBasket.EditPaymentsBasket(this) }
        val basket by lazy { pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations(this) }
        val summary by lazy { pl.dorlelor.square.lib.translations.paymentsBasket.SummaryPaymentsBasket(this) }
        val messages get() = authorization
        /** The basket details, as the transfer details factory reads them (PaymentBasket.details().transferDetails()). */
        fun details() = basket.details
        override val parent: TranslationNode = Translations
    }

    object PdfTranslations : TranslationNode {
        val reader by lazy { pl.dorlelor.square.lib.translations.pdf.PdfReaderTranslations(this) }
        val viewer by lazy { pl.dorlelor.square.lib.translations.pdf.PdfViewerTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object PepSurveyTranslations : TranslationNode {
        operator fun invoke() = this
        val home by lazy { pl.dorlelor.square.lib.translations.pepSurvey.PepSurveyTranslations(this) }
        val summary by lazy { pl.dorlelor.square.lib.translations.pepSurvey.PepSurveyTranslations2(this) }
        val pepSurvey get() = home
        fun survey() = home
        /** The summary texts, under the name the survey's result mappers read them by. */
        val result get() = summary
        override val parent: TranslationNode = Translations
    }

    object PermissionTranslations : TranslationNode {
        val content by lazy { pl.dorlelor.square.lib.translations.permission.PermissionLocationTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object PhantomsTranslations : TranslationNode {
        val phantoms by lazy { pl.dorlelor.square.lib.translations.phantoms.PhantomsTranslations(this) }
        /** The phantoms texts as the finance hub's phantom mapper reads them (texts().section()). */
        fun texts() = phantoms
        fun offer() = phantoms
        override val parent: TranslationNode = Translations
    }

    object PickerTranslations : TranslationNode {
        operator fun invoke() = this
        val bank by lazy { pl.dorlelor.square.lib.translations.picker.BankPickerTranslations(this) }
        val currency by lazy { pl.dorlelor.square.lib.translations.picker.CurrencyPickerTranslations(this) }
        val general by lazy { pl.dorlelor.square.lib.translations.picker.GeneralPickerTranslations(this) }
        val nationalIdentifier by lazy { pl.dorlelor.square.lib.translations.picker.PickerTranslations(this) }
        val identifierTypes get() = nationalIdentifier
        val picker get() = nationalIdentifier
        /** The national identifier names by type, as the basket's VAT details read them (Pickers.nationalIdentifierTypes()). */
        fun nationalIdentifierTypes() = nationalIdentifier
        override val parent: TranslationNode = Translations
    }

    /**
     * Profile holds seven sections.
     */
    object ProfileTranslations : TranslationNode {
        operator fun invoke() = this
        val blockade by lazy { pl.dorlelor.square.lib.translations.profile.BlockadeTranslations(this) }
        val context by lazy { pl.dorlelor.square.lib.translations.profile.ContextTranslations(this) }
        /** The context texts, as the context list mapper reads its empty states (contexts().emptyState()). */
        fun contexts() = context
        val credentialsRecovery by lazy { pl.dorlelor.square.lib.translations.profile.CredentialsRecoveryTranslations(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.profile.HomeTranslations(this) }
        val login by lazy { pl.dorlelor.square.lib.translations.profile.LoginTranslations(this) }
        val settings by lazy { pl.dorlelor.square.lib.translations.profile.ProfileTranslations(this) }
        val welcomeScreen by lazy { pl.dorlelor.square.lib.translations.profile.WelcomeScreenTranslations(this) }
        val profile get() = settings
        /** The profile settings under the name the channel status labels read (communications.channelSwitch). */
        val communications get() = settings
        /** Called as a function, profile is the profile home screen (tabs, title, versions). */
        fun profile() = home
        /** The biometric login prompt's texts (PlatformTextProvider), from the login screen's biometry_login_prompt keys. */
        fun root() = login.biometryLoginPrompt
        val form get() = login
        val snackbar get() = Translations.common
        override val parent: TranslationNode = Translations
    }

    object ProposalsTranslations : TranslationNode {
        val errors by lazy { pl.dorlelor.square.lib.translations.proposals.ErrorsTranslations(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.proposals.ProposalsTranslations(this) }
        /** A product that can't be started, as the hub's screen factory reads it: the operation error's message and info, the action button. */
        val error get() = Error
        object Error {
            val content get() = Content
            val navigationLabel get() = errors.actionButton
            object Content {
                val message get() = errors.operationError.message
                val details get() = errors.operationError.info
            }
        }
        /** The offer tab's scroll-to-proposal-tabs header as the hub's tab header factory reads it (hub.tabHeader). */
        val hub get() = Hub
        object Hub {
            val tabHeader get() = TabHeader
            object TabHeader {
                val buttonText get() = home.proposalSection.scrollToProposalTabsButtonHeader
                val actionText get() = home.proposalSection.scrollToProposalTabsButtonText
            }
        }
        override val parent: TranslationNode = Translations
    }

    /**
     * The digit stays in every form: object Psd2Translations, package psd2, class Psd2ConsentProxyTranslations.
     */
    object Psd2Translations : TranslationNode {
        val consentProxy by lazy { pl.dorlelor.square.lib.translations.psd2.Psd2ConsentProxyTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object QuickPaymentsTranslations : TranslationNode {
        val general by lazy { pl.dorlelor.square.lib.translations.quickPayments.QuickPaymentsTranslations(this) }
        fun getTexts() = general
        override val parent: TranslationNode = Translations
    }

    /**
     * Recipient holds seven sections.
     */
    object RecipientTranslations : TranslationNode {
        val authorization by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientAuthorizationTranslations(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientDetailsTranslations(this) }
        fun recipientDetails() = details
        val errors by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientErrorsTranslations(this) }
        val labels get() = errors
        val recipientMultiPicker by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientMultiPickerTranslations(this) }
        val recipientPicker by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientPickerTranslations(this) }
        val add by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientTranslations(this) }
        val summary by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientTranslations2(this) }
        val recipientSummary get() = summary
        val definedRecipients by lazy { pl.dorlelor.square.lib.translations.recipient.DefinedRecipientsTranslations(this) }
        val actions by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientActionsTranslations(this) }
        val list by lazy { pl.dorlelor.square.lib.translations.recipient.RecipientListTranslations(this) }
        /** The add form's texts (recipient.add), as the add recipient presenter reads its title. */
        fun strings() = add
        /**
         * The defined recipients screen's texts under the chain its list mapper reads
         * (Recipients.screen().defined()): payments.home recipients_tab - the frequently chosen
         * section's title, the defined section's title, add action and search placeholder, and the
         * empty-list text.
         */
        /** The recipient picker's texts (recipient.picker), as the picker mapper reads them. */
        fun picker() = recipientPicker
        fun screen() = Screen
        object Screen {
            fun defined() = Defined
            object Defined {
                fun popular() = PaymentsTranslations.paymentsScreen.recipientsTab.frequentlyChosenRecipients
                fun section() = Section
                fun noRecipients() = PaymentsTranslations.paymentsScreen.recipientsTab.noDefinedRecipients
                object Section {
                    fun title() = PaymentsTranslations.paymentsScreen.recipientsTab.definedRecipientsEntry.title
                    fun addRecipient() = PaymentsTranslations.paymentsScreen.recipientsTab.definedRecipientsEntry.actionAdd
                    fun searchPlaceholder() = PaymentsTranslations.paymentsScreen.recipientsTab.definedRecipientsEntry.searchPlaceholder
                }
            }
        }
        override val parent: TranslationNode = Translations
    }

    object SelfieTranslations : TranslationNode {
        val progress by lazy { pl.dorlelor.square.lib.translations.selfie.ProgressTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    object ServicesTranslations : TranslationNode {
        val home by lazy { pl.dorlelor.square.lib.translations.services.HomeTranslations(this) }
        /** The services screen's texts, as the services presenter reads them. */
        fun texts() = home
        override val parent: TranslationNode = Translations
    }

    /**
     * Settings also holds twenty sections. Only the ones a screen reads are ever built.
     */
    object SettingsTranslations : TranslationNode {
        operator fun invoke() = this
        val authorizationMethodChange by lazy { pl.dorlelor.square.lib.translations.settings.AuthorizationMethodChangeTranslations(this) }
        val authorizationMethodDashboard by lazy { pl.dorlelor.square.lib.translations.settings.AuthorizationMethodDashboard(this) }
        val authorizationMethodType by lazy { pl.dorlelor.square.lib.translations.settings.AuthorizationMethodType(this) }
        val biometry by lazy { pl.dorlelor.square.lib.translations.settings.BiometrySettingsTranslations(this) }
        val channelStatus by lazy { pl.dorlelor.square.lib.translations.settings.ChangeChannelStatusTranslations(this) }
        /** The same, as the Java channel status text providers call it. */
        fun channelStatus() = channelStatus
        val consentRevoke by lazy { pl.dorlelor.square.lib.translations.settings.ConsentRevokeTranslations(this) }
        val interfaceStyle by lazy { pl.dorlelor.square.lib.translations.settings.InterfaceStyleTranslations(this) }
        val internalConsent by lazy { pl.dorlelor.square.lib.translations.settings.InternalConsentTranslations(this) }
        val languageSettings by lazy { pl.dorlelor.square.lib.translations.settings.LanguageSettings(this) }
        val mifidLinks by lazy { pl.dorlelor.square.lib.translations.settings.MifidLinksSettings(this) }
        val mifidQuestionnaire by lazy { pl.dorlelor.square.lib.translations.settings.MifidQuestionnaireTranslations(this) }
        val mobilePassword by lazy { pl.dorlelor.square.lib.translations.settings.MobilePasswordTranslations(this) }
        val notifications by lazy { pl.dorlelor.square.lib.translations.settings.NotificationsTranslations(this) }
        val pinChange by lazy { pl.dorlelor.square.lib.translations.settings.PinChangeTranslations(this) }
        val limits by lazy { pl.dorlelor.square.lib.translations.settings.SettingsLimitsTranslations(this) }
        val channel by lazy { pl.dorlelor.square.lib.translations.settings.SettingsTranslations(this) }
        val startScreen by lazy { pl.dorlelor.square.lib.translations.settings.StartScreenTranslations(this) }
        val consentsThirdPartyAisDetails by lazy { pl.dorlelor.square.lib.translations.settings.ThirdPartyConsentsAisDetailsTranslations(this) }
        val cafDetails by lazy { pl.dorlelor.square.lib.translations.settings.ThirdPartyConsentsCafDetailsTranslations(this) }
        val consentsThirdParty by lazy { pl.dorlelor.square.lib.translations.settings.ThirdPartyConsentsTranslations(this) }
        val pushNotifications get() = notifications
        val internalConsents get() = internalConsent
        val thirdPartyConsentsAisDetails get() = consentsThirdPartyAisDetails
        val thirdPartyConsents get() = consentsThirdParty
        val mobileAuthorization get() = authorizationMethodDashboard
        val password get() = mobilePassword
        val submit get() = pinChange
        /** The password sections as the define flow's Java result factory reads them (mobilePassword().define()). */
        fun mobilePassword() = mobilePassword
        /** The mobile password texts, as the password screens call them (settings().passwordTexts() ...). */
        fun settings() = mobilePassword
        fun current() = this
        /** The security settings (the mobile password among them) as the pattern step reads them (security().mobilePassword()). */
        fun security() = this
        /** The channel settings (settings.channel), as the mobile device mappers read them. */
        fun securityChannels() = channel
        /** The authorization method dashboard, as its mappers read it (security.methodType, common.smsAuthorizationDialog ...). */
        val security get() = authorizationMethodDashboard
        val common get() = authorizationMethodDashboard
        fun consents() = internalConsent.list
        /** The settings results' navigation buttons: the shared authorization result buttons (retry, reload). */
        fun authorization() = AuthorizationTranslations.general
        override val parent: TranslationNode = Translations
    }

    object ShortcutsTranslations : TranslationNode {
        val home by lazy { pl.dorlelor.square.lib.translations.shortcuts.ShortcutsTranslations(this) }
        val start by lazy { pl.dorlelor.square.lib.translations.shortcuts.StartTranslations(this) }
        /** The shortcut cards' texts as the shortcut mapper reads them: the home map, under the cards' names. */
        fun items() = home
        /** The start screen's add-shortcut card (its title is the start map's new_shortcut). */
        fun newShortcut() = start
        override val parent: TranslationNode = Translations
    }

    /**
     * StandingOrder holds eight sections.
     */
    object StandingOrderTranslations : TranslationNode {
        val edit by lazy { pl.dorlelor.square.lib.translations.standingOrder.EditTranslations(this) }
        val errors by lazy { pl.dorlelor.square.lib.translations.standingOrder.ErrorsTranslations(this) }
        val history by lazy { pl.dorlelor.square.lib.translations.standingOrder.HistoryTranslations(this) }
        val list by lazy { pl.dorlelor.square.lib.translations.standingOrder.ListTranslations(this) }
        val authorization by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderAuthorization(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderDetails(this) }
        val create by lazy { pl.dorlelor.square.lib.translations.standingOrder.StandingOrderTranslations(this) }
        val suspend by lazy { pl.dorlelor.square.lib.translations.standingOrder.SuspendStandingOrderTranslations(this) }
        val standingOrders get() = list
        fun list() = list
        /** The add form's result texts as the result mapper calls them: standing_order.create's result_* entries. */
        fun add() = Add
        object Add {
            fun executed() = Executed
            fun verification() = Verification
            fun actions() = Actions
            object Executed {
                fun title() = create.resultExecuted.getMessage()
                fun item(orderName: String) = create.resultExecuted.getInfo1Of2(orderName)
                fun subtitle() = create.resultExecuted.getInfo2Of2()
            }
            object Verification {
                fun title(orderName: String) = create.resultWaitingForVerification.getMessage1Of2(orderName)
                fun footer() = create.resultWaitingForVerification.getMessage2Of2()
                fun iconText() = create.resultWaitingForVerification.getAdditionalVerificationInfo()
            }
            /** The result's two buttons: the next order, then the way back to the list. */
            object Actions {
                fun primary() = create.resultCommon.getNextOrder()
                fun secondary() = create.resultCommon.getGoToStandingOrders()
            }
        }
        /** The edit form's result texts as the edit result mapper calls them: standing_order.edit's result_executed. */
        fun executed() = Executed
        object Executed {
            fun details() = edit.resultExecuted
        }
        /** The standing-order error screen's texts (StandingOrdersConfig): standing_order.errors' operation message and info. */
        val error get() = Error
        object Error {
            val texts get() = errors.operation
        }
        /** The edit result's error headline: standing_order.errors' operation message. */
        fun rejected() = Rejected
        object Rejected {
            fun reason() = errors.operation
        }
        /** The hotline call button of the verification result. */
        fun call() = Call
        object Call {
            fun label() = TransferTranslations.authorization.callHotlineButtonTitle
        }
        override val parent: TranslationNode = Translations
    }

    /** The suspend form's end-date text while no end date is set ("indefinitely"), as plain text. */
    object SuspendStandingOrder {
        fun noEndDate(): String = StandingOrderTranslations.suspend.indefinitely.text
    }

    object StartTranslations : TranslationNode {
        val deviceRoot by lazy { pl.dorlelor.square.lib.translations.start.DeviceRootTranslations(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.start.HomeTranslations(this) }
        val content get() = deviceRoot
        override val parent: TranslationNode = Translations
    }

    /**
     * Tickets holds eighteen sections.
     */
    object TicketsTranslations : TranslationNode {
        operator fun invoke() = this
        val activation by lazy { pl.dorlelor.square.lib.translations.tickets.ActivationTranslations(this) }
        val changeAccount by lazy { pl.dorlelor.square.lib.translations.tickets.ChangeAccountTranslations(this) }
        val archived by lazy { pl.dorlelor.square.lib.translations.tickets.ArchivedTranslations(this) }
        fun archived() = archived
        /** The activation's sections (the add-shortcut one), as the loyalty cards mapper reads them. */
        fun sections() = activation
        /** The tickets list screen's texts and the ticket logo's label, as the list view model reads them. */
        fun listScreen() = tickets
        fun icons() = details
        val buyAndValidateMethod by lazy { pl.dorlelor.square.lib.translations.tickets.BuyAndValidateMethodTranslations(this) }
        val chooseInactive by lazy { pl.dorlelor.square.lib.translations.tickets.ChooseInactiveTranslations(this) }
        val inactiveList by lazy { pl.dorlelor.square.lib.translations.tickets.InactiveListTranslations(this) }
        /** The inactive list's select/deselect-all button texts, as the selection button presenter reads them. */
        fun selection() = inactiveList
        fun inactiveTickets() = inactiveList
        val settingsInvoice by lazy { pl.dorlelor.square.lib.translations.tickets.InvoiceSettingsTranslations(this) }
        val purchase by lazy { pl.dorlelor.square.lib.translations.tickets.PurchaseTranslations(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.tickets.TicketDetailsTranslations(this) }
        val extend by lazy { pl.dorlelor.square.lib.translations.tickets.TicketExtendTranslations(this) }
        val scanner by lazy { pl.dorlelor.square.lib.translations.tickets.TicketScannerTranslations(this) }
        val ticketsMain by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsMainTranslations(this) }
        val ticketsSelectExtendMethod by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsSelectExtendMethodTranslations(this) }
        val extendDrawer get() = ticketsSelectExtendMethod
        val selectValidationMethod by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsSelectValidationMethodTranslations(this) }
        val settingsTab by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsSettingsTab(this) }
        /** The settings tab under the name the status result mappers read it by (settings.status.results). */
        val settings get() = settingsTab
        val statusSettings by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsStatus(this) }
        val tickets by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsTranslations(this) }
        /** The tickets pickers' texts (city headers, merchant rows), as the ticket picker mapper reads them. */
        val picker by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsPickerTranslations(this) }
        fun picker() = picker
        val validation by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsValidation(this) }
        val ticketsValidationCodeMethod by lazy { pl.dorlelor.square.lib.translations.tickets.TicketsValidationCodeMethod(this) }
        /**
         * The tickets list's dialog and snackbars (tickets_main_tab), as the list view model reads them: the error
         * dialog is the one shown when the user lock blocks validating (validate_blocked_dialog).
         */
        fun common() = ListTexts
        object ListTexts {
            fun errorDialog() = ticketsMain.validateBlockedDialogSection
            fun favoritesSnackbar() = FavoritesSnackbar
            object FavoritesSnackbar {
                fun added() = ticketsMain.favoriteTicketsSection.snackbarAddSuccess()
                fun maximum() = ticketsMain.favoriteTicketsSection.snackbarAddFailure()
                fun removed() = ticketsMain.favoriteTicketsSection.snackbarRemoveSuccess()
            }
        }
        /** The tickets list's texts (tickets_main) under the names its builder reads through Translations.tickets. */
        val archiveButton get() = ticketsMain.archive()
        val buyTicketButton get() = ticketsMain.buyTicket()
        val offlineInfo get() = ticketsMain.offlineMode()
        val deactivated get() = ticketsMain.inactivityInfoSection
        val emptyState get() = ticketsMain.emptyItemsSection
        override val parent: TranslationNode = Translations
    }

    object TransactionHistoryTranslations : TranslationNode {
        val filters by lazy { pl.dorlelor.square.lib.translations.transactionHistory.FilterTranslations(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.transactionHistory.HistoryTranslations(this) }
        val scheduled by lazy { pl.dorlelor.square.lib.translations.transactionHistory.ScheduledTranslations(this) }
        /** The scheduled payments' texts in the call form the scheduled list and its filters use. */
        fun scheduled() = scheduled
        val history by lazy { pl.dorlelor.square.lib.translations.transactionHistory.TransactionHistoryTranslations(this) }
        val strings get() = history
        /** The category titles (home's transfer_category) as the history mappers read them: categories().titles(). */
        fun categories() = this
        fun titles() = home.transferCategory
        /** The details screen's texts and the history home texts, as the history details mapper calls them. */
        fun details() = history.details
        fun historyTranslations() = home
        /** The settlement period label (details transaction_info), as the future transfer details mapper reads it: billings.taxes.settlement.period. */
        val billings get() = this
        val taxes get() = history.details
        override val parent: TranslationNode = Translations
    }

    /**
     * Transfer holds sixteen sections.
     */
    /** The transfer result summary's texts (Translations.PhoneTransferTranslations.resultLabels): the transfer authorization's success texts. */
    object PhoneTransferTranslations {
        val resultLabels get() = ResultLabels
        object ResultLabels {
            val screenTitle get() = TransferTranslations.authorization.successTransferMessage
            fun amountItem(amount: pl.dorlelor.square.app.widget.RichText) =
                TransferTranslations.authorization.getSuccessTransferInfoTransferCompleted(amount)
            val startLabel get() = TransferTranslations.authorization.nextTransfer
        }
    }

    object TransferTranslations : TranslationNode {
        /** The transfer sections under the form the transfer labels read them (TransferTranslations.instance.general). */
        val instance get() = this
        /** The basket result's next-transfer buttons (buttons.prepaid / send): the authorization's next prepaid and next transfer. */
        val buttons get() = ResultButtons
        object ResultButtons {
            val prepaid get() = authorization.nextPrepaid
            val send get() = authorization.nextTransfer
        }
        val authorization by lazy { pl.dorlelor.square.lib.translations.transfer.AuthorizationTranslations(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.transfer.DetailsTranslations(this) }
        val domestic by lazy { pl.dorlelor.square.lib.translations.transfer.DomesticTranslations(this) }
        val home by lazy { pl.dorlelor.square.lib.translations.transfer.HomeTranslations(this) }
        val own by lazy { pl.dorlelor.square.lib.translations.transfer.OwnTransferTranslations(this) }
        val ownVat by lazy { pl.dorlelor.square.lib.translations.transfer.OwnVatTranslations(this) }
        val phone by lazy { pl.dorlelor.square.lib.translations.transfer.PhoneTransferTranslations(this) }
        val photo by lazy { pl.dorlelor.square.lib.translations.transfer.PhotoPaymentTranslations(this) }
        /** The photo payment texts under the name the photo transfer screen and its form mapper read them by. */
        val photoTransfer get() = photo
        /** The photo payment texts as the scanned invoice's summary drawer reads them (drawer().summary()). */
        fun drawer() = photo
        val prepaid by lazy { pl.dorlelor.square.lib.translations.transfer.PrepaidTransferTranslations(this) }
        val tax by lazy { pl.dorlelor.square.lib.translations.transfer.TaxTransferTranslations(this) }
        internal val enums by lazy { pl.dorlelor.square.lib.translations.transfer.TransferEnumTranslations(this) }
        /** The transfer enums' texts under the name the express elixir chain reads them by. */
        internal val transfer get() = enums
        internal val errors by lazy { pl.dorlelor.square.lib.translations.transfer.TransferErrorTranslations(this) }
        internal val fields get() = errors
        val foreign by lazy { pl.dorlelor.square.lib.translations.transfer.TransferForeignTranslations(this) }
        val general by lazy { pl.dorlelor.square.lib.translations.transfer.TransferGeneral(this) }
        /** The recipient forms' account number hint and bank name search button texts. */
        val accountNumber by lazy { pl.dorlelor.square.lib.translations.transfer.TransferAccountNumberTexts(general) }
        val bankName get() = pl.dorlelor.square.lib.translations.transfer.TransferBankNameTexts(general)
        /** The recipient's account number hint, as the deposit termination's money-back account field reads it: the same hint. */
        val recipient get() = RecipientTexts
        object RecipientTexts {
            val accountNumberHint get() = accountNumber.hint
        }
        val common get() = general
        /** The transfer texts (transfer.general), as the transfer recipient handler reads its dialogs (transferForm().recipientTypeDialogs()). */
        fun transferForm() = general
        fun transfers() = general
        /** The transfer labels (transfer.general labels), as the transfer summary rows read them. */
        fun labels() = general.labels
        val summary by lazy { pl.dorlelor.square.lib.translations.transfer.TransferSummaryTranslations(this) }
        val result by lazy { pl.dorlelor.square.lib.translations.transfer.TransferResultTranslations(this) }
        fun result() = result
        val rate by lazy { pl.dorlelor.square.lib.translations.transfer.TransferRateTranslations(this) }
        fun rate() = rate
        val actions by lazy { pl.dorlelor.square.lib.translations.transfer.TransferActionsTranslations(this) }
        /** The transfer form's texts (transfer.form), as the register form and the gift card purchase read the account picker's. */
        val form by lazy { pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations(this) }
        fun form() = form
        val vat by lazy { pl.dorlelor.square.lib.translations.transfer.VatTransferTranslations(this) }
        /** The ZUS and KRUS brand labels the domestic transfer's recipient info shows: the common institution names. */
        fun domesticTransfer() = DomesticTransfer
        object DomesticTransfer {
            fun zusLabel() = Translations.common.zus
            fun krusLabel() = Translations.common.krus
        }
        /** The fraud results' texts as the result mappers call them: transfer.authorization's fraud and hotline entries. */
        fun rejected() = Rejected
        object Rejected {
            fun amountMessage(amount: pl.dorlelor.square.app.widget.RichText) = authorization.getFraudHighMessage(amount)
            fun title() = authorization.fraudHighInfo
            fun verificationTitle() = authorization.fraudPhoneVerifyInfo
            fun callLabel() = authorization.callHotlineButtonTitle
            fun contact() = Contact
            object Contact {
                fun phoneNumber() = authorization.callHotlinePhone.text
            }
        }
        /** The phone transfer texts under the name the phone number chain reads them by. */
        fun root() = phone
        /** The currency conversion row's texts under the names the fee presenter reads: transfer.general.currency's conversion label and tooltip. */
        val currencyConversion get() = CurrencyConversion
        object CurrencyConversion {
            val tooltip get() = Tooltip
            object Tooltip {
                val rate get() = general.currency.conversion
                val header get() = general.currency.conversionTooltipTitle
                val body get() = general.currency.conversionTooltipMessage
            }
        }
        /** The conversion row's button to the exchange rates table: transfer.details' conversion table label. */
        val showConversionTable get() = ShowConversionTable
        object ShowConversionTable {
            val label get() = details.detailsConversionTableLabel
        }
        /** The fee row's text when no fee amount is shown (the currency exchange summaries): the fee-unavailable text. */
        /** The amount field's texts as the domestic amount chain reads them. */
        fun amount() = AmountTexts
        object AmountTexts {
            /** No currency is offered between the picked accounts: the "cannot transfer between these currency accounts" error. */
            fun currencyUnavailable() = errors.unavailableSourceDestinationReason
        }
        /**
         * Bank names as the domestic bank-name lookup shows them, keyed by the name the bank info gives (banks.names),
         * under the transfer texts' bundle (transfer.general), which holds none; the server's texts fill them.
         */
        object Banks : NamedTranslationNode {
            override val parent: TranslationNode = general
            override val name = "banks"
            fun names() = Names
            object Names : NamedTranslationNode {
                override val parent: TranslationNode = Banks
                override val name = "names"
                fun text(key: String) = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
                    pl.dorlelor.square.lib.translations.parser.TranslationResolver,
                    pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, key)
                )
            }
        }
        val feeTexts get() = FeeTexts
        fun fee() = FeeTexts
        object FeeTexts {
            val noFee get() = general.feeUnavailable()
            fun emptyText() = noFee
        }
        override val parent: TranslationNode = Translations
    }

    object VasTranslations : TranslationNode {
        val complaints by lazy { pl.dorlelor.square.lib.translations.vas.VasComplaintsTranslations(this) }
        override val parent: TranslationNode = Translations
    }

    /**
     * The package segment is veloKomfort, the object name less Translations with its first letter
     * lowered.
     */
    object VeloKomfortTranslations : TranslationNode {
        val activation by lazy { pl.dorlelor.square.lib.translations.veloKomfort.VeloKomfortActivationTranslations(this) }
        val details by lazy { pl.dorlelor.square.lib.translations.veloKomfort.VeloKomfortTranslations(this) }
        override val parent: TranslationNode = Translations
    }
}

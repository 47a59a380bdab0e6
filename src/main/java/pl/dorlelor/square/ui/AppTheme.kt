/*
 * Gives composables one entry point to the app's theme. Colors and typography are read from
 * composition locals on every access, and several alias properties forward to those two. The
 * invoke operator either runs content as it is or wraps it in an unbranded InOverlay. The rest is
 * a catalogue of icons, each built from one R.drawable resource: the top-level functions and every
 * nested object's functions build a fresh icon per call, while the vals are built once and shared.
 * Two type aliases make the same object reachable under other names.
 */
package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import pl.dorlelor.square.R

/**
 * A singleton whose only stored values are the icon vals; colors and typography depend on the
 * composition they are read in, so they can only be read from composable code.
 */
object AppTheme {
    /**
     * Resolves to whatever the nearest provider of localAppColorsWrapper supplies, so screens
     * under different providers see different colors through this same property; with no provider
     * in scope, the result is whatever that local's default gives.
     */
    val colors: AppColors
        /**
         * ReadOnlyComposable fits because the getter only reads a composition local; it is still
         * composable, so reading it outside composable code does not compile.
         */
        @Composable
        @ReadOnlyComposable
        get() = localAppColorsWrapper.current

    /**
     * Backed by localAppColorState, so typography, textStyle, textStyles, typograph, text and
     * TextStyles.action all depend on that one local; changing the source here changes every one
     * of them.
     */
    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = localAppColorState.current

    /** [typography] under the name the selection and label/value rows read it by. */
    val textStyle: AppTypography
        /**
         * Each alias runs the typography getter again on every read rather than holding a copy, so
         * it always tracks the provider in scope where it is read.
         */
        @Composable
        @ReadOnlyComposable
        get() = typography

    /** [typography] under the name the biometry settings screen reads it by. */
    val textStyles: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = typography

    /** [typography] under the name the amount progress row reads it by. */
    val typograph: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = typography

    /** [typography] under the name the payment card's front reads it by. */
    val text: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = typography

    /** Text styles by what the text does: [action] is a tappable option's text, drawn as a link. */
    object TextStyles {
        /**
         * Unqualified typography here resolves to the outer AppTheme.typography, so action follows
         * the same composition local and changes with it.
         */
        val action: SegmentedTextStyle
            @Composable
            @ReadOnlyComposable
            get() = typography.link
    }

    /** [colors] under the name the agreement summary's description row reads them by. */
    val palette: AppColors
        /**
         * Forwards to colors on each read, so palette and colors cannot disagree within one
         * composition.
         */
        @Composable
        @ReadOnlyComposable
        get() = colors

    /**
     * [content] in the enclosing theme as it is, or, when [inverted], in the inverted style an
     * unbranded overlay level uses ([InOverlay]); the swipe rows draw their badge icon so.
     */
    @Composable
    operator fun invoke(inverted: Boolean, content: @Composable () -> Unit) {
        // The two branches are different call sites, so flipping inverted at runtime makes Compose
        // drop the remembered state inside content and compose it afresh; with inverted false no
        // wrapper is added and content inherits the enclosing theme unchanged.
        if (inverted) InOverlay(branded = false, content = content) else content()
    }

    /**
     * The app's named icons. Each is a plain placeholder drawable of its own colour, named after
     * the icon (R.drawable.ic_<name>).
     */
    fun unknownIcon() = ResourceIcon.create(R.drawable.ic_unknown_icon)
    /**
     * biometry() and biometryInactive() name two separate drawables, so the inactive look is a
     * resource of its own rather than a variant of this one.
     */
    fun biometry() = ResourceIcon.create(R.drawable.ic_biometry)
    /**
     * payS, payL and pay are three separate drawables; the suffix selects a different resource, as
     * none of these factories takes a size parameter.
     */
    fun payS() = ResourceIcon.create(R.drawable.ic_pay_s)
    fun payL() = ResourceIcon.create(R.drawable.ic_pay_l)
    fun pay() = ResourceIcon.create(R.drawable.ic_pay)
    fun pickerIcon() = ResourceIcon.create(R.drawable.ic_picker_icon)
    fun lock() = ResourceIcon.create(R.drawable.ic_lock)
    /**
     * The four ticket icons (inactive, buy, archived, active) come from IconColorSet.ofIcon rather
     * than ResourceIcon.create, and their inferred return type follows that factory rather than
     * the one their neighbours use.
     */
    fun inactiveTicketIcon() = IconColorSet.ofIcon(R.drawable.ic_inactive_ticket_icon)
    fun iconCard() = ResourceIcon.create(R.drawable.ic_icon_card)
    fun highwaysAutopay() = ResourceIcon.create(R.drawable.ic_highways_autopay)
    fun garminPay() = ResourceIcon.create(R.drawable.ic_garmin_pay)
    fun faceScanManual() = ResourceIcon.create(R.drawable.ic_face_scan_manual)
    fun documentScanFront() = ResourceIcon.create(R.drawable.ic_document_scan_front)
    fun documentScanBack() = ResourceIcon.create(R.drawable.ic_document_scan_back)
    fun buyTicketIcon() = IconColorSet.ofIcon(R.drawable.ic_buy_ticket_icon)
    fun blikS() = ResourceIcon.create(R.drawable.ic_blik_s)
    fun blikL() = ResourceIcon.create(R.drawable.ic_blik_l)
    fun blik() = ResourceIcon.create(R.drawable.ic_blik)
    fun biometryInactive() = ResourceIcon.create(R.drawable.ic_biometry_inactive)
    fun bankLogo() = ResourceIcon.create(R.drawable.ic_bank_logo)
    fun archivedTicketIcon() = IconColorSet.ofIcon(R.drawable.ic_archived_ticket_icon)
    fun activeTicketIcon() = IconColorSet.ofIcon(R.drawable.ic_active_ticket_icon)
    fun swatchPay() = ResourceIcon.create(R.drawable.ic_swatch_pay)
    /**
     * Same drawable as IconSizes.support(); the two are independent factories, so changing the
     * resource in one leaves the other as it was.
     */
    fun support() = ResourceIcon.create(R.drawable.ic_support)
    /**
     * Unlike the functions above, these vals are built once, when AppTheme is first initialised,
     * and the same instance goes to every reader; a caller that needs an instance of its own, as
     * the header's favourite toggle does through AppStyles, should use a function instead.
     */
    val warningIcon = ResourceIcon.create(R.drawable.ic_warning_icon)
    val tooltipIcon = ResourceIcon.create(R.drawable.ic_tooltip_icon)
    val successIcon = ResourceIcon.create(R.drawable.ic_success_icon)
    val passwordShownIcon = ResourceIcon.create(R.drawable.ic_password_shown_icon)
    val passwordHiddenIcon = ResourceIcon.create(R.drawable.ic_password_hidden_icon)
    val infoIcon = ResourceIcon.create(R.drawable.ic_info_icon)
    val errorIcon = ResourceIcon.create(R.drawable.ic_error_icon)
    val copyIcon = ResourceIcon.create(R.drawable.ic_copy_icon)
    val closeIcon = ResourceIcon.create(R.drawable.ic_close_icon)
    val iconSizeSmall = ResourceIcon.create(R.drawable.ic_icon_size_small)
    /**
     * primaryColor and secondaryColor use the same drawables as AppStyles.primaryColor() and
     * AppStyles.enabledBranding(), but here each is a single shared instance rather than one per
     * call.
     */
    val primaryColor = ResourceIcon.create(R.drawable.ic_primary_color)
    val secondaryColor = ResourceIcon.create(R.drawable.ic_secondary_color)
    val primaryLink = ResourceIcon.create(R.drawable.ic_primary_link)
    val secondaryLink = ResourceIcon.create(R.drawable.ic_secondary_link)

    /**
     * Like every nested object below, this holds only icon factory functions that return a new
     * icon per call; the object's name has no effect on what they build.
     */
    object BorderStrokes {
        fun activationEnterPassword() = ResourceIcon.create(R.drawable.ic_activation_enter_password)
        fun activationPattern() = ResourceIcon.create(R.drawable.ic_activation_pattern)
    }

    object ButtonStyles {
        fun loyaltyProgramL() = ResourceIcon.create(R.drawable.ic_loyalty_program_l)
        fun loyaltyProgramS() = ResourceIcon.create(R.drawable.ic_loyalty_program_s)
        fun closeButton() = ResourceIcon.create(R.drawable.ic_close_button)
    }

    /**
     * The three interface-style variants; TextFieldStyles.interfaceStyle() points to a fourth
     * drawable, separate from these, without a suffix.
     */
    object ChipStyles {
        fun interfaceStyleDark() = ResourceIcon.create(R.drawable.ic_interface_style_dark)
        fun interfaceStyleLight() = ResourceIcon.create(R.drawable.ic_interface_style_light)
        fun interfaceStyleSystem() = ResourceIcon.create(R.drawable.ic_interface_style_system)
    }

    /**
     * Eight of these (credit, info, insurance, investments, phone, plus, star, wallet) use the
     * same drawables as the matching SpacingTokens functions; creditCard, deposits, percent,
     * question and thumbsUp are found only here.
     */
    object ColorTokens {
        fun credit() = ResourceIcon.create(R.drawable.ic_credit)
        fun creditCard() = ResourceIcon.create(R.drawable.ic_credit_card)
        fun deposits() = ResourceIcon.create(R.drawable.ic_deposits)
        fun info() = ResourceIcon.create(R.drawable.ic_info)
        fun insurance() = ResourceIcon.create(R.drawable.ic_insurance)
        fun investments() = ResourceIcon.create(R.drawable.ic_investments)
        fun percent() = ResourceIcon.create(R.drawable.ic_percent)
        fun phone() = ResourceIcon.create(R.drawable.ic_phone)
        fun plus() = ResourceIcon.create(R.drawable.ic_plus)
        fun question() = ResourceIcon.create(R.drawable.ic_question)
        fun star() = ResourceIcon.create(R.drawable.ic_star)
        fun thumbsUp() = ResourceIcon.create(R.drawable.ic_thumbs_up)
        fun wallet() = ResourceIcon.create(R.drawable.ic_wallet)
    }

    /**
     * bell() shares its drawable with TextFieldStyles.bell(), and support() shares its drawable
     * with the top-level support(); each is an independent factory.
     */
    object IconSizes {
        fun bell() = ResourceIcon.create(R.drawable.ic_bell)
        fun support() = ResourceIcon.create(R.drawable.ic_support)
        fun userCog() = ResourceIcon.create(R.drawable.ic_user_cog)
    }

    /**
     * globe() shares its drawable with TextFieldStyles.globe(); every function here maps to a
     * drawable named after it with an ic_ prefix.
     */
    object ShapeTokens {
        fun aud() = ResourceIcon.create(R.drawable.ic_aud)
        fun bgn() = ResourceIcon.create(R.drawable.ic_bgn)
        fun cad() = ResourceIcon.create(R.drawable.ic_cad)
        fun chf() = ResourceIcon.create(R.drawable.ic_chf)
        fun czk() = ResourceIcon.create(R.drawable.ic_czk)
        fun dkk() = ResourceIcon.create(R.drawable.ic_dkk)
        fun eur() = ResourceIcon.create(R.drawable.ic_eur)
        fun gbp() = ResourceIcon.create(R.drawable.ic_gbp)
        fun globe() = ResourceIcon.create(R.drawable.ic_globe)
        fun huf() = ResourceIcon.create(R.drawable.ic_huf)
        fun jpy() = ResourceIcon.create(R.drawable.ic_jpy)
        fun nok() = ResourceIcon.create(R.drawable.ic_nok)
        fun pln() = ResourceIcon.create(R.drawable.ic_pln)
        fun ron() = ResourceIcon.create(R.drawable.ic_ron)
        fun sek() = ResourceIcon.create(R.drawable.ic_sek)
        fun ukr() = ResourceIcon.create(R.drawable.ic_ukr)
        fun usd() = ResourceIcon.create(R.drawable.ic_usd)
    }

    /**
     * The largest group; suffixed names such as balanceL or carCreditM each map to a drawable of
     * their own, distinct from the unsuffixed one, so the caller chooses the variant by calling
     * the matching function.
     */
    object SpacingTokens {
        fun additionalServices() = ResourceIcon.create(R.drawable.ic_additional_services)
        fun addReceipt() = ResourceIcon.create(R.drawable.ic_add_receipt)
        fun addRecipient() = ResourceIcon.create(R.drawable.ic_add_recipient)
        fun addVehicle() = ResourceIcon.create(R.drawable.ic_add_vehicle)
        fun adressbook() = ResourceIcon.create(R.drawable.ic_adressbook)
        fun adressbookL() = ResourceIcon.create(R.drawable.ic_adressbook_l)
        fun askMoney() = ResourceIcon.create(R.drawable.ic_ask_money)
        fun askTransfer() = ResourceIcon.create(R.drawable.ic_ask_transfer)
        fun backgroundCardImage() = ResourceIcon.create(R.drawable.ic_background_card_image)
        fun balance() = ResourceIcon.create(R.drawable.ic_balance)
        fun balanceL() = ResourceIcon.create(R.drawable.ic_balance_l)
        fun bankCode() = ResourceIcon.create(R.drawable.ic_bank_code)
        fun bankId() = ResourceIcon.create(R.drawable.ic_bank_id)
        fun benefitProgram() = ResourceIcon.create(R.drawable.ic_benefit_program)
        fun blikNoAccess() = ResourceIcon.create(R.drawable.ic_blik_no_access)
        fun blikTimeout() = ResourceIcon.create(R.drawable.ic_blik_timeout)
        fun bus() = ResourceIcon.create(R.drawable.ic_bus)
        fun calendarCash() = ResourceIcon.create(R.drawable.ic_calendar_cash)
        fun carCredit() = ResourceIcon.create(R.drawable.ic_car_credit)
        fun carCreditM() = ResourceIcon.create(R.drawable.ic_car_credit_m)
        fun card() = ResourceIcon.create(R.drawable.ic_card)
        fun cardBlocking() = ResourceIcon.create(R.drawable.ic_card_blocking)
        fun cardCheck() = ResourceIcon.create(R.drawable.ic_card_check)
        fun chat() = ResourceIcon.create(R.drawable.ic_chat)
        fun check() = ResourceIcon.create(R.drawable.ic_check)
        fun confirmation() = ResourceIcon.create(R.drawable.ic_confirmation)
        fun contact() = ResourceIcon.create(R.drawable.ic_contact)
        fun contactBank() = ResourceIcon.create(R.drawable.ic_contact_bank)
        fun contextCompany() = ResourceIcon.create(R.drawable.ic_context_company)
        fun contextCoowner() = ResourceIcon.create(R.drawable.ic_context_coowner)
        fun contextOwner() = ResourceIcon.create(R.drawable.ic_context_owner)
        fun credit() = ResourceIcon.create(R.drawable.ic_credit)
        fun currency() = ResourceIcon.create(R.drawable.ic_currency)
        fun currencyExchangeInactive() = ResourceIcon.create(R.drawable.ic_currency_exchange_inactive)
        fun currencyTransfer() = ResourceIcon.create(R.drawable.ic_currency_transfer)
        fun desktopBanking() = ResourceIcon.create(R.drawable.ic_desktop_banking)
        fun disposition() = ResourceIcon.create(R.drawable.ic_disposition)
        fun documents() = ResourceIcon.create(R.drawable.ic_documents)
        fun edit() = ResourceIcon.create(R.drawable.ic_edit)
        fun email() = ResourceIcon.create(R.drawable.ic_email)
        fun emailTransfer() = ResourceIcon.create(R.drawable.ic_email_transfer)
        /**
         * Also reachable as TextFieldStyles.exchange(): the same drawable under a second factory.
         */
        fun exchange() = ResourceIcon.create(R.drawable.ic_exchange)
        fun exchangeL() = ResourceIcon.create(R.drawable.ic_exchange_l)
        fun faq() = ResourceIcon.create(R.drawable.ic_faq)
        fun fraud() = ResourceIcon.create(R.drawable.ic_fraud)
        fun fv() = ResourceIcon.create(R.drawable.ic_fv)
        fun giftCard() = ResourceIcon.create(R.drawable.ic_gift_card)
        fun giftCardL() = ResourceIcon.create(R.drawable.ic_gift_card_l)
        fun hang() = ResourceIcon.create(R.drawable.ic_hang)
        fun highways() = ResourceIcon.create(R.drawable.ic_highways)
        fun highwaysL() = ResourceIcon.create(R.drawable.ic_highways_l)
        fun history() = ResourceIcon.create(R.drawable.ic_history)
        fun info() = ResourceIcon.create(R.drawable.ic_info)
        fun installments() = ResourceIcon.create(R.drawable.ic_installments)
        fun installmentsL() = ResourceIcon.create(R.drawable.ic_installments_l)
        fun insurance() = ResourceIcon.create(R.drawable.ic_insurance)
        fun investments() = ResourceIcon.create(R.drawable.ic_investments)
        fun investmentsL() = ResourceIcon.create(R.drawable.ic_investments_l)
        fun limits() = ResourceIcon.create(R.drawable.ic_limits)
        fun magnifyingGlassDocument() = ResourceIcon.create(R.drawable.ic_magnifying_glass_document)
        fun mailTransfer() = ResourceIcon.create(R.drawable.ic_mail_transfer)
        fun map() = ResourceIcon.create(R.drawable.ic_map)
        fun mapL() = ResourceIcon.create(R.drawable.ic_map_l)
        fun message() = ResourceIcon.create(R.drawable.ic_message)
        fun mobilePayments() = ResourceIcon.create(R.drawable.ic_mobile_payments)
        fun moneyAdd() = ResourceIcon.create(R.drawable.ic_money_add)
        fun moneyTransfer() = ResourceIcon.create(R.drawable.ic_money_transfer)
        fun mortgage() = ResourceIcon.create(R.drawable.ic_mortgage)
        fun newCard() = ResourceIcon.create(R.drawable.ic_new_card)
        fun newOffers() = ResourceIcon.create(R.drawable.ic_new_offers)
        fun officeOnline() = ResourceIcon.create(R.drawable.ic_office_online)
        fun officeTransfer() = ResourceIcon.create(R.drawable.ic_office_transfer)
        fun parking() = ResourceIcon.create(R.drawable.ic_parking)
        fun parkingL() = ResourceIcon.create(R.drawable.ic_parking_l)
        fun paymentConfirmation() = ResourceIcon.create(R.drawable.ic_payment_confirmation)
        fun paymentVat() = ResourceIcon.create(R.drawable.ic_payment_vat)
        fun phone() = ResourceIcon.create(R.drawable.ic_phone)
        fun phoneBanking() = ResourceIcon.create(R.drawable.ic_phone_banking)
        fun phoneTopUp() = ResourceIcon.create(R.drawable.ic_phone_top_up)
        fun phoneTransfer() = ResourceIcon.create(R.drawable.ic_phone_transfer)
        fun photoPayment() = ResourceIcon.create(R.drawable.ic_photo_payment)
        fun photoTransfer() = ResourceIcon.create(R.drawable.ic_photo_transfer)
        fun photoTransferL() = ResourceIcon.create(R.drawable.ic_photo_transfer_l)
        fun piggyPercent() = ResourceIcon.create(R.drawable.ic_piggy_percent)
        fun placeholderInvoice() = ResourceIcon.create(R.drawable.ic_placeholder_invoice)
        fun plus() = ResourceIcon.create(R.drawable.ic_plus)
        fun plusM() = ResourceIcon.create(R.drawable.ic_plus_m)
        fun qlips() = ResourceIcon.create(R.drawable.ic_qlips)
        fun qrCode() = ResourceIcon.create(R.drawable.ic_qr_code)
        fun qrPay() = ResourceIcon.create(R.drawable.ic_qr_pay)
        fun qrPayL() = ResourceIcon.create(R.drawable.ic_qr_pay_l)
        fun rateBackgroundL() = ResourceIcon.create(R.drawable.ic_rate_background_l)
        fun rateBackgroundM() = ResourceIcon.create(R.drawable.ic_rate_background_m)
        fun receipt() = ResourceIcon.create(R.drawable.ic_receipt)
        fun receiptL() = ResourceIcon.create(R.drawable.ic_receipt_l)
        fun receiptSplit() = ResourceIcon.create(R.drawable.ic_receipt_split)
        fun receiptSplitL() = ResourceIcon.create(R.drawable.ic_receipt_split_l)
        fun resume() = ResourceIcon.create(R.drawable.ic_resume)
        fun reTransfer() = ResourceIcon.create(R.drawable.ic_re_transfer)
        fun retryTransfer() = ResourceIcon.create(R.drawable.ic_retry_transfer)
        fun road() = ResourceIcon.create(R.drawable.ic_road)
        fun roadL() = ResourceIcon.create(R.drawable.ic_road_l)
        fun scheduledTransfer() = ResourceIcon.create(R.drawable.ic_scheduled_transfer)
        fun seriesTransfer() = ResourceIcon.create(R.drawable.ic_series_transfer)
        fun services() = ResourceIcon.create(R.drawable.ic_services)
        fun settings() = ResourceIcon.create(R.drawable.ic_settings)
        fun showReceipt() = ResourceIcon.create(R.drawable.ic_show_receipt)
        fun specialOffer() = ResourceIcon.create(R.drawable.ic_special_offer)
        fun standingOrder() = ResourceIcon.create(R.drawable.ic_standing_order)
        fun star() = ResourceIcon.create(R.drawable.ic_star)
        fun subscription() = ResourceIcon.create(R.drawable.ic_subscription)
        fun subscriptionL() = ResourceIcon.create(R.drawable.ic_subscription_l)
        fun target() = ResourceIcon.create(R.drawable.ic_target)
        fun ticket() = ResourceIcon.create(R.drawable.ic_ticket)
        fun ticketL() = ResourceIcon.create(R.drawable.ic_ticket_l)
        fun time() = ResourceIcon.create(R.drawable.ic_time)
        fun total() = ResourceIcon.create(R.drawable.ic_total)
        fun transfer() = ResourceIcon.create(R.drawable.ic_transfer)
        fun transferL() = ResourceIcon.create(R.drawable.ic_transfer_l)
        fun transferPhone() = ResourceIcon.create(R.drawable.ic_transfer_phone)
        fun transferPhoneL() = ResourceIcon.create(R.drawable.ic_transfer_phone_l)
        fun transferRequest() = ResourceIcon.create(R.drawable.ic_transfer_request)
        fun transferRequestL() = ResourceIcon.create(R.drawable.ic_transfer_request_l)
        fun transport() = ResourceIcon.create(R.drawable.ic_transport)
        fun trash() = ResourceIcon.create(R.drawable.ic_trash)
        fun update() = ResourceIcon.create(R.drawable.ic_update)
        fun userAgent() = ResourceIcon.create(R.drawable.ic_user_agent)
        fun userCoOwner() = ResourceIcon.create(R.drawable.ic_user_co_owner)
        fun userHome() = ResourceIcon.create(R.drawable.ic_user_home)
        fun userParent() = ResourceIcon.create(R.drawable.ic_user_parent)
        fun userTransfer() = ResourceIcon.create(R.drawable.ic_user_transfer)
        fun vatTransfer() = ResourceIcon.create(R.drawable.ic_vat_transfer)
        fun velokomfort() = ResourceIcon.create(R.drawable.ic_velokomfort)
        fun velokomfortL() = ResourceIcon.create(R.drawable.ic_velokomfort_l)
        fun videoVerification() = ResourceIcon.create(R.drawable.ic_video_verification)
        fun wallet() = ResourceIcon.create(R.drawable.ic_wallet)
        fun walletDots() = ResourceIcon.create(R.drawable.ic_wallet_dots)
        fun walletL() = ResourceIcon.create(R.drawable.ic_wallet_l)
    }

    object SurfaceStyles {
        fun virtualCreditCard() = ResourceIcon.create(R.drawable.ic_virtual_credit_card)
        fun virtualDebitCard() = ResourceIcon.create(R.drawable.ic_virtual_debit_card)
    }

    /**
     * bell, exchange and globe repeat drawables from IconSizes, SpacingTokens and ShapeTokens;
     * interfaceStyle, mobile, shieldCheck, tasks and user are found only here.
     */
    object TextFieldStyles {
        fun bell() = ResourceIcon.create(R.drawable.ic_bell)
        fun exchange() = ResourceIcon.create(R.drawable.ic_exchange)
        fun globe() = ResourceIcon.create(R.drawable.ic_globe)
        fun interfaceStyle() = ResourceIcon.create(R.drawable.ic_interface_style)
        fun mobile() = ResourceIcon.create(R.drawable.ic_mobile)
        fun shieldCheck() = ResourceIcon.create(R.drawable.ic_shield_check)
        fun tasks() = ResourceIcon.create(R.drawable.ic_tasks)
        fun user() = ResourceIcon.create(R.drawable.ic_user)
    }

    /**
     * Declared in alphabetical order, not in the order of the numbers in their names; each number
     * maps to its own drawable, so code that wants them in sequence has to call them by name.
     */
    object TypographyStyles {
        fun toggleIconFive() = ResourceIcon.create(R.drawable.ic_toggle_icon_five)
        fun toggleIconFour() = ResourceIcon.create(R.drawable.ic_toggle_icon_four)
        fun toggleIconOne() = ResourceIcon.create(R.drawable.ic_toggle_icon_one)
        fun toggleIconSeven() = ResourceIcon.create(R.drawable.ic_toggle_icon_seven)
        fun toggleIconSix() = ResourceIcon.create(R.drawable.ic_toggle_icon_six)
        fun toggleIconThree() = ResourceIcon.create(R.drawable.ic_toggle_icon_three)
        fun toggleIconTwo() = ResourceIcon.create(R.drawable.ic_toggle_icon_two)
    }
}

/**
 * AppTheme2 and SquareTheme are the same object, not copies: AppTheme2.colors and
 * SquareTheme.colors run the very same getter, and the shared icon vals are the same instances
 * under every name.
 */
typealias AppTheme2 = AppTheme

typealias SquareTheme = AppTheme

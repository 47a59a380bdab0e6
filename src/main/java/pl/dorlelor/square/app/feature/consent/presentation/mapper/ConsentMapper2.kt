/*
 * Turns a fetched consent response into the screen models of the consent flow: the
 * account-information consent's form and summary, and the payment and bundle consents' source
 * account, owner, timer and content rows. Nearly every function reads the first agreement, its
 * first detail and that detail's first payment, so callers must pass responses where those lists
 * are non-empty; first() throws NoSuchElementException otherwise. Picker bridges passed in are
 * filled with setItems and updatePick, and their uiModel is placed into the returned rows.
 * AgreementDetailMapper builds the bundle screens from the same pieces, and the private top-level
 * helpers adapt argument names to the widget constructors.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.consent.presentation.TypedPickerBridge as PickerBridge
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_DOMESTIC
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_FOREIGN
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_TAX
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_VAT
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_DOMESTIC
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_STANDING_ORDER
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_TAX
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_VAT
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_DOMESTIC
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_FOREIGN
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_STANDING_ORDER
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_TAX
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType.PSD2_PIS_VAT
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.ConsentType.PSD2_AIS
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.ConsentType.PSD2_AIS_ACCOUNTS
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.ConsentType.PSD2_PIS
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentViewState
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.OwnerNameModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.SourceAccountModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.TimeModel
import pl.dorlelor.square.app.feature.consent.presentation.code.CodeDurationFormatter
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.lib.translations.Translations
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.consent.presentation.AgreementEditableConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.AgreementModel
import pl.dorlelor.square.app.feature.consent.presentation.AgreementSummaryState
import pl.dorlelor.square.app.feature.consent.presentation.AgreementsListModel
import pl.dorlelor.square.app.feature.consent.presentation.AgreementsSection
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.DataListModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.toRowItem
import pl.dorlelor.square.app.feature.consent.presentation.ProductAgreementsModel
import pl.dorlelor.square.app.feature.consent.presentation.SelectedAccountsListModel
import pl.dorlelor.square.app.widget.ContentBlock
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.consent.presentation.BundleDetailsModel
import pl.dorlelor.square.app.feature.consent.presentation.BundleEditableConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.BundleSummaryConsentModel
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Holds no state of its own; within this object's own code, the only effects are the items and
 * picks written into the bridges given to mapPaymentDetails and mapOwnerName.
 */
object ConsentMapper2 {

    /**
     * Builds the source account row of a payment consent, or null when the first agreement offers
     * at most one product, so the caller can leave the picker out. With products [A, B], the
     * source picker lists A and B with A picked, and the VAT lookup below uses A.
     */
    fun mapPaymentDetails(
        model: ConsentGetModel,
        sourceAccountBridge: PickerBridge<BaseProduct>,
        relatedVatAccountBridge: PickerBridge<AccountBase?>,
    ) = with(model.agreements.first()) {
        // Zero or one product leaves both bridges untouched and returns null.
        if (products.size <= 1) return@with null

        val item = products.first()

        // The list is set first and its first product picked, and that same product is the one
        // whose VAT account is looked up below.
        sourceAccountBridge.setItems(items = products)
        sourceAccountBridge.updatePick(item = item)

        // The VAT branch is taken when the first payment is a split payment or when
        // isSocialInsuranceRecipient holds for payment 0; either one alone is enough.
        val includeVat = details.first().payments.first().isSplitPayment
                || model.isSocialInsuranceRecipient(index = 0)

        return@with if (includeVat) {
            // Null when the first product has no related account of type ROR_VAT; the VAT bridge
            // then gets a one-element list holding null, and the row gets no secondary picker.
            val vatInfo = findRorVatAccount(product = item)

            relatedVatAccountBridge.setItems(items = listOf(vatInfo))
            relatedVatAccountBridge.updatePick(item = vatInfo)

            // Social-insurance recipients get no VAT explanation accordion; every other payment
            // reaching this branch gets one.
            val infoBox = if (model.isSocialInsuranceRecipient(index = 0)) {
                null
            } else {
                AccordionInfoBoxModel(
                    title = Translations.ConsentTranslations.strings().vatInfoTitle(),
                    content = Translations.ConsentTranslations.strings().vatInfoContent(),
                )
            }

            // The recipient's account type picks the brand icon text: ZUS and KRUS each get their
            // own translated logo, and any other type gets no bordered text.
            val socialInsurance = when (details.first().payments.first().recipient.optional) {
                RecipientInfo.Type.ZUS -> IconStyle.Translated(Translations.ConsentTranslations.strings().zusIcon())
                RecipientInfo.Type.KRUS -> IconStyle.Translated(Translations.ConsentTranslations.strings().krusIcon())
                else -> null
            }

            val content = sourceAccountBridge.uiModel
            // The VAT account description under the label is set only in this branch; the plain
            // branch below leaves it out.
            val rowModel = ProductPickerRowModel(
                label = Translations.ConsentTranslations.strings().sourceAccountLabel(),
                picker = content,
                description = Translations.ConsentTranslations.strings().vatAccountDescription(),
                secondaryAction = if (vatInfo == null) {
                    // Without a VAT account, the secondary slot holds a null value instead of the
                    // VAT picker widget.
                    FlowFactory.createReadOnlyValue(null)
                } else {
                    // The VAT bridge's widget, filled just above, becomes the cell's default
                    // value, so the row shows that picker under the source account.
                    FlowFactory.createReadOnlyCell(source = relatedVatAccountBridge.uiModel)
                }
            )

            // The infotip is null for social-insurance recipients, and borderedText is null unless
            // the account type is ZUS or KRUS.
            SourceAccountModel(
                sourceModel = rowModel,
                infotip = infoBox,
                borderedText = socialInsurance,
            )
        } else {
            // In the plain case, the row has only the label and the source picker, with the
            // default empty secondary slot.
            val rowModel = ProductPickerRowModel(
                label = Translations.ConsentTranslations.strings().sourceAccountLabel(),
                picker = sourceAccountBridge.uiModel
            )

            // Neither an accordion nor an icon is attached when the payment takes no VAT branch.
            SourceAccountModel(sourceModel = rowModel, infotip = null, borderedText = null)
        }
    }


    /**
     * Builds the owner picker for a product, or null. Without [product], the first product of the
     * first agreement is used. The picker appears only when more than one owner is linked to that
     * product and the first payment is not a split payment; two owners with a split payment, or a
     * single owner, give null.
     */
    fun mapOwnerName(
        model: ConsentGetModel,
        ownerNameBridge: PickerBridge<ConsentGetModel.Agreement.Owner>,
        product: BaseProduct? = null,
    ) = with (model.agreements.first()) {
        val item = product ?: products.first()
        val owners = filterOwners(model = model, product = item)

        if (owners.size > 1 && !details.first().payments.first().isSplitPayment) {
            // The owners are filtered again with the same arguments, so the items equal [owners]
            // computed above.
            ownerNameBridge.setItems(items = filterOwners(model = model, product = item))

            // Only the items are set here; no updatePick is called, unlike the source account in
            // mapPaymentDetails.
            OwnerNameModel(
                header = Translations.ConsentTranslations.strings().ownerNameLabel(),
                picker = ownerNameBridge.uiModel,
            )
        } else null
    }

    /**
     * Keeps the first agreement's owners whose idProducts contain the product's accountName, in
     * their original order. An owner linked to no product is never returned, and an empty result
     * makes mapOwnerName return null.
     */
    fun filterOwners(
        model: ConsentGetModel,
        product: BaseProduct,
    ) = with (model.agreements.first()) { owners.filter { product.accountName in it.idProducts } }


    /**
     * Determines [ConsentViewState] from [ConsentGetModel] response.
     */
    fun resolveConsentState(consentResponse: ConsentGetModel): ConsentViewState {
        // Editability is read from the first agreement only, even when the response holds several.
        val isEditable = consentResponse.agreements.first().isEditable

        // This when has no else branch, so it must cover every consent type; adding a type
        // requires a branch here before the code compiles.
        val consentState = when (consentResponse.type) {
            // Account-information consents go to InitialState when editable and to LoadingState
            // otherwise; buildProgressState relies on these two states to choose the account timer
            // label.
            PSD2_AIS,
            PSD2_AIS_ACCOUNTS -> {
                // Account consent types
                if (isEditable) ConsentViewState.InitialState else ConsentViewState.LoadingState
            }

            // Payment consents branch further on the first detail's agreement type.
            PSD2_PIS -> {
                // Payment consent types
                when (consentResponse.agreements.first().details.first().type) {
                    // Single payments go to AgreementState when editable and to PaymentState when
                    // read-only.
                    PSD2_PIS_FOREIGN,
                    PSD2_PIS_TAX,
                    PSD2_PIS_DOMESTIC,
                    PSD2_PIS_VAT,
                    PSD2_PIS_STANDING_ORDER,
                        -> if (isEditable) ConsentViewState.AgreementState else ConsentViewState.PaymentState

                    // These cancellations go to PaymentState whatever isEditable says.
                    PSD2_PIS_CANCEL_DOMESTIC,
                    PSD2_PIS_CANCEL_STANDING_ORDER,
                    PSD2_PIS_CANCEL_TAX,
                        -> ConsentViewState.PaymentState

                    // Bundles give ErrorState when editable and EmptyState otherwise. Any detail
                    // type not listed in this block falls to ReadyState.
                    PSD2_PIS_BUNDLE_DOMESTIC,
                    PSD2_PIS_BUNDLE_FOREIGN,
                    PSD2_PIS_BUNDLE_TAX,
                    PSD2_PIS_BUNDLE_VAT,
                        -> if (isEditable) ConsentViewState.ErrorState else ConsentViewState.EmptyState

                    else -> ConsentViewState.ReadyState
                }
            }
        }
        return consentState
    }

    /**
     * Finds the related VAT account for the given product.
     */
    fun findRorVatAccount(product: BaseProduct): AccountBase? =
        product.relatedAccounts
            .firstOrNull { it.type == Account.Type.ROR_VAT }

    /**
     * Checks whether the consent type is a cancellation type.
     */
    fun isCancelType(consentResponse: ConsentGetModel): Boolean =
        when (consentResponse.agreements.first().details.first().type) {
            // Only these four cancel detail types return true; every other type, bundle ones
            // included, returns false. buildCountText and buildProgressState switch their texts on
            // this result.
            PSD2_PIS_CANCEL_DOMESTIC,
            PSD2_PIS_CANCEL_STANDING_ORDER,
            PSD2_PIS_CANCEL_VAT,
            PSD2_PIS_CANCEL_TAX,
                -> true

            else -> false
        }

    /**
     * Checks whether the consent type is standing order type.
     */
    fun isStandingOrderType(consentResponse: ConsentGetModel): Boolean =
        when (consentResponse.agreements.first().details.first().type) {
            // Both the standing order and its cancellation count, so callers treat the two alike.
            PSD2_PIS_STANDING_ORDER,
            PSD2_PIS_CANCEL_STANDING_ORDER,
                -> true

            else -> false
        }

    /**
     * Builds localized title for the consent type.
     */
    fun getTypeTitle(consentResponse: ConsentGetModel): RichText =
        when (val type = consentResponse.agreements.first().details.first().type) {
            // Payment types are grouped by family, and the plain, cancel (where one exists) and
            // bundle variants each have their own title.
            AgreementType.PSD2_PIS_DOMESTIC -> Translations.ConsentTranslations.strings().pisDomesticTitle()
            AgreementType.PSD2_PIS_CANCEL_DOMESTIC -> Translations.ConsentTranslations.strings().pisCancelDomesticTitle()
            AgreementType.PSD2_PIS_BUNDLE_DOMESTIC -> Translations.ConsentTranslations.strings().pisBundleDomesticTitle()

            AgreementType.PSD2_PIS_FOREIGN -> Translations.ConsentTranslations.strings().pisForeignTitle()
            AgreementType.PSD2_PIS_BUNDLE_FOREIGN -> Translations.ConsentTranslations.strings().pisBundleForeignTitle()

            AgreementType.PSD2_PIS_TAX -> Translations.ConsentTranslations.strings().pisTaxTitle()
            AgreementType.PSD2_PIS_CANCEL_TAX -> Translations.ConsentTranslations.strings().pisCancelTaxTitle()
            AgreementType.PSD2_PIS_BUNDLE_TAX -> Translations.ConsentTranslations.strings().pisBundleTaxTitle()

            AgreementType.PSD2_PIS_VAT -> Translations.ConsentTranslations.strings().pisVatTitle()
            AgreementType.PSD2_PIS_BUNDLE_VAT -> Translations.ConsentTranslations.strings().pisBundleVatTitle()

            AgreementType.PSD2_PIS_STANDING_ORDER -> Translations.ConsentTranslations.strings().pisStandingOrderTitle()
            AgreementType.PSD2_PIS_CANCEL_STANDING_ORDER -> Translations.ConsentTranslations.strings().pisCancelStandingOrderTitle()

            // The all-accounts listing has its own title, apart from the per-account data types
            // below.
            AgreementType.PSD2_AIS_ACCOUNTS_GETACCOUNTS -> Translations.ConsentTranslations.strings().aisAccountsTitle()

            // Every per-account data type shares one title. Any type not listed here falls back to
            // its enum constant name as plain text, so such a type shows its identifier instead of
            // throwing.
            AgreementType.PSD2_AIS_GETACCOUNT,
            AgreementType.PSD2_AIS_GETHOLDS,
            AgreementType.PSD2_AIS_GETTRANSACTIONSDONE,
            AgreementType.PSD2_AIS_GETTRANSACTIONSPENDING,
            AgreementType.PSD2_AIS_GETTRANSACTIONSREJECTED,
            AgreementType.PSD2_AIS_GETTRANSACTIONSCANCELLED,
            AgreementType.PSD2_AIS_GETTRANSACTIONSSCHEDULED,
            AgreementType.PSD2_AIS_GETTRANSACTIONDETAIL,
                -> Translations.ConsentTranslations.strings().aisAccountDataTitle()

            else -> TextNodeFactory.createPlainText(text = type.name)
        }

    /**
     * Builds info banner model.
     */
    fun createInfoBanner(isEditable: Boolean) =
        if (isEditable) TextAction(
            title = Translations.ConsentTranslations.strings().infoBannerTitle(),
        )
        else null

    /**
     * Builds payment content items for the agreement type.
     */
    fun buildContent(
        consentModel: ConsentGetModel,
        model: PrognoseFeeAndTimeModel?,
        isBottomSheet: Boolean,
        useVatInfo: Boolean,
    ): List<Any> =
        when (consentModel.agreements.first().details.first().type) {
            // Single payments pass the prognosis [model] through, and [isBottomSheet] becomes
            // ConsentItemMapper's isEditable flag.
            PSD2_PIS_DOMESTIC,
            PSD2_PIS_FOREIGN,
            PSD2_PIS_TAX,
            PSD2_PIS_VAT,
            PSD2_PIS_STANDING_ORDER,
                -> ConsentItemMapper.buildConsentItems(
                consentModel = consentModel,
                model = model,
                isEditable = isBottomSheet,
                useVatInfo = useVatInfo,
            )

            // Cancellations ignore the prognosis, isBottomSheet and useVatInfo, and are always
            // built read-only without VAT info.
            PSD2_PIS_CANCEL_DOMESTIC,
            PSD2_PIS_CANCEL_TAX,
            PSD2_PIS_CANCEL_STANDING_ORDER,
                -> ConsentItemMapper.buildConsentItems(
                consentModel = consentModel,
                model = null,
                isEditable = false,
                useVatInfo = false,
            )

            // Bundles go through AgreementDetailMapper, one block of rows per transfer, with the
            // owner-name section turned off by the last argument.
            PSD2_PIS_BUNDLE_DOMESTIC,
            PSD2_PIS_BUNDLE_FOREIGN,
            PSD2_PIS_BUNDLE_TAX,
            PSD2_PIS_BUNDLE_VAT,
                -> AgreementDetailMapper.buildSectionRows(
                consentModel = consentModel,
                isEditable = isBottomSheet,
                useVatInfo = useVatInfo,
                false,
            )

            // unsupported consent types should be handled in InitializeConsentPresentation
            else -> error("unsupported consent types should be handled in InitializeConsentPresentation")
        }

    /**
     * Builds the remaining time text. Cancel consents use a dedicated prefix.
     */
    fun buildCountText(
        timeLeftSeconds: Int,
        consent: ConsentGetModel?,
    ): RichText {
        // A null consent takes the ordinary prefix; only a cancel-type consent takes the cancel
        // prefix.
        val prefix = if (consent != null && isCancelType(consentResponse = consent))
            Translations.ConsentTranslations.strings().cancelTimeLeftPrefix()
        else
            Translations.ConsentTranslations.strings().timeLeftPrefix()

        // The prefix's translation key labels the whole text, not only its first segment.
        val key = prefix.key
        // Builds three segments in order: the prefix text, a space, then the bold duration. For
        // example, 125 seconds renders as the prefix, a space and CodeDurationFormatter's text for
        // 125 in bold.
        val segments = buildList<RichText.Segment> {
            add(RichText.Segment.Plain(prefix.text))
            add(RichText.Segment.Plain(" "))
            add(RichText.Segment.Bold(text = CodeDurationFormatter.INSTANCE.formatDuration(timeLeftSeconds)))
        }

        // A single segment is used directly, several are wrapped together
        return RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
            key,
        )
    }

    /**
     * Builds progress timer UI state.
     */
    fun buildProgressState(consentResponse: ConsentGetModel): TimeModel {
        // The label follows the state from resolveConsentState, so any change to that mapping also
        // changes which timer label shows.
        val consentState = resolveConsentState(consentResponse = consentResponse)

        // InitialState and LoadingState come only from account-information consents, so they get
        // the account timer label. Every other state belongs to a payment, and isCancelType labels
        // it as a cancellation or a payment.
        val label: RichText = when (consentState) {
            ConsentViewState.InitialState,
            ConsentViewState.LoadingState,
                -> Translations.ConsentTranslations.strings().aisTimerLabel()

            else ->
                if (isCancelType(consentResponse = consentResponse))
                    Translations.ConsentTranslations.strings().cancelTimerLabel()
                else
                    Translations.ConsentTranslations.strings().paymentTimerLabel()
        }

        // Holds the remaining time as a Duration, and it becomes the timer's elapsed value. With
        // 300 seconds in total and 90 left, the timer gets 90 s elapsed out of 300 s.
        val startTimeSec = getDurationSeconds(response = consentResponse)
        val totalDurationSec = consentResponse.totalTimeToAccept.toDuration(DurationUnit.SECONDS)

        // The progress bar label is a fixed test tag, not a translation key.
        val progressTimerModel = ProgressTimerModel(
            totalDuration = totalDurationSec,
            startTimeSec = startTimeSec,
            progressBarLabel = "psd2.consent.progress_bar",
        )

        // The remaining seconds are turned into a Duration and back into whole seconds before
        // formatting. The text is built once, from the remaining time at the moment of this call.
        val timeLeftText = consentResponse.remainingTimeToAccept.toDuration(DurationUnit.SECONDS)
            .toLong(DurationUnit.SECONDS).toInt()
            .let { buildCountText(timeLeftSeconds = it, consent = consentResponse) }

        val timerTextFlow =
            FlowFactory.createReadOnlyValue(data = timeLeftText)

        // The title, the timer and the text under it all come from this one response.
        return TimeModel(
            title = label,
            time = progressTimerModel,
            description = timerTextFlow,
        )
    }

    /** Returns the remaining time to accept the consent as a [Duration]. */
    fun getDurationSeconds(response: ConsentGetModel): Duration =
        response.remainingTimeToAccept.toDuration(DurationUnit.SECONDS)

    /**
     * The editable account-information consent (AgreementPresenter2): the products to pick as [checkBoxes], the
     * consent's details card and the agreements it grants. Proceeding opens the summary of the picked products.
     */
    fun mapConsent(
        consentModel: ConsentGetModel,
        checkBoxes: List<ToggleSwitchItem>,
    ): AgreementEditableConsentModel {
        // Only the first agreement's details become agreement rows here, while mapDetails maps the
        // details of every agreement.
        val agreements = consentModel.agreements.first().details.map { mapAgreement(it) }
        // When the first agreement has no details, the agreements section is null rather than an
        // empty list. The accounts section shows the given toggles unchanged.
        return AgreementEditableConsentModel(
            timeModel = buildProgressState(consentModel),
            accounts = SelectedAccountsListModel(
                header = Translations.ConsentTranslations.general.pickerAccounts,
                dataModel = checkBoxes,
            ),
            dataModel = DataListModel(
                header = Translations.ConsentTranslations.general.agreementDetailsHeader,
                description = null,
                items = FlowFactory.createReadOnlyValue(value = consentRows(consentModel)),
            ),
            agreements = if (agreements.isEmpty()) null else AgreementsListModel(
                header = Translations.ConsentTranslations.general.agreementsList,
                dataModel = agreements,
            ),
            acceptButton = TextAction(Translations.ConsentTranslations.texts().proceedButton()),
            cancelButton = TextAction(Translations.ConsentTranslations.texts().rejectButton()),
        )
    }

    /**
     * The read-only summary of an account-information consent (FlaggedAgreementPresenter): each product of each
     * agreement with the agreements granted on it, the consent's details, and the edit action while the consent is
     * editable (as the single payment's summary builds it).
     */
    fun mapDetails(consentModel: ConsentGetModel): AgreementSummaryState =
        AgreementSummaryState(
            timeModel = buildProgressState(consentModel),
            agreements = AgreementsSection(
                header = Translations.ConsentTranslations.general.agreementDetailsHeader,
                description = Translations.ConsentTranslations.general.agreementDetailsDescription,
                productAgreements = consentModel.agreements.flatMap { agreement ->
                    val agreements = agreement.details.map { mapAgreement(it) }
                    // Every product of an agreement repeats that agreement's list. Two agreements
                    // with three products and one product give four cards, and the first three
                    // share one list. An agreement with no details gives cards whose agreement
                    // list is null.
                    agreement.products.map { product ->
                        ProductAgreementsModel(
                            account = product.toContentBlock(),
                            agreement = agreements.ifEmpty { null },
                        )
                    }
                },
                items = FlowFactory.createReadOnlyValue(value = consentRows(consentModel)),
            ),
            acceptButton = TextAction(Translations.ConsentTranslations.texts().acceptButton()),
            cancelButton = TextAction(Translations.ConsentTranslations.texts().rejectButton()),
            editButton = createInfoBanner(consentModel.agreements.first().isEditable),
        )

    /**
     * One agreement of the consent: its name (the agreement type's text), whether it may be used once or many
     * times, and how many days back it reaches when the detail gives days.
     */
    private fun mapAgreement(detail: ConsentGetModel.Agreement.Detail) = AgreementModel(
        name = PaymentRowMapper.row(
            Translations.ConsentTranslations.general.agreementName,
            AgreementTypeMapper.toTranslatedLabel(detail.type).text,
        ).toRowItem(),
        type = PaymentRowMapper.row(
            Translations.ConsentTranslations.general.agreementType,
            when (detail.limitOfUsages) {
                // SINGLE and MULTIPLE take their translated texts. The date row further down
                // exists only when days is non-null; for example, days = 90 fills the
                // agreement_days text with the parameter "90" through parseOrFallback.
                ConsentGetModel.LimitOfUsages.SINGLE -> Translations.ConsentTranslations.general.agreementSingle.text
                ConsentGetModel.LimitOfUsages.MULTIPLE -> Translations.ConsentTranslations.general.agreementMultiple.text
                // A missing usage limit shows a dash instead of an empty value.
                null -> "-"
            },
        ).toRowItem(),
        date = detail.days?.let { days ->
            PaymentRowMapper.row(
                Translations.ConsentTranslations.general.agreementDate,
                TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        Translations.ConsentTranslations.general,
                        "agreement_days",
                        mapOf("days" to days.toString()),
                    )
                ).text,
            ).toRowItem()
        },
    )

    /** The consent's own rows: its kind and the third party that asks for it. */
    private fun consentRows(consentModel: ConsentGetModel) = listOf(
        PaymentRowMapper.consentTypeRow(consentModel).toRowItem(),
        PaymentRowMapper.modelMessageRow(consentModel).toRowItem(),
    )
}

/** A product of an account-information consent as its accordion's title: its name over its account number. */
private fun BaseProduct.toContentBlock() = ContentBlock(
    title = displayLabel.createPlainText(),
    description = AccountNumberFormatter.format(accountNumber).createPlainText(),
    testTag = id,
)

/** The VAT explanation accordion: its content is the text the accordion hides until opened. */
private fun AccordionInfoBoxModel(title: RichText, content: RichText): AccordionInfoBoxModel =
    AccordionInfoBoxModel(title = title, hiddenText = content)

/** The ZUS / KRUS logo text, the brand-icon style PaymentRowMapper.socialInsuranceInfo gives the same texts. */
private fun IconStyle.Companion.Translated(text: RichText): IconStyle = IconStyle.BrandIcon(text)

/** The source account row: [label] over the account [picker], the related VAT account picker below it. */
private fun ProductPickerRowModel(
    label: RichText,
    picker: PickerWidget,
    description: RichText? = null,
    secondaryAction: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
): ProductPickerRowModel =
    ProductPickerRowModel(title = label, productPicker = picker, subtitle = description, subProductPicker = secondaryAction)

/**
 * Lets callers pass the cell's initial value as source; mapPaymentDetails passes the VAT picker
 * widget this way.
 */
private fun <T> FlowFactory.createReadOnlyCell(source: T): StateHolder<T> = createReadOnlyCell(defaultValue = source)

/**
 * A named-argument adapter, so buildProgressState can pass its text as data.
 */
private fun <T> FlowFactory.createReadOnlyValue(data: T): StateHolder<T> = createReadOnlyValue(value = data)

/** The consent timer: [startTimeSec] (the time left) of [totalDuration], tagged [progressBarLabel]. */
private fun ProgressTimerModel(totalDuration: Duration, startTimeSec: Duration, progressBarLabel: String): ProgressTimerModel =
    ProgressTimerModel(duration = totalDuration, elapsed = startTimeSec, testTag = progressBarLabel)

/** A text of [segment] carrying the translation [key] (the label). */
private fun RichText(segment: RichText.Segment, key: String?): RichText = RichText(segment = segment, label = key)

/**
 * Index 0 is the first payment; mapPaymentDetails asks only about that one.
 */
private fun ConsentGetModel.isSocialInsuranceRecipient(index: Int): Boolean = isSocialInsuranceRecipient(paymentIdx = index)

/** The recipient's account type (ZUS, KRUS...), under the name the source account row reads it. */
private val ConsentGetModel.Agreement.Detail.Payment.Recipient.optional get() = accountType

/**
 * The rows of a bundle consent: each transfer of the bundle in turn, built by the same row builders
 * as a single payment (ConsentItemMapper covers the bundle types by payment index).
 */
object AgreementDetailMapper {

    /**
     * Flattens the items of the first detail's payments in payment order, so three payments give
     * index 0's items, then index 1's, then index 2's. Null items from ConsentItemMapper are
     * dropped, and an empty payment list gives an empty result. The prognosis model is always null
     * here.
     */
    fun buildSectionRows(
        consentModel: ConsentGetModel,
        isEditable: Boolean,
        useVatInfo: Boolean,
        showOwnerNameSection: Boolean,
    ) = consentModel.agreements.first().details.first().payments.indices.flatMap { index ->
        ConsentItemMapper.buildConsentItems(
            consentModel, null, isEditable, useVatInfo, showOwnerNameSection, index = index
        ).filterNotNull()
    }

    /**
     * The editable bundle consent (ConsentGetPresenter), built as the single payment's screen state is: the source
     * account row with its related VAT account picker, the owner picker, the transfers' rows, then the bundle's
     * total and one card per transfer.
     */
    fun mapFormScreen(
        model: ConsentGetModel,
        sourceAccountPicker: PickerBridge<BaseProduct>,
        relatedAccountPicker: PickerBridge<AccountBase?>,
        ownerPicker: PickerBridge<ConsentGetModel.Agreement.Owner>,
    ): BundleEditableConsentModel {
        // Fills the source and VAT bridges, and returns null when there is at most one product.
        val paymentDetails = ConsentMapper2.mapPaymentDetails(model, sourceAccountPicker, relatedAccountPicker)
        // No product is passed, so owners are filtered for the first product rather than for a
        // later pick.
        val ownerName = ConsentMapper2.mapOwnerName(model, ownerPicker)
        // The row flags come from the results above: isEditable is true only when there is no
        // source picker, and useVatInfo is true only when there is no owner picker. A null
        // ownerName is still wrapped as a read-only value.
        return BundleEditableConsentModel(
            sourceAccount = paymentDetails,
            ownerName = FlowFactory.createReadOnlyValue(value = ownerName),
            timeModel = ConsentMapper2.buildProgressState(model),
            dataModel = bundleRows(model, isEditable = paymentDetails == null, useVatInfo = ownerName == null),
            bundleDetails = mapBundleDetails(model),
            acceptButton = TextAction(Translations.ConsentTranslations.texts().proceedButton()),
            cancelButton = TextAction(Translations.ConsentTranslations.texts().rejectButton()),
        )
    }

    /**
     * The read-only bundle consent (AuthorizedConsentBundleBuilder): the transfers' rows, the bundle's total and its
     * transfers, with the edit action while the consent is editable (as the single payment's summary).
     */
    fun mapOverviewScreen(model: ConsentGetModel): BundleSummaryConsentModel =
        BundleSummaryConsentModel(
            timeModel = ConsentMapper2.buildProgressState(model),
            dataModel = bundleRows(model, isEditable = true, useVatInfo = true),
            bundleDetails = mapBundleDetails(model),
            acceptButton = TextAction(Translations.ConsentTranslations.texts().acceptButton()),
            cancelButton = TextAction(Translations.ConsentTranslations.texts().rejectButton()),
            editButton = ConsentMapper2.createInfoBanner(model.agreements.first().isEditable),
        )

    /** The bundle's transfers as rows (ConsentMapper2.buildContent), under the transfers' details header. */
    private fun bundleRows(model: ConsentGetModel, isEditable: Boolean, useVatInfo: Boolean) = DataListModel(
        header = Translations.ConsentTranslations.general.bundleTransferDetailsHeader,
        description = null,
        items = FlowFactory.createReadOnlyValue(value = ConsentMapper2.buildContent(model, null, isEditable, useVatInfo)),
    )

    /**
     * The bundle's total ("Łączna kwota") over one card per transfer: its recipient, the recipient's account and the
     * amount; a card's click opens that transfer by its index.
     */
    private fun mapBundleDetails(model: ConsentGetModel): BundleDetailsModel {
        // Only the first detail is read, and its payments are the bundle's transfers.
        val detail = model.agreements.first().details.first()
        // A missing total shows a dash. Each transfer card's test tag carries its zero-based
        // index, so the third transfer's tag ends in 2.
        return BundleDetailsModel(
            summary = AccountNumberModel(
                title = Translations.ConsentTranslations.general.bundleAmountSummary,
                value = detail.transfersTotalAmount?.let { MoneyOptionsMapper.toLabel(money = it) } ?: "-".createPlainText(),
            ),
            transfers = detail.payments.mapIndexed { index, payment ->
                StatusCard(
                    title = payment.recipient.name.createPlainText(),
                    description = AccountNumberFormatter.formatNumber(payment.recipient.accountNumber).createPlainText(),
                    amount = MoneyOptionsMapper.toLabel(money = payment.transferData.amount),
                    testTag = "psd2.consent.bundle.transfer.$index",
                )
            },
        )
    }
}

/*
 * Turns a BLIK transfer-request or receipt-share summary input into the process-summary screen
 * model. buildSummary first adds fixed detail rows (account, amount, title and recipient count),
 * then one row per receiver. The mode decides each receiver row's kind, where its amount comes
 * from and whether it is dimmed. The private extensions at the end of the file map the
 * mode-specific and common translation bundles, phone recipient fields and row constructors onto
 * the names the mapper calls. The mapper keeps no state, and its labels are read from Translations
 * on each call.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.summary

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.mapper.InitialsMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptChainItem
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.ListRowInitialsModel
import pl.dorlelor.square.app.widget.lists.row.ListRowInitialsTrailingModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.BlikReceiptShareTranslations
import pl.dorlelor.square.lib.translations.blik.BlikRequestTranslations

object SummaryMapper {

    /**
     * Text passed to the summary list right after its title; each mode takes summaryBody from its
     * own bundle.
     */
    private fun selectLabel(mode: BlikTransferRequestSummary.TransferMode): RichText {
        return when (mode) {
            is BlikTransferRequestSummary.TransferMode.ReceiptShareMode -> Translations.BlikTranslations.receiptShare.shareSummary().listHeader()
            is BlikTransferRequestSummary.TransferMode.TransferRequestMode -> Translations.BlikTranslations.transferRequest.requestSummary().listHeader()
        }
    }

    /**
     * Receipt share counts its receivers list, so three receivers put the plain text "3" into the
     * header. Transfer request shows mode.count instead, which this code does not derive from its
     * receivers list. The same text heads the count row and is the base of every receiver row's
     * label.
     */
    private fun countLabel(mode: BlikTransferRequestSummary.TransferMode): RichText {
        return when (mode) {
            is BlikTransferRequestSummary.TransferMode.ReceiptShareMode -> Translations.BlikTranslations.receiptShare.shareSummary().recipientsCount(
                TextNodeFactory.createPlainText(mode.receivers.size.toString())
            )

            is BlikTransferRequestSummary.TransferMode.TransferRequestMode -> Translations.BlikTranslations.transferRequest.requestSummary()
                .recipientsCount(TextNodeFactory.createPlainText(mode.count.toString()))
        }
    }

    /**
     * Screen title of the summary, taken from the mode's own bundle.
     */
    private fun hintLabel(mode: BlikTransferRequestSummary.TransferMode): RichText {
        return when (mode) {
            is BlikTransferRequestSummary.TransferMode.ReceiptShareMode -> Translations.BlikTranslations.receiptShare.shareSummary().title()
            is BlikTransferRequestSummary.TransferMode.TransferRequestMode -> Translations.BlikTranslations.transferRequest.requestSummary().title()
        }
    }

    /**
     * Only receipt-share rows call this; with dimmed false the text comes back unchanged.
     */
    private fun RichText.applyStyle(dimmed: Boolean): RichText {
        return if (dimmed) muted() else this
    }

    /**
     * Plain equality against the item's phone. The nullable receiver lets a missing own recipient
     * pass straight in, and because createItem reads that phone without a null check, a null
     * receiver matches no row.
     */
    private fun PhoneRecipient?.matchesPhone(phoneNumber: TransferRequestSource): Boolean {
        return this == phoneNumber.phone
    }

    /**
     * Picks the row texts: the label is the display name, else the name. With no display name and
     * name "Anna", the title is "Anna" and the subtitle is the formatted number. With neither
     * name, the number becomes the title and there is no subtitle.
     */
    private fun createItem(index: Int, item: TransferRequestSource, amount: Money, mode: BlikTransferRequestSummary.TransferMode, dimmed: Boolean): StateProvider {
        val phone = item.phone
        val label = phone.nickname ?: phone.name
        val number = phone.formattedNumber
        // A dimmed row takes initials from the name only, skipping the display name; other rows
        // take them from the label. Either way the formatted number stands in when the chosen text
        // is null.
        val initials = when {
            dimmed -> InitialsMapper.initials(phone.name ?: phone.fallbackLabel)
            else -> InitialsMapper.initials(label ?: phone.fallbackLabel)
        }

        // isNullOrEmpty sends an empty label, not only a null one, to the number-only layout.
        return when {
            !label.isNullOrEmpty() -> createRowItem(title = label, subtitle = number, initials = initials, index = index, mode = mode, dimmed = dimmed, amount = amount)
            else -> createRowItem(title = number, subtitle = null, initials = initials, index = index, mode = mode, dimmed = dimmed, amount = amount)
        }
    }

    /**
     * Receipt share builds a row with the amount as trailing text and applies the dimming to name,
     * number and amount. Transfer request builds a row with no amount and ignores dimmed. In both,
     * the count label passed through withSuffix(index) becomes the row label, which the
     * MultiTextItem helper turns into the test tag.
     */
    private fun createRowItem(title: String, subtitle: String?, initials: String, index: Int, mode: BlikTransferRequestSummary.TransferMode, dimmed: Boolean, amount: Money): StateProvider {
        return when (mode) {
            is BlikTransferRequestSummary.TransferMode.ReceiptShareMode -> ListRowInitialsTrailingModel(
                data = InitialsBadgeModel(TextNodeFactory.createPlainText(initials), InitialsBadgeModel.InitialsBadgeStyle.Normal),
                multitext = MultiTextItem(
                    title = null,
                    subtitle = TextNodeFactory.createPlainText(title).applyStyle(dimmed),
                    description = subtitle?.let { TextNodeFactory.createPlainText(it)?.applyStyle(dimmed) },
                    label = countLabel(mode).withSuffix(index).label
                ),
                trailingText = MoneyOptionsMapper.toLabel(amount).applyStyle(dimmed)
            )

            is BlikTransferRequestSummary.TransferMode.TransferRequestMode -> ListRowInitialsModel(
                data = InitialsBadgeModel(TextNodeFactory.createPlainText(initials), InitialsBadgeModel.InitialsBadgeStyle.Normal),
                multitext = MultiTextItem(
                    title = null,
                    subtitle = TextNodeFactory.createPlainText(title), description = subtitle?.let { TextNodeFactory.createPlainText(it) },
                    label = countLabel(mode).withSuffix(index).label
                )
            )
        }
    }

    /**
     * Detail rows go in first and receiver rows follow in the receivers' order, so the list always
     * opens with the account, amount, title and count rows.
     */
    fun buildSummary(input: BlikTransferRequestSummary): ProcessSummaryModel {
        val items = buildList<StateProvider> {
            add(productRowWithSpace(product = input.account, label = Translations.BlikTranslations.summaryScreen().details().accountLabel(), balance = null))
            add(MultiTitleRow(title = Translations.BlikTranslations.summaryScreen().details().amountLabel(), subtitle = MoneyOptionsMapper.toLabel(input.amount)))
            add(MultiTitleRow(title = Translations.BlikTranslations.summaryScreen().details().titleLabel(), subtitle = input.title))
            add(TwoFlagTextRow(countLabel(input.mode)))

            val mode = input.mode
            // This inner list shadows the outer name only inside the lambda. addAll below copies
            // its rows into the buildList result, and that result is the list the model at the end
            // receives.
            val items = ArrayList<StateProvider>()
            // In receipt share, the first receiver whose chain item is RecipientItem.Own gives the
            // phone to dim. Every receiver with an equal phone is dimmed, that one included, and
            // each row shows that receiver's own amount.
            when (mode) {
                is BlikTransferRequestSummary.TransferMode.ReceiptShareMode -> {
                    //get selected phone number
                    val selectedPhoneNumber = mode.receivers.map { it.phoneNumber }.firstOrNull { it is ReceiptChainItem.RecipientItem.Own }?.phone
                    // generate items for receivers
                    mode.receivers.forEachIndexed { index, it ->
                        items.add(createItem(index, it.phoneNumber, it.count, mode, selectedPhoneNumber.matchesPhone(it.phoneNumber)))
                    }
                }
                is BlikTransferRequestSummary.TransferMode.TransferRequestMode -> {
                    // Transfer-request rows all show the input's single amount and are never
                    // dimmed.
                    mode.receivers.forEachIndexed { index, it ->
                        items.add(createItem(index, it, input.amount, mode, false))
                    }
                }
            }


            addAll(items)
        }

        // The same list fills the summary section. The single confirm button carries
        // SummaryActionBase.Proceed, the action the presenter reacts to.
        return ProcessSummaryModel(
            title = hintLabel(input.mode),
            summary = ProcessSummaryModel.SummaryListModel(Translations.BlikTranslations.summaryScreen().details().listTitle(), selectLabel(input.mode), items),
            acceptButtons = listOf(Button(style = Button.ButtonStyle.primary(), label = Translations.BlikTranslations.summaryScreen().details().confirmLabel(), action = SummaryActionBase.Proceed))
        )
    }
}

// The summary texts under the chains this mapper reads. Each mode's own bundle gives the screen
// title, the list's description (summary_body) and the recipients header with its count.
private fun BlikReceiptShareTranslations.shareSummary() = summary
private fun BlikReceiptShareTranslations.Summary.listHeader(): RichText = summaryBody
private fun BlikReceiptShareTranslations.Summary.recipientsCount(count: RichText): RichText = recipientsTitleHeader(count)
private fun BlikReceiptShareTranslations.Summary.title(): RichText = title

private fun BlikRequestTranslations.requestSummary() = summary
private fun BlikRequestTranslations.Summary.listHeader(): RichText = summaryBody
/**
 * The request bundle names its header getter getRecipientsTitleHeader and the share bundle calls
 * it recipientsTitleHeader; both take the count text.
 */
private fun BlikRequestTranslations.Summary.recipientsCount(count: RichText): RichText = getRecipientsTitleHeader(count)
private fun BlikRequestTranslations.Summary.title(): RichText = title

// The detail rows' labels, shared by both modes: the BLIK request's common summary section.
private fun Translations.BlikTranslations.summaryScreen() = SummaryScreenTexts

/**
 * summary is a getter, so transferCommon's summary is read afresh on every label call. details()
 * returns the object itself, which lets calls read as summaryScreen().details().label().
 */
private object SummaryScreenTexts {
    private val summary get() = Translations.BlikTranslations.transferCommon.getSummary()
    fun details() = this
    fun accountLabel(): RichText = summary.accountHeader
    fun amountLabel(): RichText = summary.amountHeader
    fun titleLabel(): RichText = summary.transferTitleHeader
    fun listTitle(): RichText = summary.header
    fun confirmLabel(): RichText = summary.proceedButtonTitle
}

// A dimmed row's texts take the gray look.
private fun RichText.muted(): RichText = gray()

// The recipient's texts under the names the rows read: the display name, and the formatted number
// when no name is known.
private val PhoneRecipient.nickname: String? get() = displayName
private val PhoneRecipient.fallbackLabel: String get() = formattedNumber

// A receipt-share receiver's own amount.
private val BlikTransferRequestSummary.Receiver.count: Money get() = amount

// The rows under the argument names this mapper passes.
private fun ListRowInitialsTrailingModel(data: InitialsBadgeModel, multitext: MultiTextItem, trailingText: RichText): ListRowInitialsTrailingModel =
    ListRowInitialsTrailingModel(data, multitext, trailingText)

/**
 * The plain row: the trailing variant without the amount text.
 */
private fun ListRowInitialsModel(data: InitialsBadgeModel, multitext: MultiTextItem): ListRowInitialsModel =
    ListRowInitialsModel(data, multitext)

/**
 * The name (subtitle) as the row's title, the number as its description; the label (the text's
 * key) is the test tag, else the item's own rule (the caption's tag, then the title's).
 */
private fun MultiTextItem(title: RichText?, subtitle: RichText, description: RichText?, label: String?): MultiTextItem =
    MultiTextItem(caption = title, title = subtitle, description = description, testTag = label ?: title?.testTag ?: subtitle.testTag)

/** The account row; no balance is shown (the mapper passes none). */
private fun productRowWithSpace(product: BaseProduct, label: RichText, @Suppress("UNUSED_PARAMETER") balance: RichText?): MultiTitleRow =
    productRowWithSpace(product, label)

/** The transfer title row, the plain title as its subtitle. */
private fun MultiTitleRow(title: RichText, subtitle: String): MultiTitleRow =
    MultiTitleRow(title = title, subtitle = TextNodeFactory.createPlainText(subtitle))

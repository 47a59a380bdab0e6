/*
 * Turns a ticket state into the transaction screen model: a details section of list rows, a
 * read-only infotip built from the ticket's timeout, an optional code-entry header and the action
 * buttons. The Awaiting check decides whether the header with its code input exists, and the same
 * check is passed to the button builder. BlikTransactionForm later reads that same input back when
 * authorizing, and TransactionErrorMapper clears it on code errors. Most detail rows are added
 * only when their source data yields text, so missing merchant fields drop those rows. The private
 * helpers at the end adapt constructors and translation nodes to the argument names used here.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper

import kotlin.time.Duration.Companion.seconds
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.TicketState
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen
import pl.dorlelor.square.app.feature.blik.transaction.presentation.utils.toCheckTicketResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel
import pl.dorlelor.square.lib.translations.Translations.BlikTranslations
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.blik.BlikTranslations2
import pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper.TransactionButtons as TransactionButtonMapper
import pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper.TransactionDates as TransactionDateMapper
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.translateByKey

/**
 * Builds the whole screen from a ticket state, using the same toCheckTicketResponse conversion as
 * BlikTransactionForm.
 */
object BlikTransactionMapper {
    fun map(input: TicketState): TransactionScreen {
        // Only Awaiting tickets get the code header, and this flag is also handed to the button
        // builder.
        val withConfirmCode = input is TicketState.Awaiting
        val response = input.toCheckTicketResponse()

        // The response's timeout is read as a count of seconds for both the date item and the
        // buttons, so a timeout of 120 becomes a two-minute Duration.
        return TransactionScreen(
            details = buildDetails(response),
            infotip = FlowFactory.createReadOnlyValue(
                TransactionDateMapper.buildDateItem(
                    timeout = response.timeout.seconds,
                )
            ),
            authorization = FlowFactory.createReadOnlyValue(
                buildAuthorizationInput(withConfirmCode = withConfirmCode),
            ),
            actions = FlowFactory.createReadOnlyValue(
                value = TransactionButtonMapper.buildButtons(
                    timeout = response.timeout.seconds,
                    withConfirmCode = withConfirmCode,
                )
            ),
        )
    }

    private fun buildAddress(response: BlikCheckTicketTransactionResponse): RichText? {
        // Postal code and city share one line separated by a space, with nulls dropped first; the
        // street is a separate line, kept only when it is neither null nor blank per the private
        // isNotBlank helper. With street A, postal code P and city C the result is "A\nP C", and
        // with only the city it is "C".
        val address = listOf(
            response.merchantAddress,
            listOfNotNull(response.merchantPostalCode, response.merchantCity).joinToString(separator = " "),
        )
            .filter { it.isNotBlank() }
            .joinToString(separator = "\n")
        // Blank here also covers the case where every part was missing, so no address row is
        // built.
        return if (address.isBlank()) null else address.toPlainText(locator = "blik.transaction.address")
    }

    private fun buildAuthorizationInput(withConfirmCode: Boolean): TransactionScreen.HeaderSection? {
        return if (withConfirmCode) {
            // The code input starts with empty text, and the type parameter is ignored by the
            // private overload that builds it.
            val token = TextInputFactory.createDefaulted<Any>(
                initialText = "".toPlainText(locator = "authorization_page.token"),
            )
            // The input is configured with a token length of 4.
            val authorizationInput = AuthorizationInputModel(
                token = token,
                tokenLength = 4,
            )
            TransactionScreen.HeaderSection(
                title = BlikTranslations.transaction.header.title,
                input = authorizationInput,
            )
        } else {
            // Without the header, the authorization section holds null, so readCurrent()?.input is
            // null there and the error mapper rethrows code errors unchanged.
            null
        }
    }

    private fun buildDetails(
        response: BlikCheckTicketTransactionResponse,
    ): TransactionScreen.DetailsSection {
        // Every row uses the top-divided spacing preset. The amount row always exists, with null
        // content when the amount is missing, while the merchant, address and title rows are null
        // when their text is, and the footer is always present.
        return TransactionScreen.DetailsSection(
            amount = ListRowCaptionModel(
                children = BlikTranslations.transaction.amountTitle,
                content = response.amount?.let { DetailedMoneyMapper.toDetailedLabel(it) },
                spacing = ListItemSpacing.presetTopDivided,
            ),
            merchant = response.merchantName?.let {
                FlaggedDescriptionRow(
                    description = it.toPlainText(locator = "blik.transaction.merchant_name"),
                    spacing = ListItemSpacing.presetTopDivided,
                )
            },
            address = buildAddress(response)?.let {
                SecondaryTextRow(
                    text = it,
                    spacing = ListItemSpacing.presetTopDivided,
                )
            },
            title = buildTitle(response)?.let {
                SecondaryTextRow(
                    text = it,
                    spacing = ListItemSpacing.presetTopDivided,
                )
            },
            footer = buildFooter(response)?.let {
                TwoFlagTextRow(
                    title = it,
                    spacing = ListItemSpacing.presetTopDivided,
                )
            },
        )
    }

    // Web purchases and returns show no title; otherwise the translated type wins over the raw title.
    private fun buildTitle(response: BlikCheckTicketTransactionResponse): RichText? {
        val transactionType = response.transactionType
        return when (transactionType) {
            BlikCheckTicketTransactionResponse.TransactionType.WEB_PURCHASE,
            BlikCheckTicketTransactionResponse.TransactionType.WEB_RETURN -> return null
            else -> {
                val titleText = response.title?.toPlainText(locator = "blik.transaction.title")
                // When the type is null or its name has no entry under the type translations, the
                // raw title is used, which is itself null when the response has no title, and then
                // no title row is built.
                return (
                    transactionType?.let {
                        translateByKey(
                            BlikTranslations.transaction.typeTranslations,
                            it.name,
                        )
                    } ?: titleText
                    )
            }
        }
    }

    /**
     * The footer is the translated transaction-cost text and does not vary with the response.
     */
    private fun buildFooter(response: BlikCheckTicketTransactionResponse): RichText {
        return BlikTranslations.transaction.footer
    }
}

/** A missing address part counts as blank, so it is dropped before the join. */
private fun String?.isNotBlank(): Boolean = !isNullOrBlank()

/** A defaulted text input in the form the PIN header builds it: only its initial text. */
@Suppress("UNUSED_TYPE_PARAMETER")
private fun <T> TextInputFactory.createDefaulted(initialText: RichText): TextInputModel = createDefaulted(value = initialText)

/** The caption row in the form the amount row builds it: the caption as children, the amount as content. */
private fun ListRowCaptionModel(children: RichText, content: RichText?, spacing: ListItemSpacing?) =
    ListRowCaptionModel(caption = children, title = content, spacing = spacing)

/** The footer row in the form the details build it: its text as title. */
private fun TwoFlagTextRow(title: RichText, spacing: ListItemSpacing?) = TwoFlagTextRow(description = title, spacing = spacing)

/** A text looked up by key under a node, in the form the title reads the transaction type's text. */
private fun translateByKey(node: TranslationNode, key: String): RichText? = node.translateByKey(key)

/**
 * The transaction screen's texts (blik.transaction_confirmation) under the names the mapper reads them by: the PIN
 * header (confirmation.header), the details' caption (header), the type texts and the cost note as footer.
 */
private val BlikTranslations.TransactionTexts.header get() = BlikTranslations.transactionConfirmation.confirmation
private val BlikTranslations2.ConfirmationTranslations.title: RichText get() = header()
private val BlikTranslations.TransactionTexts.amountTitle: RichText get() = BlikTranslations.transactionConfirmation.header()
private val BlikTranslations.TransactionTexts.typeTranslations: TranslationNode get() = BlikTranslations.transactionConfirmation.transactionType
private val BlikTranslations.TransactionTexts.footer: RichText get() = BlikTranslations.transactionConfirmation.transactionCost()

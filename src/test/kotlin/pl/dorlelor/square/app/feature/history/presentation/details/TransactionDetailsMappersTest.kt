/*
 * Builds one outgoing domestic transfer, with the user's own account as remitter and another
 * account, with address and bank, as recipient. It checks the section builders of
 * TransactionDetailsMapper2 and the repeat and reply entry models of TransactionDetailsMapper.
 * Sections are compared as rows of caption, title and description. Repeat keeps the transfer's
 * direction, while reply swaps the participants and the accounts. With no tax data on the item, no
 * tax section is built.
 */
package pl.dorlelor.square.app.feature.history.presentation.details

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransactionSide
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/** Operation history details: a domestic transfer's item gives the sender and receiver sections of the details screen, and the repeat / reply transfer forms. */
class TransactionDetailsMappersTest {

    /**
     * Both numbers are created with no country code; the same values are compared, formatted, in
     * the rows below.
     */
    private val ownNumber = AccountNumber.create(null, "11222233334444555566667777")
    private val otherNumber = AccountNumber.create(null, "99888877776666555544443333")
    /**
     * The remitter is of type OWN with a display name; the recipient carries an address and a bank
     * but no type.
     */
    private val item = Transaction.HistoryItem(
        id = "t-1", date = LocalDate(2025, 3, 14), title = "Czynsz", amount = Money.ofStrings("1200.00", "PLN"),
        transactionSide = TransactionSide.values().first(), transactionCategory = TransactionCategory.TRANSFER,
        amountPln = Money.ofStrings("1200.00", "PLN"), transactionOperationType = TransactionOperationType.TRANSFER_OUT, idProduct = "acc-1",
        remitter = TransactionParticipant(name = "Anna Nowak", displayName = "Moje konto", type = RecipientInfo.Type.OWN, accountNumber = ownNumber),
        recipient = TransactionParticipant(address = "ul. Polna 1", bank = Bank("BICXPLPW", "Bank Polski", "Warszawa"), name = "Jan Kowalski", accountNumber = otherNumber),
    )
    private val texts = Translations.TransactionHistoryTranslations.strings.details

    /**
     * Flattens each row to caption, title and description; the cast fails if a detail row is not a
     * MultiTitleRow.
     */
    private fun List<Any>.rows() = map { it as MultiTitleRow }.map { listOf(it.caption?.text, it.title.text, it.description?.text) }

    @Test
    fun domesticTransferGivesSectionsHoldingItsParticipants() {
        // The section from buildSenderSection is headed with the recipient title and shows the
        // recipient's formatted account with the bank name, then the recipient's name and address.
        val sender = TransactionDetailsMapper2.buildSenderSection(item)!!
        assertEquals(texts.recipient.title.text, sender.header.text)
        assertEquals(listOf(
            listOf(texts.destinationAccount.default.text, AccountNumberFormatter.formatNumber(otherNumber), "Bank Polski"),
            listOf(texts.recipient.nameLabel.text, "Jan Kowalski", null),
            listOf(texts.recipient.address.text, "ul. Polna 1", null),
        ), sender.details.rows())

        // the own account shows its own name over its number
        val receiver = TransactionDetailsMapper2.buildReceiverSection(item)!!
        // The section from buildReceiverSection is headed with the remitter title and shows the
        // remitter's account and name.
        assertEquals(texts.remitter.title.text, receiver.header.text)
        assertEquals(listOf(
            listOf(texts.sourceAccount.default.text, "Moje konto", AccountNumberFormatter.formatNumber(ownNumber)),
            listOf(texts.remitter.nameLabel.text, "Anna Nowak", null),
        ), receiver.details.rows())
        // The item has no tax data, so no tax section is built.
        assertNull(TransactionDetailsMapper2.buildTaxSection(item))
    }

    @Test
    fun repeatPrefillsTheSameTransferAndReplyReversesIt() {
        // Repeat prefills the same recipient, the own account as source, and the original amount
        // and title, with the recipient address shown.
        val repeat = (TransactionDetailsMapper(item, ActionType.REPEAT).toEntity() as DetailsEntity.TransferEntity).entryModel as DomesticTransferEntryModel
        assertEquals(item.recipient, repeat.preSelectedRecipient)
        assertEquals(ownNumber, repeat.preSelectedSource)
        assertEquals(item.amount.amount, repeat.transferAmount)
        assertEquals("Czynsz", repeat.transferTitle)
        assertEquals(true, repeat.showRecipientAddress)

        // Reply makes the remitter the recipient and the other account the source, with the
        // address hidden.
        val reply = (TransactionDetailsMapper(item, ActionType.REPLY).toEntity() as DetailsEntity.TransferEntity).entryModel as DomesticTransferEntryModel
        assertEquals(item.remitter, reply.preSelectedRecipient)
        assertEquals(otherNumber, reply.preSelectedSource)
        assertEquals(false, reply.showRecipientAddress)
    }
}

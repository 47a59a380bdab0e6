/*
 * Checks BasketMapper.mapBasket on waiting transfers. Transfers are grouped by paying product in
 * the order the products first appear. Each group carries a co-owner flag and a balance, and each
 * transfer becomes a basket row with title, recipient, amount, type, mode and remitter account. A
 * transfer category the basket does not handle makes the whole mapping throw. The waiting helper
 * derives every amount from the id, so each row can be told apart.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionCategory.TAX_TRANSFER
import pl.dorlelor.square.app.feature.history.TransactionCategory.TRANSFER
import pl.dorlelor.square.app.feature.history.TransactionCategory.VAT_TRANSFER
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransactionSide
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.feature.payments.transfers.Transfer

/** The payments basket list: waiting transfers grouped by the paying product, each mapped to its basket row. */
class BasketMapperTest {

    /**
     * Every amount in these tests is in PLN.
     */
    private fun pln(value: String) = Money.of(value, Currency.pln())
    private val nrb = AccountNumber("PL", "61109010140000071219812874")
    private val tax = TransferTaxInfo(
        obligationIdentifier = null, formType = "PIT-37", identifierType = NationalIdentifierType.NIP, identifierValue = "5260250274",
        payerName = "Jan", payerAddress = null, year = "2026", settlementType = null, settlementValue = null, isIrp = false,
    )

    /**
     * For id "2" the amount is 12.00 and the balance 92.00. The remitter is a co-owner only for
     * product p2, and only id "3" has an explicit transfer mode.
     */
    private fun waiting(id: String, product: String, category: TransactionCategory, withRecipient: Boolean = true) = TransferWaiting(
        id = id, date = LocalDate(2026, 5, 4), title = "invoice $id", amount = pln("1$id.00"), transactionSide = TransactionSide.DEBIT,
        transactionStatus = TransactionStatus.SUBMITTED, transactionCategory = category, amountPln = pln("1$id.00"),
        balance = pln("9$id.00"), transactionOperationType = TransactionOperationType.TRANSFER_OUT, idProduct = product,
        remitter = TransactionParticipant(accountNumber = nrb, isCoOwner = product == "p2"),
        recipient = if (withRecipient) TransactionParticipant(name = "Shop $id") else null,
        transferMode = if (id == "3") Transfer.Mode.SORBNET else null, usInfo = tax, emailNotification = false,
    )

    /**
     * The list total passed is zero and the count is the number of transfers; only the transfers
     * are checked.
     */
    private fun basket(vararg list: TransferWaiting) =
        BasketMapper.mapBasket(WaitingTransfersListResponse(list.toList(), pln("0.00"), list.size))

    @Test
    fun `transfers are grouped by product in order of appearance and mapped to basket rows`() {
        val groups = basket(
            waiting("1", "p1", TRANSFER), waiting("2", "p2", TAX_TRANSFER), waiting("3", "p1", VAT_TRANSFER),
            waiting("4", "p1", TRANSFER, withRecipient = false),
        ).groupedPayments

        // p1 appears first (transfers 1, 3 and 4), then p2 (transfer 2), so the groups follow that
        // order.
        assertEquals(listOf("p1", "p2"), groups.map { it.productId })
        assertEquals(listOf(false, true), groups.map { it.isCoOwner })
        // Each group's balance matches its first transfer's balance: 91.00 from transfer 1 for p1,
        // and 92.00 from transfer 2 for p2.
        assertEquals(listOf(pln("91.00"), pln("92.00")), groups.map { it.balance })
        val rows = groups.flatMap { it.payments }
        // Transfer 4, which has no recipient, gives no row. The rest keep their order within each
        // group.
        assertEquals(listOf("1", "3", "2"), rows.map { it.model.id })
        // The tax transfer's title is the identifier value from its tax info, not its own title.
        assertEquals(listOf("invoice 1", "invoice 3", "5260250274"), rows.map { it.title })
        assertEquals(listOf("Shop 1", "Shop 3", "Shop 2"), rows.map { it.recipientName })
        assertEquals(listOf(pln("11.00"), pln("13.00"), pln("12.00")), rows.map { it.transferAmount })
        assertEquals(listOf(Transfer.Type.TRANSFER, Transfer.Type.VAT_TRANSFER, Transfer.Type.TAX_TRANSFER), rows.map { it.transferType })
        // A transfer with no mode set is mapped as ELIXIR.
        assertEquals(listOf(Transfer.Mode.ELIXIR, Transfer.Mode.SORBNET, Transfer.Mode.ELIXIR), rows.map { it.transferMode })
        assertEquals(listOf(nrb, nrb, nrb), rows.map { it.remitterNrb })
    }

    @Test
    fun `a transfer of a category the basket cannot send fails the list`() {
        // One unsupported transfer, here an own transfer, is enough to fail the whole list with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { basket(waiting("1", "p1", TRANSFER), waiting("2", "p1", TransactionCategory.OWN_TRANSFER)) }
    }
}

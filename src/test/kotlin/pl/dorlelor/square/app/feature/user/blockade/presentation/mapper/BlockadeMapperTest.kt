/*
 * Runs BlockadeMapper.mapToModel over blockade reasons and compares each model's header, optional
 * message, optional action button and close button with fixed Polish texts. The dialled helper
 * reads the phone number behind a reason's action button.
 */
package pl.dorlelor.square.app.feature.user.blockade.presentation.mapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadeMessage

/** Profile blockade screen: each blockade reason gets its header and message, and the fraud and turned-off cases a button that dials the hotline. */
class BlockadeMapperTest {

    /**
     * The cast runs on the nullable action, so a reason without an action button fails the cast;
     * use it only for reasons expected to offer a call.
     */
    private fun dialled(reason: BlockadeReason) = (BlockadeMapper.mapToModel(reason).actionButton?.action as BlockadeMessage.PhoneMessage).phoneNumber

    @Test
    fun eachReasonGetsItsTextsAndOnlyFraudAndTurnedOffOfferACall() {
        val company = BlockadeMapper.mapToModel(BlockadeReason.USER_ACCOUNT_LOCKED_COMPANY)
        assertEquals("Dostęp do bankowości został zablokowany.", company.header.text)
        assertEquals("Aby ją odblokować zadzwoń do nas: +48 000 000 004 lub odwiedź placówkę.", company.message?.text)
        assertNull(company.actionButton)
        // assertSame, because Hidden is a single instance; the close button always carries the
        // "Wyjdź" label.
        assertSame(BlockadeMessage.Hidden, company.close.action)
        assertEquals("Wyjdź", company.close.text.text)

        // ACCOUNT_LOCKED reuses the company lock header.
        assertEquals(company.header.text, BlockadeMapper.mapToModel(BlockadeReason.ACCOUNT_LOCKED).header.text)
        assertEquals(
            "Aby ją odblokować zadzwoń do nas: +48 00 000 00 02 lub odwiedź naszą placówkę. Bankowość internetową możesz odblokować samodzielnie na naszej stronie logowania.",
            BlockadeMapper.mapToModel(BlockadeReason.USER_ACCOUNT_LOCKED_NOBLE).message?.text
        )
        val channel = BlockadeMapper.mapToModel(BlockadeReason.MOBILE_BANKING_CHANNEL_LOCKED)
        assertEquals("Dostęp zablokowany!", channel.header.text)
        assertEquals("Odblokuj dostęp przez Bankowość internetową", channel.message?.text)
        // AML level 3 keeps only the header and close button, with no message and no action.
        val aml = BlockadeMapper.mapToModel(BlockadeReason.ANTI_MONEY_LAUNDERING_LEVEL_3)
        assertNull(aml.message)
        assertNull(aml.actionButton)

        assertEquals("+48 000 000 005", dialled(BlockadeReason.FRAUD_BLOCKDADE))
        assertEquals("+48 000 000 005", dialled(BlockadeReason.MOBILE_BANKING_CHANNEL_TURNED_OFF))
        // FRAUD_BLIK has its own header, and its button both shows and dials the number without
        // the +48 prefix, unlike the other fraud case.
        val blik = BlockadeMapper.mapToModel(BlockadeReason.FRAUD_BLIK)
        assertEquals("Odrzuciliśmy transakcję ze względów bezpieczeństwa.", blik.header.text)
        assertEquals("000 000 006", dialled(BlockadeReason.FRAUD_BLIK))
        assertEquals("000 000 006", blik.actionButton?.text?.text)
    }
}

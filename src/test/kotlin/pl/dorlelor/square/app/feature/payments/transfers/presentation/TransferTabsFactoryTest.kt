/*
 * Calls TransferTabsFactory.buildTab on a skeleton of four payment tiles and maps each option to
 * its id. Each HistoryItemAction is unwrapped to its transfer type, so the expected lists read
 * tile by tile in skeleton order.
 */
package pl.dorlelor.square.app.feature.payments.transfers.presentation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.history.TransfersSkeleton
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption

/** Payments tab: transfer tiles and where each leads, by BLIK status (passed as TransfersTabsPresenter passes it). */
class TransferTabsFactoryTest {
    private val skeleton = TransfersSkeleton(
        payments = listOf(TransferType.BLIK_P2PR, TransferType.BLIK_P2P, TransferType.PHOTO_TRANSFER, TransferType.TAX_TRANSFER)
            .map { TransfersSkeleton.Payment(it) },
        otherPayments = emptyList(), requiredAction = null, instantOnboardingList = null,
    )

    private fun actions(blikStatusEnabled: Boolean) =
        TransferTabsFactory.buildTab(skeleton, blikDisabled = blikStatusEnabled).transferOptions!!.items
            .map { (it as ImageDescriptionOption).id }
            .map { if (it is TransferTabAction.HistoryItemAction) it.type else it }

    @Test
    fun blikTilesOpenPaymentWhenActiveAndActivationOtherwise() {
        // With true, the BLIK_P2PR tile becomes BlikPaymentAction while BLIK_P2P stays a history
        // item. The photo tile has its own action, and tax stays a history item.
        assertEquals(
            listOf(TransferTabAction.BlikPaymentAction, TransferType.BLIK_P2P, TransferTabAction.PhotoTransferAction, TransferType.TAX_TRANSFER),
            actions(blikStatusEnabled = true),
        )
        // With false, both BLIK tiles lead to BlikActivationAction, and the other two tiles do not
        // change.
        assertEquals(
            listOf(TransferTabAction.BlikActivationAction, TransferTabAction.BlikActivationAction, TransferTabAction.PhotoTransferAction, TransferType.TAX_TRANSFER),
            actions(blikStatusEnabled = false),
        )

        // A skeleton with no payments and a required action gives no option lists but does give a
        // prompt. The four-tile skeleton, which has no required action, gives no prompt.
        val empty = TransferTabsFactory.buildTab(
            TransfersSkeleton(emptyList(), emptyList(), RequiredAction.SHOW_DISALLOWED_LEGAL_REPRESENTATIVE_CONTEXT, null), true
        )
        assertNull(empty.transferOptions)
        assertNull(empty.otherTransfers)
        assertNotNull(empty.prompt)
        assertNull(TransferTabsFactory.buildTab(skeleton, true).prompt)
    }
}

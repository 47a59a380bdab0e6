/*
 * Builds the drawer model from a parsed code with a chosen amount field, a ChangeNotifier that
 * does nothing and stub(). It then reads the model's current items as caption=title strings.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.form

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.PhotoTransferParser
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/** The scanned transfer's summary drawer: its rows show the code's recipient, account, amount and title. */
class DrawerModelProviderTest {

    /**
     * Only MultiTitleRow items are kept, and non-breaking spaces become plain ones so the expected
     * strings can use ordinary spaces.
     */
    private fun rows(amount: String) = (DrawerModelProvider(
        PhotoTransferParser.parse("5260250995|PL|61109010140000071219812874|$amount|Jan Kowalski|Faktura 12/2024|||"),
        ChangeNotifier { }, stub(),
    ).model.content.items.current as List<*>).filterIsInstance<MultiTitleRow>().map { "${it.caption?.plainText}=${it.title.plainText}".replace('\u00a0', ' ') }

    @Test
    fun theAmountRowShowsTheScannedAmountWithItsGrosze() {
        // The amount field 001250 shows as 12,50 PLN, and the account is grouped in fours after
        // its first two digits.
        assertEquals(listOf("Odbiorca=Jan Kowalski", "Numer rachunku odbiorcy=61 1090 1014 0000 0712 1981 2874", "Kwota=12,50 PLN",
            "Tytuł=Faktura 12/2024"), rows("001250"))
    }
}

/*
 * Tests RecipientDetailsMapper by turning one decoded Recipient.Details into the transfer part of
 * the details view state. Each case decodes the same JSON, with an optional company_name pair
 * spliced in, and runs createViewState with a one-shot flow of shortcuts and a blank form. It then
 * reads the header text, the formatted account number and the id classes of the transfer rows. The
 * first case checks the company-first header and the trailing empty action. The second checks that
 * a shortcut holding the same recipient drops that trailing action and that the header falls back
 * to the plain name.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.lib.serialization.SerializationConfig

/** A defined recipient's details rows, as RecipientDetailsPresenter maps them: the name after the company, the account and a row per permitted transfer, then "add to shortcuts" unless a shortcut holds the recipient. */
class RecipientDetailsMapperTest {
    /**
     * The company argument is pasted raw just before "permitted_operations", so it must be empty
     * or a complete key-value pair ending in a comma. An empty string leaves company_name out of
     * the JSON, and it then decodes to null, as the second test asserts.
     */
    private fun recipient(company: String) = SerializationConfig.responseJson.decodeFromString(Recipient.Details.serializer(),
        """{"account_type":"DOMESTIC","name":"Jan Kowalski","display_name":null,"address":null,"phone":null,"email":null,"bank":null,
        "account_number":{"country_code":"PL","account_number":"61109010140000071219812874"},"tax_declaration_data":null,
        "transfer_title":null,"transfer_amount":null,"is_trusted":true,"p2pr_status":null,"id":"r1",$company
        "permitted_operations":["TRANSFER","PHONE_TRANSFER"]}""")
    /**
     * A form with empty rich texts and a picker whose callback ignores picks; the mapper receives
     * it as it is.
     */
    private val form = RecipientFormModel(RichText(), RichText(), PickerWidget(testTag = Tag.from("type.picker"), picked = {}), null)
    private val mapper = RecipientDetailsMapper(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true))

    /**
     * runBlocking is needed because createViewState suspends. flowOf emits the list once, so the
     * mapper sees a single shortcut snapshot, and only the transfer part of the result is kept.
     */
    private fun rows(details: Recipient.Details, shortcuts: List<Shortcut>) = runBlocking { mapper.createViewState(details, flowOf(shortcuts), form) }.transfer
    /**
     * Each transfer row is reduced to the class of its id, so the assertions compare action kinds
     * and not row contents. The casts throw if the items are not a list of ImageDescriptionOption.
     */
    private fun actions(transfer: pl.dorlelor.square.app.feature.recipients.presentation.DefinedRecipientDetailsModel.Transfers) =
        (transfer.items.current as List<*>).map { (it as ImageDescriptionOption).id::class }

    @Test
    fun theCompanyComesBeforeTheNameAndEachPermittedTransferGetsARow() {
        val rows = rows(recipient(""""company_name":"Hurtpol sp. z o.o.","""), emptyList())
        assertEquals("Hurtpol sp. z o.o. (Jan Kowalski)", rows.header.text)
        // The 26 digits are expected as two digits followed by blocks of four, separated by
        // spaces.
        assertEquals("61 1090 1014 0000 0712 1981 2874", rows.accountNumber)
        // The expected order matches permitted_operations (TRANSFER, then PHONE_TRANSFER), with
        // EmptyAction last while the shortcut list is empty.
        assertEquals(listOf(RecipientDetailsAction.DomesticTransferAction::class, RecipientDetailsAction.PhoneTransferAction::class,
            RecipientDetailsAction.EmptyAction::class), actions(rows))
    }

    @Test
    fun aRecipientHeldByAShortcutIsNotOfferedAgainAndWithoutACompanyShowsItsName() {
        val details = recipient("")
        assertNull(details.companyName)
        // The shortcut's meta carries the very same details instance. The type is just the first
        // enum constant.
        val held = Shortcut("s1", Shortcut.Type.values().first(), availableBeforeLogin = Shortcut.LoginAvailability.REQUIRED, meta = Shortcut.Meta(recipient = details))
        val rows = rows(details, listOf(held))
        assertEquals("Jan Kowalski", rows.header.text)
        assertEquals(listOf(RecipientDetailsAction.DomesticTransferAction::class, RecipientDetailsAction.PhoneTransferAction::class), actions(rows))
    }
}

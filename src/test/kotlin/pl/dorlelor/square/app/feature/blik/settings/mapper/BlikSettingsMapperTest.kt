/*
 * Feeds BlikDetailsResponse values to BlikSettingsMapper.buildSections and checks the four
 * sections returned. The active fixture is the baseline. The blocked test copies it and changes
 * only status to BLOCKED, so every difference asserted there comes from that one field. The
 * sections helper asserts the section classes and their order on each call, which lets the tests
 * destructure the list by position.
 */
package pl.dorlelor.square.app.feature.blik.settings.mapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.AccountStatus
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.PinStatus
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.ServiceStatus
import pl.dorlelor.square.app.feature.blik.settings.SettingsScreenModel.SettingsSection.AdditionalServices
import pl.dorlelor.square.app.feature.blik.settings.SettingsScreenModel.SettingsSection.PaymentsConfirmation
import pl.dorlelor.square.app.feature.blik.settings.SettingsScreenModel.SettingsSection.PhoneTransfer
import pl.dorlelor.square.app.feature.blik.settings.SettingsScreenModel.SettingsSection.RelatedAccount
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.lib.translations.Translations.BlikTranslations

/** BLIK settings screen: the status details response gives the account, confirmation, phone transfer and services sections, enabled while BLIK is active and held back when it is blocked. */
class BlikSettingsMapperTest {

    /**
     * The account permits BLIK_JOIN_P2P, and its name is the expected related account title.
     */
    private val account = BaseProduct(
        "acc-1", "Konto osobiste", permittedOperations = PermittedOperations(listOf(ActionType.BLIK_JOIN_P2P)),
        accountNumber = AccountNumber.create(null, "12345678901234567890123456"), availableBalance = Money.ofStrings("100.00", "PLN")
    )
    /**
     * Baseline: BLIK active, account enabled, PIN confirmation enabled, phone transfers active,
     * incoming requests inactive, one device.
     */
    private val active = BlikDetailsResponse(
        status = BlikStatus.ACTIVE, p2prStatus = ServiceStatus.INACTIVE, account = account, accountStatus = AccountStatus.ENABLED,
        phone = "500600700", countDevices = 1, pinConfirmationStatus = PinStatus.ENABLED, p2pStatus = ServiceStatus.ACTIVE,
        permittedOperations = PermittedOperations.empty,
    )
    /**
     * The expected labels come from the same translations the mapper uses.
     */
    private val texts = BlikTranslations.settings()

    @Before
    fun joinAsTheContainerDoes() {
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
    }

    /**
     * Every call checks for related account, payments confirmation, phone transfer and additional
     * services, in that order, before returning the sections.
     */
    private fun sections(response: BlikDetailsResponse) = BlikSettingsMapper.buildSections(response).settings.also {
        assertEquals(listOf(RelatedAccount::class, PaymentsConfirmation::class, PhoneTransfer::class, AdditionalServices::class), it.map { s -> s::class })
    }

    /**
     * Casts to TextAction, so a value of another type throws and fails the test.
     */
    private fun Any?.enabled() = (this as TextAction).isEnabled.current

    @Test
    fun activeBlikGivesEnabledRows() {
        val (acc, pin, phone, services) = sections(active)
        // Bare casts that smart-cast the destructured values for the assertions below.
        acc as RelatedAccount; pin as PaymentsConfirmation; phone as PhoneTransfer; services as AdditionalServices
        assertEquals("Konto osobiste", (acc.associatedAccount.item as MultiTextItem).title?.text)
        assertEquals(true, acc.associatedAccount.value.enabled())
        // An active BLIK shows no infotip on the account or on the phone section.
        assertNull(acc.infotip)
        // With PIN confirmation enabled, the row is titled with the pin-enabled text and checked.
        assertEquals(texts.paymentConfirmation().pinEnabled().text, (pin.paymentConfirmationButton.item as MultiTextItem).title?.text)
        assertEquals(true, pin.paymentConfirmationButton.checked)
        assertEquals(true, phone.button?.selected)
        assertNull(phone.infotip)
        assertNotNull(phone.associatedPhoneNumber)
        assertEquals(true, services.incomingRequestsButton?.checked)
        // The incoming requests row is checked and labelled with the activate-requests text.
        assertEquals(texts.additionalServices().activateRequestsLabel().text, (services.incomingRequestsButton?.value as TextAction).text.text)
        assertNotNull(services.blockedRequestsButtons)
    }

    @Test
    fun blockedBlikWarnsAndDisablesTheRows() {
        // Only status differs from the active fixture.
        val (acc, pin, phone, services) = sections(active.copy(status = BlikStatus.BLOCKED))
        acc as RelatedAccount; pin as PaymentsConfirmation; phone as PhoneTransfer; services as AdditionalServices
        assertEquals(false, acc.associatedAccount.value.enabled())
        // A blocked BLIK puts an orange-icon warning built from the related account's blocked text
        // on the account, and disables its row.
        assertEquals(IconStyle.OrangeIcon(texts.relatedAccount().blockedWarning()), acc.infotip?.borderedText)
        // The confirmation row is unchecked and disabled even though the response still has PIN
        // confirmation enabled.
        assertEquals(false, pin.paymentConfirmationButton.checked)
        assertEquals(false, pin.paymentConfirmationButton.value.enabled())
        // The phone section has no button, and the blocked requests buttons are left out.
        assertNull(phone.button)
        assertEquals(false, services.incomingRequestsButton?.checked)
        assertNull(services.blockedRequestsButtons)
    }
}

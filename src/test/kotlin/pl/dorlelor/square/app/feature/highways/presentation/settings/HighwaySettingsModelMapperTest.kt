/*
 * Runs HighwaySettingsModelMapper on settings built from one fixed account, a status and a list of
 * permitted actions, and inspects the row at index 2 of chosen sections. The helpers cast rows to
 * CheckableListItem to read their labels and optional TextAction. Status labels and section counts
 * are compared across ACTIVE, INACTIVE and DEACTIVATED. An active service gives four sections with
 * the account first; an inactive one gives three with the status first.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.highway.HighwaysSettings
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowActionModel

/** Highways settings: the fetched settings give the screen's rows - the linked account first while the service is active (its change only when permitted), then status (the fetched one, turned off only while active), invoices, complaints. */
class HighwaySettingsModelMapperTest {
    /**
     * The one account every case links; its name, funds and number are the expected row labels.
     */
    private val account = BaseProduct("100", "Konto Max", accountNumber = AccountNumber("PL", "61109000140000001001234567"), availableBalance = Money.ofStrings("1250", "PLN"))
    /**
     * Builds settings from the status, the account and the permitted actions, and returns only the
     * sections.
     */
    private fun map(status: HighwayStatus, vararg permitted: ActionType) =
        HighwaySettingsModelMapper().map(HighwaysSettings(status, account, PermittedOperations(permitted.toList()))).sections
    /**
     * The section's current items, cast to a list.
     */
    private fun rows(section: ItemList) = section.items.current as List<*>
    /**
     * The action of a checkable row, or null when it carries no TextAction.
     */
    private fun actionOf(row: Any?) = ((row as CheckableListItem).value as TextAction?)?.action
    /**
     * A checkable row's title text, which holds the status label.
     */
    private fun statusOf(row: Any?) = ((row as CheckableListItem).item as MultiTextItem).title!!.text

    @Test
    fun anActiveServiceLeadsWithItsAccountAndAnInactiveOneWithItsStatus() {
        val active = map(HighwayStatus.ACTIVE, ActionType.CHANGE_ACCOUNT)
        // Account, status, invoices and complaints sections.
        assertEquals(4, active.size)
        // Index 2 of the first section is the account row.
        val accountRow = rows(active[0])[2]
        val labels = (accountRow as CheckableListItem).item as MultiTextItem
        // The name is title2, the funds label is title and the formatted number is description.
        assertEquals("Konto Max", labels.title2!!.text)
        assertEquals(MoneyOptionsMapper.toLabel(account.availableFunds).text, labels.title!!.text)
        assertEquals(AccountNumberFormatter.formatNumber(account.accountNumber), labels.description!!.text)
        // CHANGE_ACCOUNT is permitted, so the row carries ChangeAccount.
        assertSame(HighwaySettingsAction.ChangeAccount, actionOf(accountRow))
        // the invoices contact badge copies the contact the row shows
        val contact = rows(active[2])[2] as ListRowActionModel
        // The copy action holds the same text as the row's description.
        assertEquals(HighwaySettingsAction.CopyContact(contact.description.text), contact.action.action)

        // Without CHANGE_ACCOUNT the account row carries no action.
        assertNull(actionOf(rows(map(HighwayStatus.ACTIVE)[0])[2]))
        val inactive = map(HighwayStatus.INACTIVE)
        // An inactive service has no account section.
        assertEquals(3, inactive.size)
        // the status row shows the fetched status; turning the service off is offered only while it is active
        assertEquals("Aktywna", statusOf(rows(active[1])[2]))
        // Only the active status row offers ChangeServiceStatus.
        assertSame(HighwaySettingsAction.ChangeServiceStatus, actionOf(rows(active[1])[2]))
        // Inactive puts the status section first.
        assertEquals("Nieaktywna", statusOf(rows(inactive[0])[2]))
        assertNull(actionOf(rows(inactive[0])[2]))
        // DEACTIVATED also has its status row in the first section, with its own label.
        assertEquals("Wyłączona", statusOf(rows(map(HighwayStatus.DEACTIVATED)[0])[2]))
    }
}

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

/** Highways settings: the fetched settings give the screen's rows - the linked account first while the service is active (its change only when permitted), then status, invoices, complaints. */
class HighwaySettingsModelMapperTest {
    private val account = BaseProduct("100", "Konto Max", accountNumber = AccountNumber("PL", "61109000140000001001234567"), availableBalance = Money.ofStrings("1250", "PLN"))
    private fun map(status: HighwayStatus, vararg permitted: ActionType) =
        HighwaySettingsModelMapper().map(HighwaysSettings(status, account, PermittedOperations(permitted.toList()))).sections
    private fun rows(section: ItemList) = section.items.current as List<*>
    private fun actionOf(row: Any?) = ((row as CheckableListItem).value as TextAction?)?.action

    @Test
    fun anActiveServiceLeadsWithItsAccountAndAnInactiveOneWithItsStatus() {
        val active = map(HighwayStatus.ACTIVE, ActionType.CHANGE_ACCOUNT)
        assertEquals(4, active.size)
        val accountRow = rows(active[0])[2]
        val labels = (accountRow as CheckableListItem).item as MultiTextItem
        assertEquals("Konto Max", labels.title2!!.text)
        assertEquals(MoneyOptionsMapper.toLabel(account.availableFunds).text, labels.title!!.text)
        assertEquals(AccountNumberFormatter.formatNumber(account.accountNumber), labels.description!!.text)
        assertSame(HighwaySettingsAction.ChangeAccount, actionOf(accountRow))
        // the invoices contact badge copies the contact the row shows
        val contact = rows(active[2])[2] as ListRowActionModel
        assertEquals(HighwaySettingsAction.CopyContact(contact.description.text), contact.action.action)

        assertNull(actionOf(rows(map(HighwayStatus.ACTIVE)[0])[2]))
        val inactive = map(HighwayStatus.INACTIVE)
        assertEquals(3, inactive.size)
        assertSame(HighwaySettingsAction.ChangeServiceStatus, actionOf(rows(inactive[0])[2]))
    }
}

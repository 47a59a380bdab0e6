/*
 * Runs InsuranceListMapper with a fixed clock over summaries built by insurance(). That helper
 * gives every policy the same motor and tourist data, so only type, status and end date vary. The
 * first test checks which types give rows, the header count, the details action each row carries,
 * and the "Wariant" subtitles built from the variant data. The second test checks the row's second
 * description line against end date and status.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.list

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.DateRangeV005
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.domain.InsurancesSummary
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTextItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.DateTimeProvider

/** The insurance list: supported policies become rows (unsupported or incomplete ones dropped; a missing subtitle part left out), with a day count only for an active policy ending within 20 days. */
class InsuranceListMapperTest {
    /**
     * Fixed clock: every day count is measured from 1 March 2026.
     */
    private val today = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-03-01T10:00:00Z")
        override fun getDate() = LocalDate(2026, 3, 1)
    }

    /**
     * Motor and tourist data are set on every policy; the type decides which of them the row's
     * subtitle uses.
     */
    private fun insurance(id: String, type: Insurance.Type, status: Insurance.Status = Insurance.Status.ACTIVE, end: LocalDate? = null) = Insurance(
        proposals = emptyList(), type = type, id = id, insuranceName = "Polisa $id", product = null, card = null, status = status,
        insuranceCompany = null, symbol = null, policyNumber = "N-$id", protectionPeriod = null, dateRegistration = null,
        datePolicy = DateRangeV005(to = end), dateProtection = null, dateProtectionSuspend = null, contributionAmount = null,
        resignationAvailable = false, homeInsuranceData = null, files = emptyList(),
        touristInsuranceData = Insurance.StandAlone.Tourist(listOf(Insurance.StandAlone.Tourist.PeopleInsured(null, "Jan", "Nowak")), variantName = "Europa"),
        motorInsuranceData = Insurance.StandAlone.Motor(null, null, variantName = "OC", vehicleBrandName = "Fiat", vehicleNumberPlate = "WX 1234"),
    )

    /**
     * No proposals are passed with the policies, so the model's proposals section stays null.
     */
    private fun rows(vararg insurances: Insurance) = InsuranceListMapper(today).map(InsurancesSummary(insurances.toList(), emptyList()))

    @Test
    fun supportedPoliciesBecomeRowsThatOpenTheirDetails() {
        val model = rows(
            insurance("m1", Insurance.Type.MOTOR), insurance("c1", Insurance.Type.CARD), insurance("u1", Insurance.Type.UNKNOWN),
            insurance("t1", Insurance.Type.TOURIST),
        )
        val section = model.insurances!!
        // The header counts all four policies passed, "(4)", although the CARD and UNKNOWN ones
        // give no row.
        assertEquals("(4)", (section.header as AccordionTextItem).subtitle!!.text)
        val items = section.content.map { it as StatefulListItem }
        assertEquals(listOf("m1", "t1"), items.map { (it.id as ListAction.Details).insurance.id })
        assertEquals(listOf("Wariant: OC, Fiat, WX 1234", "Wariant: Europa, Jan Nowak"), items.map { it.description!!.text })
        // A motor policy without a plate and a tourist one with null insured people: the missing
        // parts and their separators are left out of the subtitle.
        val partial = rows(insurance("m2", Insurance.Type.MOTOR).copy(motorInsuranceData = Insurance.StandAlone.Motor(null, null, "OC", "Fiat", null)),
            insurance("t2", Insurance.Type.TOURIST).copy(touristInsuranceData = Insurance.StandAlone.Tourist(null, "Europa")))
        assertEquals(listOf("Wariant: OC, Fiat", "Wariant: Europa"), partial.insurances!!.content.map { (it as StatefulListItem).description!!.text })
        assertNull(model.proposals)
        // No policies at all gives no insurances section.
        assertNull(rows().insurances)
    }

    @Test
    fun theDayCountIsShownOnlyForAnActivePolicyEndingWithinTwentyDays() {
        val items = rows(
            insurance("soon", Insurance.Type.MOTOR, end = LocalDate(2026, 3, 21)),
            insurance("later", Insurance.Type.MOTOR, end = LocalDate(2026, 3, 22)),
            insurance("ended", Insurance.Type.MOTOR, Insurance.Status.TERMINATED, end = LocalDate(2026, 3, 15)),
            insurance("open", Insurance.Type.MOTOR),
        ).insurances!!.content.map { (it as StatefulListItem).description2?.text }
        // 21 March is 20 days after 1 March and shows the day count; 22 March is 21 days away and
        // shows the end date. The terminated policy shows its end date though only 14 days remain,
        // and a policy with no end date has no second line.
        assertEquals(listOf("Wygasa za: 20 dni", "Data zakończenia polisy: 22.03.2026", "Data zakończenia polisy: 15.03.2026", null), items)
    }
}

package pl.dorlelor.square.app.feature.services.presentation.mapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.VasTransport
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.services.ServicesSkeleton
import pl.dorlelor.square.app.feature.services.presentation.ServicesAction
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.user.profile.domain.UserFunctionalities
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

/** Services home: the services a customer has (transport, gas bills, gift cards, insurances) give the sections' options. */
class ServicesSectionMappersTest {

    private fun ItemList.actions() = (items.current as List<*>).mapNotNull {
        when (it) {
            is StatefulListItem -> it.id
            is Button -> it.action
            else -> null
        }
    }

    private fun skeleton(vararg permitted: ActionType) = ServicesSkeleton(emptyList(), emptyList(), null,
        VasTransport(TicketStatus.ACTIVE, ParkingStatus.INACTIVE, HighwayStatus.ACTIVE), PermittedOperations(permitted.toList()), null, null)

    @Test
    fun servicesTheCustomerHasGiveTheirSectionOptions() {
        val data = skeleton(ActionType.VELOKOMFORT_PGNIG_SHOW)
        val functionalities = listOf(UserFunctionalities.VAS_TICKETS, UserFunctionalities.VAS_PARKING)

        // tickets and parking carry their statuses; highways has a status but is not one of the customer's functionalities
        assertEquals(listOf(ServicesAction.Tickets(TicketStatus.ACTIVE), ServicesAction.Parking(ParkingStatus.INACTIVE)),
            TransportMapper.build(false, functionalities, data.vasTransport).actions())
        // the reverted (child) variant keeps tickets only
        assertEquals(listOf(ServicesAction.Tickets(TicketStatus.ACTIVE)), TransportMapper.build(true, functionalities, data.vasTransport).actions())

        // gas bills: an active service opens it, otherwise the first onboarding step is offered
        assertEquals(listOf(ServicesAction.Onboarding.OnboardingSecond), VelokomfortMapper.build(data).actions())
        assertEquals(listOf(ServicesAction.Onboarding.OnboardingFirst), VelokomfortMapper.build(skeleton()).actions())

        assertEquals(listOf(ServicesAction.Banner), GiftCardMapper.build().actions())
        // no insurances: no insurance section
        assertNull(InsuranceMapper.build(null, "insurances"))
    }
}

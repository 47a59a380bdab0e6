/*
 * Decodes the statuses of the ticket, parking and highway services from snake_case keys. The
 * highway key is the plural highways_service_status.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.highway.HighwayServiceStatus
import pl.dorlelor.square.app.feature.parking.ParkingServiceStatus
import pl.dorlelor.square.app.feature.tickets.TicketServiceStatus

/**
 * Each status defaults to null, so a payload that lacks any of these keys still decodes, and the
 * absent service reads as null.
 */
@Serializable
data class VasTransport(
    @SerialName("ticket_service_status")
    val ticketServiceStatus: TicketServiceStatus? = null,
    @SerialName("parking_service_status")
    val parkingServiceStatus: ParkingServiceStatus? = null,
    @SerialName("highways_service_status")
    val highwaysServiceStatus: HighwayServiceStatus? = null
)

/*
 * Holds one status card for the list, plus a boolean flag that the list mapper sets.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.list

import pl.dorlelor.square.app.widget.StatusCard

class StandingOrderListEntry(val item: StatusCard, val ended: Boolean)

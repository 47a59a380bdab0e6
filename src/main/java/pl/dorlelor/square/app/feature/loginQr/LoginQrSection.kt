/*
 * Groups the QR login details for a list view: items holds only the details list, while buttons
 * are exposed as a separate property and are not part of items.
 */
package pl.dorlelor.square.app.feature.loginQr

import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class LoginQrSection(
    private val details: LoginQrDetails,
    val buttons: List<Button>
) : ItemsHolder {

    /**
     * Built once at construction, so items always holds exactly one entry, the details.
     */
    override val items: List<ItemList> = listOf(details)

    /**
     * Passes its four rows to ItemList in a fixed order: header, device, browser, then login
     * date-time.
     */
    class LoginQrDetails(
        private val header: ButtonHeader,
        private val deviceInfo: MultiTitleRow,
        private val browserInfo: MultiTitleRow,
        private val loginDateTime: MultiTitleRow
    ) : ItemList(listOf(header, deviceInfo, browserInfo, loginDateTime))
}

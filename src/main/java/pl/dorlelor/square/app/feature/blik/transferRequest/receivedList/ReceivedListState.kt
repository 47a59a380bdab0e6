/*
 * Start parameters for the received list: an optional archive label and the initial tab, which
 * defaults to ACTIVE.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList

class ReceivedListState(val title: String? = null, val selectedTab: ReceivedTab = ReceivedListState.ReceivedTab.ACTIVE) {
    enum class ReceivedTab(val code: Int) {
        ACTIVE(0), ARCHIVE(1);
    }
}

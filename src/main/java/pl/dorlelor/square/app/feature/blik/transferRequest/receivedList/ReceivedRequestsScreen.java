/*
 * Declares a lifecycle owner that exposes its received list section.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface ReceivedRequestsScreen extends LifecycleOwner {
    ReceivedListScreen getListSection();
}

/*
 * Sent-requests list screen: a lifecycle owner that only exposes its SentListViewState.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface SentRequestListView extends LifecycleOwner {

    SentListViewState getRouter();
}

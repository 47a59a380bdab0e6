/*
 * Lifecycle-bound contract with one member, which returns a ScreenHeader from getDetailsContract.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface MessageListRouter extends LifecycleOwner {

    ScreenHeader getDetailsContract();

}

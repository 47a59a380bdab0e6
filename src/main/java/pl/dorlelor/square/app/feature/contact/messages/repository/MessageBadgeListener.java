/*
 * Callback that receives a new badge count as a plain int.
 */
package pl.dorlelor.square.app.feature.contact.messages.repository;

public interface MessageBadgeListener {

    void updateBadge(int count);

}

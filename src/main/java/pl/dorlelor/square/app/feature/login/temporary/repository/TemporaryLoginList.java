/*
 * Declares one synchronous accessor that returns temporary logins as a raw List.
 */
package pl.dorlelor.square.app.feature.login.temporary.repository;

import java.util.List;

public interface TemporaryLoginList {
    List getTemporaryLogins();
}

/*
 * Extends permission requesting with two operations: a status lookup by permission name, and a
 * cancellable session opened with a key and a callback.
 */
package pl.dorlelor.square.app.integration;

import pl.dorlelor.square.app.common.apppermissions.PermissionStatus;
import pl.dorlelor.square.lib.Callback2;
import pl.dorlelor.square.lib.Cancellable;
import pl.dorlelor.square.lib.PermissionRequester;

public interface IntegrationGateway extends PermissionRequester {
   PermissionStatus getPermission(String name);

   Cancellable openSession(String key, Callback2 callback);
}

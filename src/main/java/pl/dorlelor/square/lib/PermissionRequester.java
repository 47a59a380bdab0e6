/*
 * Asks for app permissions; each call takes an AppPermission and a raw Callback2 and returns a
 * Cancellable.
 */
package pl.dorlelor.square.lib;

public interface PermissionRequester {
    /**
     * Despite its plural name, it takes a single AppPermission, the same signature as
     * requestPermission.
     */
    Cancellable requestPermissions(pl.dorlelor.square.app.common.apppermissions.AppPermission permission, Callback2 callback);
    Cancellable requestPermission(pl.dorlelor.square.app.common.apppermissions.AppPermission permission, Callback2 callback);
}

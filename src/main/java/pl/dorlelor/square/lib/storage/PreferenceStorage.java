/*
 * Asynchronous key-value saving: save reports a String result, while saveEncrypted takes an extra
 * secret and reports Unit.
 */
package pl.dorlelor.square.lib.storage;

import kotlin.Unit;

import pl.dorlelor.square.lib.Callback2;
import pl.dorlelor.square.lib.Cancellable;

public interface PreferenceStorage {
    Cancellable save(String key, String value, Callback2<String> callback);
    Cancellable saveEncrypted(String key, String value, String secret, Callback2<Unit> callback);
}

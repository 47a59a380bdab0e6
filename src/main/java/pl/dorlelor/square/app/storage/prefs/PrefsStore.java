package pl.dorlelor.square.app.storage.prefs;

/**
 * String-only access: getString reads under the same key that putString writes.
 */
public interface PrefsStore {

    String getString(String key);

    void putString(String key, String value);
}

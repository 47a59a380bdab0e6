package pl.dorlelor.square.app.storage.prefs;

/**
 * String-only access: getString2 reads under the same key that putString writes.
 */
public interface PrefsStore {

    String getString2(String key);

    void putString(String key, String value);
}

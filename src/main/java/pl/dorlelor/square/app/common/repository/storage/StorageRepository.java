/*
 * Declares suspending key-value storage with separate plain and secure variants for reading and
 * writing, plus a delete by key.
 */
package pl.dorlelor.square.app.common.repository.storage;

import kotlin.coroutines.Continuation;

public interface StorageRepository {
    Object delete(String key, Continuation continuation);

    Object writeSecure(String key, String value, Continuation continuation);

    Object write(String key, String value, Continuation continuation);

    Object readSecure(String key, Continuation continuation);

    Object read(String key, Continuation continuation);
}

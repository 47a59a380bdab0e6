/*
 * Asynchronous secure storage whose six operations each return a Cancellable and report through a
 * raw Callback2, so the signatures do not fix the result type.
 */
package pl.dorlelor.square.lib.storage;

import pl.dorlelor.square.app.common.domain.Base64;
import pl.dorlelor.square.app.widget.FilePath;
import pl.dorlelor.square.lib.Callback2;
import pl.dorlelor.square.lib.Cancellable;
import pl.dorlelor.square.lib.StorageType;

public interface SecureStorage {
    Cancellable save(StorageType storageType, String path, Base64 value, Callback2 callback);
    Cancellable load(StorageType storageType, FilePath filePath, Callback2 callback);
    Cancellable delete(FilePath filePath, Callback2 callback);
    Cancellable update(StorageType storageType, FilePath filePath, Callback2 callback);
    Cancellable clear(FilePath filePath, Callback2 callback);
    /**
     * Takes the key path before the storage type, the reverse of FileResolver.resolve, so check
     * argument order when passing values between the two.
     */
    Cancellable store(String keyStoragePath, StorageType keyStorageType, Callback2 callback);
}

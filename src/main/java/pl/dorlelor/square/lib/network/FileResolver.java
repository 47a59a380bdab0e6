/*
 * Maps a storage type and a key storage path to a File.
 */
package pl.dorlelor.square.lib.network;

import java.io.File;

import pl.dorlelor.square.lib.StorageType;

public interface FileResolver {
    File resolve(StorageType storageType, String keyStoragePath);
}

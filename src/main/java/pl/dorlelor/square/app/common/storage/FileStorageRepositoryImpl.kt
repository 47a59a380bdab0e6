package pl.dorlelor.square.app.common.storage

import korlibs.crypto.encoding.toBase64
import pl.dorlelor.square.app.common.domain.Base64
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.common.util.PatternBuilder
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.SecureStorage
import pl.dorlelor.square.lib.storage.loadEntry
import pl.dorlelor.square.lib.storage.saveEntry

/**
 * Repository providing methods to store and read from Preference or File storage.
 */
internal class FileStorageRepositoryImpl(
    private val fileSystem: SecureStorage,
    private val secureStorage: PreferenceStorage
) : StorageRepository {

    override suspend fun read(name: String): Boolean = awaitCallback { fileSystem.clear(FilePath(name), it) }

    /**
     * Reads what write stores, since both use the preference storage under the same folder.
     */
    override suspend fun readSecure(name: String): String? = secureStorage.loadEntry(name, folder)

    override suspend fun delete(name: String): String? = awaitCallback { fileSystem.load(StorageType.CACHE, FilePath(name.hashCode().toString()), it) }

    /**
     * Stores the value unencoded in preference storage, unlike writeSecure.
     */
    override suspend fun write(name: String, value: String) {
        secureStorage.saveEntry(name, value, folder)
    }

    /**
     * stores content Base64-encoded under the hash of a given String name
     * in the cache storage on file system
     *
     * @param name used to generate the path
     */
    override suspend fun writeSecure(name: String, value: String) {
        // The value is encoded as UTF-8 bytes, then Base64, before it is stored.
        val content = Base64(value.encodeToByteArray().toBase64())
        // The file name is the decimal hashCode, which may be negative (e.g. "-1234"). Different
        // names can share a hash and overwrite each other.
        awaitCallback<Unit> { fileSystem.save(StorageType.CACHE, name.hashCode().toString(), content, it) }
    }

    // folder name for the preference entries, assembled at runtime
    private val folder = PatternBuilder()
        .i0()
        .a0()
        .h0()
        .g0()
        .X()
        .l0()
        .m0()
        .h0()
        .k0()
        .T()
        .Z()
        .X()
        .toString()
}

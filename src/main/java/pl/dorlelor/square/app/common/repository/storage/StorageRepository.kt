package pl.dorlelor.square.app.common.repository.storage

interface StorageRepository {
    /**
     * All operations suspend, and both keys and values are plain strings.
     */
    suspend fun delete(key: String): String?

    suspend fun writeSecure(key: String, value: String)

    suspend fun write(key: String, value: String)

    suspend fun readSecure(key: String): String?

    suspend fun read(key: String): Boolean
}

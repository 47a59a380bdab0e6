/*
 * Keeps one string per BlockstoreKey in the Play services Block Store, with cloud backup
 * requested, and answers reads from an in-memory cache. The cache is filled asynchronously at
 * construction and is updated only when a store succeeds. Until then, getValue returns null. No
 * failure listener is attached, so a failed retrieve or store leaves the cache unchanged. Values
 * travel as UTF-8 bytes under the key's enum name.
 */
package pl.dorlelor.square.app.storage.blockstore

import android.content.Context
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.auth.blockstore.StoreBytesData
import java.util.concurrent.ConcurrentHashMap

internal class BlockstoreStore(applicationContext: Context) {

    /**
     * A concurrent map lets listener writes and caller reads run on different threads.
     */
    private val cache = ConcurrentHashMap<String, String>()
    private val context: Context = applicationContext
    private val client by lazy {
        Blockstore.getClient(context)
    }

    init {
        loadEntries()
    }

    // Replaces the in-memory cache with the values stored for all known keys.
    @Suppress("CheckResult")
    private fun loadEntries() {
        RetrieveBytesRequest.Builder()
            .setKeys(BlockstoreKey.entries.map(Enum<*>::name))
            .build()
            .run(client::retrieveBytes)
            .addOnSuccessListener {
                // Clearing first drops any cached key that the retrieved data no longer holds.
                cache.clear()
                cache.putAll(it.blockstoreDataMap.mapValues { entry ->
                    entry.value.bytes.toString(Charsets.UTF_8)
                })
            }
    }


    @Suppress("CheckResult")
    fun putValue(key: BlockstoreKey, value: String) {
        StoreBytesData.Builder()
            .setShouldBackupToCloud(true)
            .setKey(key.name)
            .setBytes(value.toByteArray(Charsets.UTF_8))
            .build()
            .run(client::storeBytes)
            .addOnSuccessListener {
                cache[key.name] = value
            }
    }

    fun getValue(key: BlockstoreKey): String? = cache[key.name]
}

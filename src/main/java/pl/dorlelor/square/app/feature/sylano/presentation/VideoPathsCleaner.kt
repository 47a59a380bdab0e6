package pl.dorlelor.square.app.feature.sylano.presentation

import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.storage.SecureStorage

class VideoPathsCleaner(
    private val fileSystem: SecureStorage
) {

    /**
     * It is used to remove a video file recorded by sylano.
     *
     * @param filePaths path of the recorded video to remove
     */
    internal suspend fun cleanVideoPaths(filePaths: FilePath) {
        // Suspends until storage answers through the delete callback.
        awaitCallback<Any?> {
            fileSystem.delete(filePaths, it)
        }
    }

    /**
     * It is used to remove all mp4 files from the cache storage.
     */
    internal suspend fun cleanVideoCache() {
        awaitCallback<Any?> {
            fileSystem.store(".*?\\.mp4\$", StorageType.CACHE, it)
        }
    }

    companion object
}

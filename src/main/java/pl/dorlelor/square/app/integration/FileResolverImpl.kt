/*
 * Maps a storage type and relative path to a File by delegating to the resolveStorageFile
 * extension with the application context.
 */
package pl.dorlelor.square.app.integration

import android.content.Context
import java.io.File
import pl.dorlelor.square.app.helpers.resolveStorageFile
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.network.FileResolver

class FileResolverImpl(private val applicationContext: Context) : FileResolver {

    override fun resolve(fileDestination: StorageType, path: String): File =
        fileDestination.resolveStorageFile(applicationContext, path)
}

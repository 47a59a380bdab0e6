/*
 * Fetches a content entry by key and wraps its original-size image URL as a document image source,
 * returning null on failure. contentImagesFlow exposes that single download as a read-only state
 * built from a one-shot flow.
 */
package pl.dorlelor.square.app.common.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.content.domain.ContentImage
import pl.dorlelor.square.app.feature.content.repository.ContentRepository
import pl.dorlelor.square.SquareLogger

suspend fun downloadContentImage(
    repository: ContentRepository,
    key: String,
): ImageSource.DocumentImage? {
    return try {
        // A fetched entry that is not a ContentImage fails this cast, and the generic catch below
        // turns that into a logged null.
        val content = repository.fetchContent(key) as ContentImage
        ImageSource.DocumentImage(
            staticDocumentPath = StaticDocumentPath(content.sizes.original.url),
        )
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine stops instead of being logged and
        // returning null.
        throw exception
    } catch (exception: Exception) {
        SquareLogger.error(exception, message = "Cannot download content image")
        null
    }
}

fun ContentRepository.contentImagesFlow(
    container: String,
): StateHolder<ImageSource.DocumentImage?> = FlowFactory
    .createReadOnlyState(
        defValue = flow {
            // The flow emits exactly once, with the image or with null.
            emit(
                downloadContentImage(
                    repository = this@contentImagesFlow,
                    key = container,
                ),
            )
        },
    )

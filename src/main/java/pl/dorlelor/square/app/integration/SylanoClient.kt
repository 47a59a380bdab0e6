/*
 * Adapts the library's IdentityVerificationApi to the Sylano networking client for three steps:
 * fetching liveness challenges, uploading a document photo and submitting a liveness video. Each
 * method launches a coroutine on the injected scope and calls the matching INetworking method. It
 * then translates that method's (isSuccessful, data, errors) callback into library response
 * objects or LibraryException-wrapped errors, and mapErrors converts Sylano's Errors DTO into
 * SylanoErrorsResponse. Every method returns Cancellable.NO_OP at once, and the launched jobs are
 * not kept, so results arrive only through the callback and the returned handle cannot stop the
 * work.
 */
package pl.dorlelor.square.app.integration

import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.feature.sylano.SylanoCommunicationException
import pl.dorlelor.square.app.feature.sylano.SylanoErrorsResponse
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationApi
import pl.dorlelor.square.app.feature.sylano.challenge.SylanoLivenessResultResponse
import pl.dorlelor.square.app.feature.sylano.challenge.LivenessChallengesResponse
import pl.dorlelor.square.app.feature.sylano.document.SylanoDocumentResponse
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.LibraryException
import pl.sylano.networking.data.dto.errors.Errors
import pl.sylano.networking.data.dto.livenessResponse.LivenessChallanges
import pl.sylano.networking.network.INetworking

internal class SylanoClient(
    private val ioCoroutineScope: CoroutineScope,
    private val sylanoNetworking: INetworking,
) : IdentityVerificationApi {

    override fun startSession(
        sessionId: String,
        documentId: String,
        callback: Callback2<Any?>,
    ): Cancellable {
        // The Job from launch is discarded, so nothing outside this scope can cancel the call.
        ioCoroutineScope.launch {
            try {
                // When the call is unsuccessful and errors is null, the callback receives an error.
                sylanoNetworking.getLivenessChallenge(sessionId, documentId) { isSuccessful, data, errors ->
                    if (isSuccessful) {
                        data?.let {
                            // The cast assumes data is LivenessChallanges, and any other type
                            // throws ClassCastException; each DTO item is copied field by field
                            // into the library item type.
                            val livenessChallengeResponse = (data as LivenessChallanges).map {
                                LivenessChallengesResponse.LivenessChallanges.LivenessChallengeItem(
                                    token = it.token,
                                    challengePhrase = it.challengePhrase,
                                    challenge = it.challenge,
                                )
                            }
                            // isSuccessful is fixed to true because this branch runs only after
                            // the networking layer reported success.
                            callback.onSuccess(
                                LivenessChallengesResponse(
                                    data = LivenessChallengesResponse.LivenessChallanges(livenessChallengeResponse),
                                    isSuccessful = true,
                                ),
                            )
                        } ?: run {
                            // A success without data is turned into an error instead of an empty
                            // challenge list.
                            callback.onError(LibraryException(NullPointerException("isSuccessful is true but data is null")))
                        }
                    } else if (errors != null) {
                        // Server-reported errors are wrapped twice: the mapped response goes into
                        // SylanoCommunicationException, which goes into LibraryException.
                        callback.onError(LibraryException(SylanoCommunicationException(mapErrors(errors))))
                    } else {
                        callback.onError(LibraryException(IllegalStateException("isSuccessful is false but errors is null")))
                    }
                }
            } catch (e: Throwable) {
                // Failures here are reported to the callback
                callback.onError(LibraryException(e))
            }
        }
        // Returned before the network call completes; the outcome is delivered later through the
        // callback.
        return Cancellable.NO_OP
    }

    override fun startSessionWithImage(
        sessionId: String,
        documentId: String,
        documentByteArray: ByteArray,
        isFront: Boolean,
        callback: Callback2<Any?>,
    ): Cancellable {
        ioCoroutineScope.launch {
            try {
                // decodeByteArray returns null for bytes it cannot decode, and the !! below then
                // throws NullPointerException, which the catch reports through onError.
                val bitmap = BitmapFactory.decodeByteArray(documentByteArray, 0, documentByteArray.size)
                // This callback passes only the isSuccessful flag on through onSuccess; data and
                // errors are not read, so an upload failure shows up as a SylanoDocumentResponse
                // holding false.
                sylanoNetworking.putDocumentPhotoV2(
                    bitmap = bitmap!!,
                    isFrontSide = isFront,
                    sessionId = sessionId,
                    documentId = documentId,
                ) { isSuccessful, data, errors ->
                    callback.onSuccess(SylanoDocumentResponse(isSuccessful))
                }
            } catch (e: Throwable) {
                callback.onError(LibraryException(e))
            }
        }
        return Cancellable.NO_OP
    }

    override fun startSessionWithDocument(
        sessionId: String,
        documentId: String,
        livenessToken: String,
        video: FilePath,
        callback: Callback2<Any?>,
    ): Cancellable {
        ioCoroutineScope.launch {
            try {
                // documentId and livenessToken are sent under their own names.
                sylanoNetworking.putLivenessChallengeAsync(
                    sessionId = sessionId,
                    documentId = documentId,
                    livenessToken = livenessToken,
                    video = File(video.path),
                ) { isSuccessful, data, errors ->
                    if (isSuccessful) {
                        // The result carries only a true flag; any data returned by the networking
                        // call is not read.
                        callback.onSuccess(SylanoLivenessResultResponse(true))
                    } else if (errors != null) {
                        callback.onError(LibraryException(SylanoCommunicationException(mapErrors(errors))))
                    } else {
                        callback.onError(LibraryException(IllegalStateException("isSuccessful is false but errors is null")))
                    }
                }
            } catch (e: Throwable) {
                callback.onError(LibraryException(e))
            }
        }
        // As in the other methods, the launched upload is not tied to this handle.
        return Cancellable.NO_OP
    }

    /**
     * A null imageErrors list stays null rather than becoming empty; every other field is copied
     * unchanged.
     */
    private fun mapErrors(errors: Errors): SylanoErrorsResponse {
        return SylanoErrorsResponse(
            errorDetail = errors.errorDetail,
            httpCode = errors.httpCode,
            imageErrors = errors.imageErrors?.map { error ->
                SylanoErrorsResponse.ImageErrorResponse(
                    code = error.code,
                    message = error.message,
                )
            },
            livenessError = errors.livenessError,
            side = errors.side,
            uuid = errors.uuid,
        )
    }
}

/*
 * Implements INetworking by forwarding every call to the NetworkService held in `core`, which
 * defaults to a new NetworkService2 and can be replaced through the constructor. Most methods pass
 * their arguments through unchanged. The File overloads of the photo, face and supportive-document
 * uploads first decode the file into a Bitmap, then call the Bitmap path of `core`. The liveness
 * uploads read the video into an in-memory request body before calling core.uploadRequestBody.
 * Decode failures reach the caller through the callback, while errors from opening or reading the
 * video file are thrown.
 */
package pl.sylano.networking.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import pl.sylano.networking.data.dto.enums.Authorizations
import pl.sylano.networking.data.dto.errors.Errors

class Networking(@JvmField val core: NetworkService = NetworkService2()) : INetworking {
    /**
     * Each setter forwards its value unchanged; nothing is checked or stored here.
     */
    override fun setNetworkingBaseUrl(baseUrl: String) {
        core.setNetworkingBaseUrl(baseUrl)
    }

    override fun setNetworkingAuthorization(authorization: Authorizations, authValue: String) {
        core.setNetworkingAuthorization(authorization, authValue)
    }

    override fun setDefaultHeaders(headers: Map<String, String>) {
        core.setDefaultHeaders(headers)
    }

    override fun setDebugMode(debugMode: Boolean) {
        core.setDebugMode(debugMode)
    }

    /**
     * login passes its own baseUrl argument to core, while generateToken has none to pass.
     */
    @Throws(IOException::class, JSONException::class)
    override fun login(username: String, password: String, clientId: String, clientSecret: String, grantType: String, baseUrl: String, response: (Boolean, Any?, Errors?) -> Unit) {
        core.login(username, password, clientId, clientSecret, grantType, baseUrl, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun generateToken(username: String, password: String, clientId: String, clientSecret: String, grantType: String, response: (Boolean, Any?, Errors?) -> Unit) {
        core.generateToken(username, password, clientId, clientSecret, grantType, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun createVerificationSession(bearerToken: String, response: (Boolean, Any?, Errors?) -> Unit) {
        core.createVerificationSession(bearerToken, response)
    }

    /**
     * No defaults are written here; the null defaults for facePhotoFlag and ocrFlag come from
     * INetworking.
     */
    @Throws(IOException::class, JSONException::class)
    override fun postDocumentPhotoV5(bitmap: Bitmap, sessionId: String, documentId: String, facePhotoFlag: Boolean?, ocrFlag: Boolean?, response: (Boolean, Any?, Errors?) -> Unit) {
        core.postDocumentPhotoV5(bitmap, sessionId, documentId, facePhotoFlag, ocrFlag, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun postDocumentPhotoV5(file: File, sessionId: String, documentId: String, facePhotoFlag: Boolean?, ocrFlag: Boolean?, response: (Boolean, Any?, Errors?) -> Unit) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded into a bitmap. The
        // apply block checks for that and reports (false, null, Errors) through the callback, so
        // core is never called with a null bitmap.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath).apply {
            if (this == null) {
                response.invoke(false, null, Errors(errorDetail = "Cannot decode file to bitmap!"))
                // The labelled return leaves the whole postDocumentPhotoV5 call, not just the
                // apply lambda. This is allowed because apply is inline, and it skips the core
                // call below.
                return@postDocumentPhotoV5
            }
        }

        // The full image is decoded into memory here before core receives it, so a large photo
        // costs its full pixel buffer at this point.
        core.postDocumentPhotoV5(bitmap, sessionId, documentId, facePhotoFlag, ocrFlag, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun putDocumentPhotoV2(bitmap: Bitmap, isFrontSide: Boolean, sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        core.putDocumentPhotoV2(bitmap, isFrontSide, sessionId, documentId, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun putDocumentPhotoV2(file: File, isFrontSide: Boolean, sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        // Same decode guard as the File overload of postDocumentPhotoV5: a null result goes to the
        // callback and returns before core is called.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath).apply {
            if (this == null) {
                response.invoke(false, null, Errors(errorDetail = "Cannot decode file to bitmap!"))
                return@putDocumentPhotoV2
            }
        }

        core.putDocumentPhotoV2(bitmap, isFrontSide, sessionId, documentId, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun putDocumentPhotoV5(bitmap: Bitmap, sessionId: String, documentId: String, sideId: String, facePhotoFlag: Boolean?, ocrFlag: Boolean?, response: (Boolean, Any?, Errors?) -> Unit) {
        core.putDocumentPhotoV5(bitmap, sessionId, documentId, sideId, facePhotoFlag, ocrFlag, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun putDocumentPhotoV5(file: File, sessionId: String, documentId: String, sideId: String, facePhotoFlag: Boolean?, ocrFlag: Boolean?, response: (Boolean, Any?, Errors?) -> Unit) {
        // Same decode guard; sideId and both optional flags pass to core untouched.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath).apply {
            if (this == null) {
                response.invoke(false, null, Errors(errorDetail = "Cannot decode file to bitmap!"))
                return@putDocumentPhotoV5
            }
        }

        core.putDocumentPhotoV5(bitmap, sessionId, documentId, sideId, facePhotoFlag, ocrFlag, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun putFaceImage(bitmap: Bitmap, sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        core.putFaceImage(bitmap, sessionId, documentId, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun putFaceImage(file: File, sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        // Same decode guard; on success only the bitmap, sessionId and documentId go to core.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath).apply {
            if (this == null) {
                response.invoke(false, null, Errors(errorDetail = "Cannot decode file to bitmap!"))
                return@putFaceImage
            }
        }

        core.putFaceImage(bitmap, sessionId, documentId, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun getLivenessChallenge(sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        core.getLivenessChallenge(sessionId, documentId, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun putLivenessChallenge(sessionId: String, documentId: String, livenessToken: String, video: File, response: (Boolean, Any?, Errors?) -> Unit) {
        // FileInputStream throws FileNotFoundException, which is an IOException, when the video
        // cannot be opened. That exception propagates to the caller and never reaches the
        // callback.
        val inputStream = FileInputStream(video)
        // readBytes copies the whole video into one array, so a 20 MB clip becomes a 20 MB body
        // held in memory. The media type is always video/mp4, whatever the file actually contains.
        val requestBody: RequestBody = inputStream.readBytes().toRequestBody("video/mp4".toMediaTypeOrNull())
        // The stream can be closed before the upload because the RequestBody already holds its own
        // copy of the bytes.
        inputStream.close()

        // core receives the prepared body rather than the File, so no file reading happens inside
        // core on this route.
        core.uploadRequestBody(sessionId, documentId, livenessToken, requestBody, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun putLivenessChallengeAsync(sessionId: String, documentId: String, livenessToken: String, video: File, response: (Boolean, Any?, Errors?) -> Unit) {
        // Builds the same video/mp4 body as putLivenessChallenge and calls the same
        // core.uploadRequestBody, so both methods take an identical path.
        val inputStream = FileInputStream(video)
        val requestBody: RequestBody = inputStream.readBytes().toRequestBody("video/mp4".toMediaTypeOrNull())
        inputStream.close()

        core.uploadRequestBody(sessionId, documentId, livenessToken, requestBody, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun postSignatureData(sessionId: String, documentId: String, signatureBitmap1: ByteArray?, signatureBitmap2: ByteArray?, signatureBitmap3: ByteArray?, response: (Boolean, Any?, Errors?) -> Unit) {
        // Null signature arrays are forwarded as null; no filtering or checks happen here.
        core.postSignatureData(sessionId, documentId, signatureBitmap1, signatureBitmap2, signatureBitmap3, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun sendRfidData(
        sessionId: String,
        documentId: String,
        rfidDetails: ByteArray?,
        eDocumentPhoto: ByteArray?,
        eDocumentSod: ByteArray?,
        eDocumentDg1: ByteArray?,
        eDocumentDg2: ByteArray?,
        eDocumentDg3: ByteArray?,
        eDocumentDg4: ByteArray?,
        eDocumentDg5: ByteArray?,
        eDocumentDg6: ByteArray?,
        eDocumentDg7: ByteArray?,
        eDocumentDg8: ByteArray?,
        eDocumentDg9: ByteArray?,
        eDocumentDg10: ByteArray?,
        eDocumentDg11: ByteArray?,
        eDocumentDg12: ByteArray?,
        eDocumentDg13: ByteArray?,
        eDocumentDg14: ByteArray?,
        eDocumentDg15: ByteArray?,
        eDocumentDg16: ByteArray?,
        response: (Boolean, Any?, Errors?) -> Unit
    ) {
        // Arguments are forwarded positionally, in the interface's order. When editing, keep that
        // order exactly, because every payload is ByteArray? and a misplaced argument still
        // compiles.
        core.sendRfidData(sessionId, documentId, rfidDetails, eDocumentPhoto, eDocumentSod, eDocumentDg1, eDocumentDg2, eDocumentDg3, eDocumentDg4, eDocumentDg5, eDocumentDg6, eDocumentDg7, eDocumentDg8, eDocumentDg9, eDocumentDg10, eDocumentDg11, eDocumentDg12, eDocumentDg13, eDocumentDg14, eDocumentDg15, eDocumentDg16, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun postAttachments(sessionId: String, documentId: String, mediaType: MediaType, file: File, filename: String, response: (Boolean, Any?, Errors?) -> Unit) {
        // Unlike the image uploads, the File goes to core without being decoded, together with the
        // caller's media type and filename.
        core.postAttachments(sessionId, documentId, mediaType, file, filename, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun uploadSupportiveDocument(bitmap: Bitmap, sessionId: String, supportiveDocumentId: String, refresh: Boolean?, ocrFlag: Boolean?, response: (Boolean, Any?, Errors?) -> Unit) {
        core.uploadSupportiveDocument(bitmap, sessionId, supportiveDocumentId, refresh, ocrFlag, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun uploadSupportiveDocument(file: File, sessionId: String, supportiveDocumentId: String, refresh: Boolean?, ocrFlag: Boolean?, response: (Boolean, Any?, Errors?) -> Unit) {
        // Same decode guard as the other File overloads; refresh and ocrFlag are forwarded only
        // after decoding succeeds.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath).apply {
            if (this == null) {
                response.invoke(false, null, Errors(errorDetail = "Cannot decode file to bitmap!"))
                return@uploadSupportiveDocument
            }
        }

        core.uploadSupportiveDocument(bitmap, sessionId, supportiveDocumentId, refresh, ocrFlag, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun getVerificationResultV2(sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        // The V2 result is looked up by sessionId and documentId.
        core.getVerificationResultV2(sessionId, documentId, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun getVerificationResultV4(bearerToken: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        // The V4 result is looked up by bearerToken and documentId and forwarded unchanged.
        core.getVerificationResultV4(bearerToken, documentId, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun getVerificationResultV4Async(bearerToken: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        // Forwards to core's separate getVerificationResultV4Async method rather than to
        // getVerificationResultV4.
        core.getVerificationResultV4Async(bearerToken, documentId, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun getSvServicesAppConfiguration(sessionId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        // Only the sessionId is needed here; the callback is forwarded as given.
        core.getSvServicesAppConfiguration(sessionId, response)
    }

    @Throws(IOException::class, JSONException::class)
    override fun rerunProcess(bearerToken: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit) {
        // Forwarded unchanged; like the V4 result calls, this takes a bearerToken instead of a
        // sessionId.
        core.rerunProcess(bearerToken, documentId, response)
    }
}

/*
 * Declares the contract for configuring the networking layer and sending verification requests:
 * base URL, authorization, default headers and debug mode are set through plain setters, and each
 * request method reports its outcome through a trailing `(Boolean, Any?, Errors?) -> Unit`
 * callback instead of a return value. Many uploads come as Bitmap and File overload pairs that
 * share their other parameters. Every request carries @Throws so that Java callers see IOException
 * and JSONException as checked exceptions, while Kotlin callers are not forced to catch them.
 */
package pl.sylano.networking.network

import android.graphics.Bitmap
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import org.json.JSONException
import pl.sylano.networking.data.dto.enums.Authorizations
import pl.sylano.networking.data.dto.errors.Errors

interface INetworking {
    // SDK Utility methods
    fun setNetworkingBaseUrl(baseUrl: String)
    /**
     * Pairs a scheme from Authorizations with its value in one call, so the two are always
     * supplied together.
     */
    fun setNetworkingAuthorization(authorization: Authorizations, authValue: String)
    /**
     * A Map allows only one value per header name, so a header cannot be given twice through this
     * setter.
     */
    fun setDefaultHeaders(headers: Map<String, String>)
    fun setDebugMode(debugMode: Boolean)

    // Authorization requests
    @Throws(IOException::class, JSONException::class)
    fun login(username: String, password: String, clientId: String, clientSecret: String, grantType: String, baseUrl: String, response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * Takes the same credential set as login but has no baseUrl parameter.
     */
    @Throws(IOException::class, JSONException::class)
    fun generateToken(username: String, password: String, clientId: String, clientSecret: String, grantType: String, response: (Boolean, Any?, Errors?) -> Unit)

    // Core flow requests
    @Throws(IOException::class, JSONException::class)
    fun createVerificationSession(bearerToken: String, response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * facePhotoFlag and ocrFlag default to null, so callers may omit them. Kotlin overrides cannot
     * redeclare defaults, so these interface defaults also apply when calling through Networking.
     */
    @Throws(IOException::class, JSONException::class)
    fun postDocumentPhotoV5(bitmap: Bitmap, sessionId: String, documentId: String, facePhotoFlag: Boolean? = null, ocrFlag: Boolean? = null, response: (Boolean, Any?, Errors?) -> Unit)
    @Throws(IOException::class, JSONException::class)
    fun postDocumentPhotoV5(file: File, sessionId: String, documentId: String, facePhotoFlag: Boolean? = null, ocrFlag: Boolean? = null, response: (Boolean, Any?, Errors?) -> Unit)
    @Throws(IOException::class, JSONException::class)
    fun putDocumentPhotoV2(bitmap: Bitmap, isFrontSide: Boolean, sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit)
    @Throws(IOException::class, JSONException::class)
    fun putDocumentPhotoV2(file: File, isFrontSide: Boolean, sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * Same shape as postDocumentPhotoV5 plus a sideId string, with the same optional flags.
     */
    @Throws(IOException::class, JSONException::class)
    fun putDocumentPhotoV5(bitmap: Bitmap, sessionId: String, documentId: String, sideId: String, facePhotoFlag: Boolean? = null, ocrFlag: Boolean? = null, response: (Boolean, Any?, Errors?) -> Unit)
    @Throws(IOException::class, JSONException::class)
    fun putDocumentPhotoV5(file: File, sessionId: String, documentId: String, sideId: String, facePhotoFlag: Boolean? = null, ocrFlag: Boolean? = null, response: (Boolean, Any?, Errors?) -> Unit)

    @Throws(IOException::class, JSONException::class)
    fun putFaceImage(bitmap: Bitmap, sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit)

    @Throws(IOException::class, JSONException::class)
    fun putFaceImage(file: File, sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit)

    @Throws(IOException::class, JSONException::class)
    fun getLivenessChallenge(sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * The liveness video is passed as a File, not a Bitmap, and comes with the livenessToken
     * string.
     */
    @Throws(IOException::class, JSONException::class)
    fun putLivenessChallenge(sessionId: String, documentId: String, livenessToken: String, video: File, response: (Boolean, Any?, Errors?) -> Unit)
    @Throws(IOException::class, JSONException::class)
    fun putLivenessChallengeAsync(sessionId: String, documentId: String, livenessToken: String, video: File, response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * The three signature payloads default to null, so any subset may be sent.
     */
    @Throws(IOException::class, JSONException::class)
    fun postSignatureData(sessionId: String, documentId: String, signatureBitmap1: ByteArray? = null, signatureBitmap2: ByteArray? = null, signatureBitmap3: ByteArray? = null, response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * All twenty payloads are ByteArray? defaulting to null, so swapping two positional arguments
     * still compiles; named arguments keep each array in its slot.
     */
    @Throws(IOException::class, JSONException::class)
    fun sendRfidData(sessionId: String, documentId: String, rfidDetails: ByteArray? = null, eDocumentPhoto: ByteArray? = null, eDocumentSod: ByteArray? = null, eDocumentDg1: ByteArray? = null, eDocumentDg2: ByteArray? = null, eDocumentDg3: ByteArray? = null, eDocumentDg4: ByteArray? = null, eDocumentDg5: ByteArray? = null, eDocumentDg6: ByteArray? = null, eDocumentDg7: ByteArray? = null, eDocumentDg8: ByteArray? = null, eDocumentDg9: ByteArray? = null, eDocumentDg10: ByteArray? = null, eDocumentDg11: ByteArray? = null, eDocumentDg12: ByteArray? = null, eDocumentDg13: ByteArray? = null, eDocumentDg14: ByteArray? = null, eDocumentDg15: ByteArray? = null, eDocumentDg16: ByteArray? = null, response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * filename defaults to "file" when the caller gives none.
     */
    @Throws(IOException::class, JSONException::class)
    fun postAttachments(sessionId: String, documentId: String, mediaType: MediaType, file: File, filename: String = "file", response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * Keyed by supportiveDocumentId rather than documentId, with optional refresh and ocrFlag
     * values defaulting to null.
     */
    @Throws(IOException::class, JSONException::class)
    fun uploadSupportiveDocument(bitmap: Bitmap, sessionId: String, supportiveDocumentId: String, refresh: Boolean? = null, ocrFlag: Boolean? = null, response: (Boolean, Any?, Errors?) -> Unit)
    @Throws(IOException::class, JSONException::class)
    fun uploadSupportiveDocument(file: File, sessionId: String, supportiveDocumentId: String, refresh: Boolean? = null, ocrFlag: Boolean? = null, response: (Boolean, Any?, Errors?) -> Unit)
    @Throws(IOException::class, JSONException::class)
    fun getVerificationResultV2(sessionId: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * The V4 result lookup takes a bearerToken where V2 takes a sessionId; both take the
     * documentId.
     */
    @Throws(IOException::class, JSONException::class)
    fun getVerificationResultV4(bearerToken: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit)
    @Throws(IOException::class, JSONException::class)
    fun getVerificationResultV4Async(bearerToken: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit)

    // SV Services requests
    @Throws(IOException::class, JSONException::class)
    fun getSvServicesAppConfiguration(sessionId: String, response: (Boolean, Any?, Errors?) -> Unit)
    /**
     * Like getVerificationResultV4, this takes a bearerToken and a documentId rather than a
     * sessionId.
     */
    @Throws(IOException::class, JSONException::class)
    fun rerunProcess(bearerToken: String, documentId: String, response: (Boolean, Any?, Errors?) -> Unit)
}

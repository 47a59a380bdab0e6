/*
 * Wraps every remote call of the verification flow (token, session, document photos, RFID data,
 * liveness video, attachments, signature, results) behind one callback shape: success flag, model,
 * errors. Each request method asks the shared NetworkClient for an API with an explicit
 * authorization (TOKEN with the session id, BEARER with a bearer token, or none), runs the call
 * synchronously and converts the body with toModel. Failures go through two steps: httpError maps
 * a fixed set of status codes to set messages, and every other failed status is read by
 * parseErrors from the error body. login is the one method that chains two calls and also changes
 * the client's defaults and the stored authToken.
 */
package pl.sylano.networking.network

import android.graphics.Bitmap
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import pl.sylano.networking.data.dto.attachments.Attachment
import pl.sylano.networking.data.dto.document_response_v2.document_structure.DocumentV2
import pl.sylano.networking.data.dto.document_response_v5.document_structure.DocumentV5
import pl.sylano.networking.data.dto.enums.Authorizations
import pl.sylano.networking.data.dto.errors.Errors
import pl.sylano.networking.data.dto.errors.HttpError
import pl.sylano.networking.data.dto.errors.ImageError
import pl.sylano.networking.data.dto.livenessResponse.LivenessChallanges
import pl.sylano.networking.data.dto.livenessResponse.LivenessResult
import pl.sylano.networking.data.dto.sv_services.AppConfiguration
import pl.sylano.networking.data.dto.token.Token
import pl.sylano.networking.data.dto.verification.VerificationSession
import pl.sylano.networking.data.dto.verification_result.VerificationResult

/**
 * Each request method calls its callback once, on the calling thread, before it returns, unless an
 * exception escapes first; execute() blocks, and IOExceptions from it are not caught here.
 */
class NetworkService2 : NetworkService {

    /**
     * Holds the defaults (base URL, headers, authorization, debug flag) that the setters and login
     * change; every request builds its API from it through createApi.
     */
    private val client: NetworkClient = NetworkClient()
    /**
     * Used only by parseErrors; with LOWER_CASE_WITH_UNDERSCORES a Kotlin field such as
     * errorDetail is filled from the JSON key error_detail, and imageErrors from image_errors.
     */
    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
    /**
     * Written by createVerificationSession and by login; login reads it back to configure the
     * client and to stamp the session model.
     */
    private var authToken: String? = null

    override fun uploadRequestBody(
        sessionId: String,
        documentId: String,
        livenessToken: String,
        video: RequestBody,
        response: (Boolean, LivenessResult?, Errors?) -> Unit
    ) {
        // The session id is the value of the TOKEN authorization; documentId and livenessToken
        // select the recording the video belongs to.
        val resp = client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .uploadLivenessVideo(documentId, livenessToken, video).execute()
        val isSuccessful = resp.isSuccessful
        if (isSuccessful) {
            // A successful response with an empty body still reports true, with a null model.
            val model = resp.body()?.toModel()
            response(resp.isSuccessful, model, null)
        } else {
            // Only the codes in httpError's table get a set message here; any other failed status,
            // for example 400 or 422, falls through to parseErrors, which reports httpCode 400.
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun createVerificationSession(
        bearerToken: String,
        response: (Boolean, VerificationSession?, Errors?) -> Unit
    ) {
        val resp = client.createApi(authorization = Authorizations.BEARER, authValue = bearerToken)
            .initSelfVerification().execute()
        // The body is converted before the status check; on failure body() is null, so model is
        // null and unused.
        val model = resp.body()?.toModel()
        // The bearer token is stored whether or not the session call succeeds.
        authToken = bearerToken
        if (resp.isSuccessful) {
            response(resp.isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun generateToken(
        username: String,
        password: String,
        clientId: String,
        clientSecret: String,
        grantType: String,
        response: (Boolean, Token?, Errors?) -> Unit
    ) {
        // createApi() gets no authorization arguments here, unlike the session calls; the client
        // credentials and user credentials are all request parameters of requestToken.
        val resp = client.createApi().requestToken(
            clientId,
            clientSecret,
            username,
            password,
            grantType
        ).execute()
        val model = resp.body()?.toModel()
        if (resp.isSuccessful) {
            response(resp.isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun getLivenessChallenge(
        sessionId: String,
        documentId: String,
        response: (Boolean, LivenessChallanges?, Errors?) -> Unit
    ) {
        val resp = client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .getLivenessChallenges(documentId).execute()
        if (resp.isSuccessful) {
            // The challenges body is passed on as it is, with no toModel conversion.
            response(resp.isSuccessful, resp.body(), null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun getSvServicesAppConfiguration(
        sessionId: String,
        response: (Boolean, AppConfiguration?, Errors?) -> Unit
    ) {
        // Reads the app configuration for the given session, authorized with the TOKEN scheme.
        val resp = client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .getAppConfiguration().execute()
        if (resp.isSuccessful) {
            val model = resp.body()?.toModel()
            response(resp.isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun getVerificationResultV2(
        sessionId: String,
        documentId: String,
        response: (Boolean, VerificationResult?, Errors?) -> Unit
    ) {
        // Fetches the result of a document under the session id (TOKEN), unlike the V4 variants
        // below, which use a bearer token.
        val resp = client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .getVerificationResult(documentId).execute()
        if (resp.isSuccessful) {
            val model = resp.body()?.toModel()
            response(resp.isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun getVerificationResultV4(
        bearerToken: String,
        documentId: String,
        response: (Boolean, VerificationResult?, Errors?) -> Unit
    ) {
        // The V4 result comes from startVerification, which waits for the result in this call,
        // while the Async variant below calls startAsyncVerification.
        val resp = client.createApi(authorization = Authorizations.BEARER, authValue = bearerToken)
            .startVerification(documentId).execute()
        if (resp.isSuccessful) {
            val model = resp.body()?.toModel()
            response(resp.isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun getVerificationResultV4Async(
        bearerToken: String,
        documentId: String,
        response: (Boolean, VerificationResult?, Errors?) -> Unit
    ) {
        // Same flow as getVerificationResultV4 but through startAsyncVerification; the callback
        // still gets whatever model the response body converts to.
        val resp = client.createApi(authorization = Authorizations.BEARER, authValue = bearerToken)
            .startAsyncVerification(documentId).execute()
        if (resp.isSuccessful) {
            val model = resp.body()?.toModel()
            response(resp.isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun login(
        username: String,
        password: String,
        clientId: String,
        clientSecret: String,
        grantType: String,
        baseUrl: String,
        response: (Boolean, VerificationSession?, Errors?) -> Unit
    ) {
        // First step of login: request a token with no authorization; the second step uses the
        // token to open a self-verification session.
        val tokenResp = client.createApi().requestToken(
            clientId,
            clientSecret,
            username,
            password,
            grantType
        ).execute()
        val isSuccessfulTokenResp = tokenResp.isSuccessful
        // httpError is checked before the success flag; no 2xx code is in its table, so a
        // successful token response passes on. Example: status 401 gives callback (false, null,
        // Errors(401, "Authorization Required")) and returns.
        val error = httpError(tokenResp.code())
        if (error != null) {
            response(
                isSuccessfulTokenResp,
                null,
                Errors(httpCode = error.code, errorDetail = error.message)
            )
            return
        }
        // The client is switched to the obtained bearer token only when the token request succeeded.
        if (isSuccessfulTokenResp) {
            // A success body without access_token stores an empty string, which also keeps the
            // authToken!! three lines below from throwing.
            authToken = tokenResp.body()?.access_token ?: ""
            client.setBaseUrl(baseUrl)
            client.setAuthorization(auth = Authorizations.BEARER)
            client.setAuthValue(authValue = authToken!!)
        }
        if (isSuccessfulTokenResp) {
            // The base URL and bearer token are passed explicitly as well, so this call does not
            // depend on how createApi reads the defaults just set.
            val api = client.createApi(
                baseUrl,
                authorization = Authorizations.BEARER,
                authValue = authToken ?: ""
            )
            val resp = api.initSelfVerification().execute()
            val isSuccessfulVerResp = resp.isSuccessful
            // Same mapping as for the token: a mapped status ends login here, before the body is
            // read.
            val verError = httpError(resp.code())
            if (verError != null) {
                response(
                    isSuccessfulVerResp,
                    null,
                    Errors(httpCode = verError.code, errorDetail = verError.message)
                )
                return
            }
            val verModel = resp.body()
            // The bearer token is copied into the session body, so the caller receives it with the
            // session model.
            verModel?.access_token = authToken
            if (isSuccessfulVerResp) {
                response(
                    resp.isSuccessful,
                    verModel?.toModel(),
                    null
                )
            } else {
                // Reached for a failed session status outside httpError's table; the token is
                // already stored and the client already switched by then.
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        } else {
            // The token request failed with a status outside httpError's table, so its error body
            // is parsed; the client defaults stay untouched.
            response(
                tokenResp.isSuccessful,
                null,
                parseErrors(tokenResp.errorBody()?.string())
            )
        }
    }

    override fun postAttachments(
        sessionId: String,
        documentId: String,
        mediaType: MediaType,
        file: File,
        filename: String,
        response: (Boolean, Attachment?, Errors?) -> Unit
    ) {
        // The file is streamed as the part body with the caller's media type.
        val requestFile = file.asRequestBody(contentType = mediaType)
        val resp = client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .uploadAttachment(
                documentId,
                MultipartBody.Part.createFormData(
                    name = filename,
                    filename = file.name,
                    body = requestFile
                )
            ).execute()
        val isSuccessful = resp.isSuccessful
        if (isSuccessful) {
            val model = resp.body()?.toModel()
            response(resp.isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }


    override fun postDocumentPhotoV5(
        bitmap: Bitmap,
        sessionId: String,
        documentId: String,
        isMrzVerification: Boolean?,
        isDetect: Boolean?,
        response: (Boolean, DocumentV5?, Errors?) -> Unit
    ) {
        // The bitmap is turned into the request body by the toJpegRequestBody extension before the
        // call.
        val imageBytes = bitmap.toJpegRequestBody()

        // createDocumentSide adds a new side to documentId; the nullable MRZ and detect flags are
        // passed through as given, and the last argument is always null here.
        val resp = client
            .createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .createDocumentSide(
                documentId,
                imageBytes,
                isMrzVerification,
                isDetect,
                null
            )
            .execute()

        val isSuccessful = resp.isSuccessful
        if (isSuccessful) {
            val model = resp.body()?.toModel()
            response(isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                // The literal false matches isSuccessful on this branch.
                response(
                    false, null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    false, null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun postSignatureData(
        sessionId: String,
        documentId: String,
        signatureImage: ByteArray?,
        verificationKey: ByteArray?,
        userPublicKey: ByteArray?,
        response: (Boolean, Unit?, Errors?) -> Unit
    ) {
        // Each byte array becomes a body with no media type; a null array stays null, so only the
        // parts given are sent.
        val resp = client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .uploadSignatureData(
                documentId,
                signatureImage?.toRequestBody(),
                verificationKey?.toRequestBody(),
                userPublicKey?.toRequestBody()
            ).execute()
        val isSuccessful = resp.isSuccessful
        if (isSuccessful) {
            val body = resp.body()
            // The body type is Unit, so the model is Unit or null and carries no data.
            response(
                resp.isSuccessful,
                body,
                null
            )
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun putDocumentPhotoV2(
        bitmap: Bitmap,
        isMrzVerification: Boolean,
        sessionId: String,
        documentId: String,
        response: (Boolean, DocumentV2?, Errors?) -> Unit
    ) {
        val imageBytes = bitmap.toJpegRequestBody()
        // The MRZ flag picks between two endpoints, putDocumentSideWithMrz and
        // putDocumentSideWithoutMrz; both return a body converted to DocumentV2.
        if (isMrzVerification) {
            val resp =
                client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
                    .putDocumentSideWithMrz(documentId, imageBytes).execute()
            val isSuccessful = resp.isSuccessful
            if (isSuccessful) {
                response(
                    resp.isSuccessful,
                    resp.body()?.toModel(),
                    null
                )
            } else {
                val error = httpError(resp.code())
                if (error != null) {
                    response(
                        resp.isSuccessful,
                        null,
                        Errors(httpCode = error.code, errorDetail = error.message)
                    )
                } else {
                    response(
                        resp.isSuccessful,
                        null,
                        parseErrors(resp.errorBody()?.string())
                    )
                }
            }
        } else if (isMrzVerification.not()) {
            val resp =
                client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
                    .putDocumentSideWithoutMrz(documentId, imageBytes)
                    .execute()
            val isSuccessful = resp.isSuccessful
            if (isSuccessful) {
                response(
                    resp.isSuccessful,
                    resp.body()?.toModel(),
                    null
                )
            } else {
                val error = httpError(resp.code())
                if (error != null) {
                    response(
                        resp.isSuccessful,
                        null,
                        Errors(httpCode = error.code, errorDetail = error.message)
                    )
                } else {
                    response(
                        resp.isSuccessful,
                        null,
                        parseErrors(resp.errorBody()?.string())
                    )
                }
            }
        }
    }

    override fun putDocumentPhotoV5(
        bitmap: Bitmap,
        sessionId: String,
        documentId: String,
        sideId: String,
        isMrzVerification: Boolean?,
        isDetect: Boolean?,
        response: (Boolean, DocumentV5?, Errors?) -> Unit
    ) {
        val imageBytes = bitmap.toJpegRequestBody()

        // Unlike postDocumentPhotoV5, updateDocumentSide replaces the image of an existing side
        // named by sideId.
        val resp = client
            .createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .updateDocumentSide(
                documentId,
                sideId,
                imageBytes,
                isMrzVerification,
                isDetect,
                null
            )
            .execute()

        val isSuccessful = resp.isSuccessful
        if (isSuccessful) {
            val model = resp.body()?.toModel()
            response(isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    false, null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    false, null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun putFaceImage(
        bitmap: Bitmap,
        sessionId: String,
        documentId: String,
        response: (Boolean, DocumentV2?, Errors?) -> Unit
    ) {
        val imageBytes = bitmap.toJpegRequestBody()
        // The face image body is sent through putManuallyEnteredData and answered with a
        // DocumentV2 model.
        val resp = client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .putManuallyEnteredData(documentId, imageBytes).execute()
        val isSuccessful = resp.isSuccessful
        if (isSuccessful) {
            response(
                resp.isSuccessful,
                resp.body()?.toModel(),
                null
            )
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun rerunProcess(
        bearerToken: String,
        documentId: String,
        response: (Boolean, DocumentV2?, Errors?) -> Unit
    ) {
        // Rerunning the process is authorized with the bearer token, not with a session id.
        val resp = client.createApi(authorization = Authorizations.BEARER, authValue = bearerToken)
            .rerunDocumentProcess(documentId).execute()
        val isSuccessful = resp.isSuccessful
        if (isSuccessful) {
            val model = resp.body()?.toModel()
            response(resp.isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun sendRfidData(
        sessionId: String,
        documentId: String,
        historicalBytes: ByteArray?,
        comSessionData: ByteArray?,
        dg1: ByteArray?,
        dg2: ByteArray?,
        dg3: ByteArray?,
        dg4: ByteArray?,
        dg5: ByteArray?,
        dg6: ByteArray?,
        dg7: ByteArray?,
        dg8: ByteArray?,
        dg9: ByteArray?,
        dg10: ByteArray?,
        dg11: ByteArray?,
        dg12: ByteArray?,
        dg13: ByteArray?,
        dg14: ByteArray?,
        dg15: ByteArray?,
        dg16: ByteArray?,
        sod: ByteArray?,
        response: (Boolean, DocumentV2?, Errors?) -> Unit
    ) {
        // The rfid-data endpoint takes the data groups and the SOD; historicalBytes and
        // comSessionData have no part there. A null data group stays null, so only the groups
        // that were read are sent as bodies.
        val resp = client.createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .putRfidData(documentId,
                dg1?.toRequestBody(),
                dg2?.toRequestBody(),
                dg3?.toRequestBody(),
                dg4?.toRequestBody(),
                dg5?.toRequestBody(),
                dg6?.toRequestBody(),
                dg7?.toRequestBody(),
                dg8?.toRequestBody(),
                dg9?.toRequestBody(),
                dg10?.toRequestBody(),
                dg11?.toRequestBody(),
                dg12?.toRequestBody(),
                dg13?.toRequestBody(),
                dg14?.toRequestBody(),
                dg15?.toRequestBody(),
                dg16?.toRequestBody(),
                sod?.toRequestBody(),
                null,
                null).execute()
        // Success and failure are handled as in the other DocumentV2 calls: a converted body, a
        // mapped status, or the parsed error body.
        val isSuccessful = resp.isSuccessful
        if (isSuccessful) {
            response(
                resp.isSuccessful,
                resp.body()?.toModel(),
                null
            )
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    resp.isSuccessful,
                    null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    resp.isSuccessful,
                    null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    override fun setDebugMode(value: Boolean) {
        // Only sets the client's flag; its effect lies in NetworkClient.
        client.debugMode = value
    }

    override fun setDefaultHeaders(headers: Map<String, String>) {
        // Replaces the client's default headers with the given map.
        client.setHeaders(headers)
    }

    override fun setNetworkingAuthorization(
        authorization: Authorizations,
        authValue: String
    ) {
        // Both parts are set together, so the scheme and its value change as a pair.
        client.setAuthorization(authorization)
        client.setAuthValue(authValue)
    }

    override fun setNetworkingBaseUrl(baseUrl: String) {
        // Changes the client's default base URL, which login also sets.
        client.setBaseUrl(baseUrl)
    }

    override fun uploadSupportiveDocument(
        bitmap: Bitmap,
        sessionId: String,
        supportiveDocumentId: String,
        isMrzVerification: Boolean?,
        isDetect: Boolean?,
        response: (Boolean, DocumentV5?, Errors?) -> Unit
    ) {
        val imageBytes = bitmap.toJpegRequestBody()

        // Uses the same createDocumentSide endpoint as postDocumentPhotoV5, with
        // supportiveDocumentId in the document id position.
        val resp = client
            .createApi(authorization = Authorizations.TOKEN, authValue = sessionId)
            .createDocumentSide(
                supportiveDocumentId,
                imageBytes,
                isMrzVerification,
                isDetect,
                null
            )
            .execute()

        val isSuccessful = resp.isSuccessful
        if (isSuccessful) {
            val model = resp.body()?.toModel()
            response(isSuccessful, model, null)
        } else {
            val error = httpError(resp.code())
            if (error != null) {
                response(
                    false, null,
                    Errors(httpCode = error.code, errorDetail = error.message)
                )
            } else {
                response(
                    false, null,
                    parseErrors(resp.errorBody()?.string())
                )
            }
        }
    }

    // Merges the errors mapped by Gson with the fields read directly from the raw JSON body.
    private fun parseErrors(string: String?): Errors {
        // Gson returns null for a null or empty string, and a malformed body throws
        // JsonSyntaxException; both cases start from an empty Errors().
        val error = try {
            gson.fromJson(string, Errors::class.java) ?: Errors()
        } catch (e: JsonSyntaxException) {
            Errors()
        }
        val previousImageErrors = error.imageErrors
        val errorDetails = error.errorDetail
        val side = error.side
        val uuid = error.uuid
        val prevErrorList = error.livenessError
        // The same text is parsed again as a JSONObject to read keys that the Gson mapping does
        // not cover; null, empty or non-object text gives an empty object.
        val json = try {
            JSONObject(string ?: "")
        } catch (e: JSONException) {
            JSONObject()
        }
        // optJSONArray gives null for a missing key, and optString gives an empty string, so
        // errDetail, errSide and errUUID are never null.
        val arrMsg = json.optJSONArray("message")
        val arrCode = json.optJSONArray("code")
        val errDetail = json.optString("errors")
        val errSide = json.optString("side")
        val errUUID = json.optString("uuid")
        val arrRecordingErrors = json.optJSONArray("recording")

        val rawErrors = ArrayList<ImageError>()
        // The code and message arrays are paired by index. Example:
        // {"code":["A","B"],"message":["m1","m2"]} gives ImageError("A","m1") and
        // ImageError("B","m2").
        if (arrCode != null) {
            for (i in 0 until arrCode.length()) {
                val code = arrCode.getString(i)
                // Without a message array each code gets a null message.
                val message = if (arrMsg == null) null else arrMsg.getString(i)
                rawErrors.add(ImageError(code, message))
            }
        }

        val rawVideoErrors = ArrayList<String>()
        // Each recording entry is kept as its string form, including non-string entries.
        if (arrRecordingErrors != null) {
            for (i in 0 until arrRecordingErrors.length()) {
                rawVideoErrors.add(arrRecordingErrors[i].toString())
            }
        }

        val imgErrors: List<ImageError> = rawErrors.toList()
        val videoErrors: List<String> = rawVideoErrors.toList()


        // Raw errors come first, followed by any image errors Gson mapped; without Gson image
        // errors only the raw ones are kept.
        val allImageErrors = previousImageErrors?.let {
            imgErrors + it
        } ?: imgErrors

        // httpCode is set to 400 for every parsed body, whatever the real status was. For the
        // other fields a value Gson mapped wins and the raw key fills in only when it is null;
        // livenessError is taken whole from one source, never merged.
        return error.copy(
            httpCode = 400,
            imageErrors = allImageErrors,
            errorDetail = errorDetails ?: errDetail,
            side = side ?: errSide,
            uuid = uuid ?: errUUID,
            livenessError = prevErrorList ?: videoErrors
        )
    }

    companion object {
        /**
         * Maps 401 to 406 and 500 to 506 to fixed messages; any other code, including 400 and
         * every 2xx code, gives null, so the caller falls back to parsing the error body.
         */
        private fun httpError(code: Int): HttpError? {
            val message = when (code) {
                401 -> "Authorization Required"
                402 -> "Payment Required"
                403 -> "The client does not have access rights to the content"
                404 -> "Not Found"
                405 -> "The request method is known by the server but is not supported by the target resource"
                500 -> "Internal Server Error"
                501 -> "The request method is not supported by the server and cannot be handled"
                502 -> "Bad Gateway"
                503 -> "The server is not ready to handle the request."
                504 -> "Gateway Timeout"
                505 -> "HTTP Version Not Supported"
                506 -> "The server has an internal configuration error"
                else -> null
            } ?: return null
            // The returned HttpError carries the original status code with its message.
            return HttpError(code, message)
        }
    }
}

/*
 * Declares the calls a client makes to a remote service: obtaining tokens or sessions; uploading
 * document photos, face images, RFID data, signatures, attachments and liveness video; and
 * fetching configuration and verification results. Each request method reports through a Function3
 * callback whose arguments are a Boolean, a value of that method's result type and an Errors
 * value. Four setters hold the debug flag, default headers, authorization and base URL, which the
 * request methods do not take as parameters, except that login also takes a base URL.
 */
package pl.sylano.networking.network;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import pl.sylano.networking.data.dto.attachments.Attachment;
import pl.sylano.networking.data.dto.document_response_v2.document_structure.DocumentV2;
import pl.sylano.networking.data.dto.document_response_v5.document_structure.DocumentV5;
import pl.sylano.networking.data.dto.enums.Authorizations;
import pl.sylano.networking.data.dto.errors.Errors;
import pl.sylano.networking.data.dto.livenessResponse.LivenessChallanges;
import pl.sylano.networking.data.dto.livenessResponse.LivenessResult;
import pl.sylano.networking.data.dto.sv_services.AppConfiguration;
import pl.sylano.networking.data.dto.token.Token;
import pl.sylano.networking.data.dto.verification.VerificationSession;
import pl.sylano.networking.data.dto.verification_result.VerificationResult;

/**
 * Request methods report results through the callback and may throw IOException or
 * JSONException. The setters declare no checked exceptions.
 */
public interface NetworkService {
    void createVerificationSession(String token, Function3<Boolean, VerificationSession, Errors, Unit> callback) throws IOException, JSONException;

    /**
     * Takes five credential strings and yields a Token, while login takes the same five plus a
     * base URL and yields a VerificationSession instead.
     */
    void generateToken(
            String username, String password, String clientId, String clientSecret, String grantType, Function3<Boolean, Token, Errors, Unit> callback
    ) throws IOException, JSONException;

    void getLivenessChallenge(
            String token, String documentId, Function3<Boolean, LivenessChallanges, Errors, Unit> callback
    ) throws IOException, JSONException;

    void getSvServicesAppConfiguration(String token, Function3<Boolean, AppConfiguration, Errors, Unit> callback) throws IOException, JSONException;

    /**
     * The V2, V4 and V4Async fetches share one parameter list and result type, so only the method
     * name selects the variant.
     */
    void getVerificationResultV2(String token, String documentId, Function3<Boolean, VerificationResult, Errors, Unit> callback) throws IOException, JSONException;

    void getVerificationResultV4(
            String token, String documentId, Function3<Boolean, VerificationResult, Errors, Unit> callback
    ) throws IOException, JSONException;

    void getVerificationResultV4Async(
            String token, String documentId, Function3<Boolean, VerificationResult, Errors, Unit> callback
    ) throws IOException, JSONException;

    void login(
            String username, String password, String clientId, String clientSecret, String grantType, String baseUrl, Function3<Boolean, VerificationSession, Errors, Unit> callback
    ) throws IOException, JSONException;

    /**
     * The file, its media type and the file name are passed separately, so the uploaded name need
     * not match the file's own name.
     */
    void postAttachments(
            String token, String documentId, MediaType mediaType, File file, String fileName, Function3<Boolean, Attachment, Errors, Unit> callback
    ) throws IOException, JSONException;

    /**
     * Differs from putDocumentPhotoV5 only by having no sideId; it is keyed by session id rather
     * than token, and its Boolean flags are boxed, so they may be null.
     */
    void postDocumentPhotoV5(
            Bitmap bitmap,
            String sessionId,
            String documentId,
            Boolean containsMrz,
            Boolean isFront,
            Function3<Boolean, DocumentV5, Errors, Unit> callback
    ) throws IOException, JSONException;

    /**
     * Takes three raw byte arrays, and the callback's result type is Unit, so the callback carries
     * no payload.
     */
    void postSignatureData(
            String token, String documentId, byte[] signature, byte[] hashFile, byte[] publicCertificate, Function3<Boolean, Unit, Errors, Unit> callback
    ) throws IOException, JSONException;

    /**
     * Unlike the V5 photo methods, containsMrz here is a primitive boolean, and the call is keyed
     * by a token rather than a session id.
     */
    void putDocumentPhotoV2(
            Bitmap bitmap,
            boolean containsMrz,
            String token,
            String documentId,
            Function3<Boolean, DocumentV2, Errors, Unit> callback
    ) throws IOException, JSONException;

    void putDocumentPhotoV5(
            Bitmap bitmap,
            String sessionId,
            String documentId,
            String sideId,
            Boolean containsMrz,
            Boolean isFront,
            Function3<Boolean, DocumentV5, Errors, Unit> callback
    ) throws IOException, JSONException;

    void putFaceImage(
            Bitmap bitmap, String token, String documentId, Function3<Boolean, DocumentV2, Errors, Unit> callback
    ) throws IOException, JSONException;

    void rerunProcess(String token, String documentId, Function3<Boolean, DocumentV2, Errors, Unit> callback) throws IOException, JSONException;

    /**
     * Takes nineteen byte arrays in a fixed order: dg1 through dg16, then sod, the presence
     * certificate and the authentication certificate; because they share one type, swapping two of
     * them still compiles.
     */
    void sendRfidData(
            String token, String documentId, byte[] dg1, byte[] dg2, byte[] dg3, byte[] dg4, byte[] dg5,
            byte[] dg6, byte[] dg7, byte[] dg8, byte[] dg9, byte[] dg10, byte[] dg11, byte[] dg12,
            byte[] dg13, byte[] dg14, byte[] dg15, byte[] dg16, byte[] sod,
            byte[] presenceCertificate, byte[] authenticationCertificate, Function3<Boolean, DocumentV2, Errors, Unit> callback
    ) throws IOException, JSONException;

    void setDebugMode(boolean isInDebugMode);

    /**
     * Header names mapped to their values.
     */
    void setDefaultHeaders(Map<String, String> defaultHeaders);

    /**
     * Pairs a kind from Authorizations with the string that goes with it.
     */
    void setNetworkingAuthorization(Authorizations authorization, String authorizationString);

    void setNetworkingBaseUrl(String url);

    /**
     * Takes an already built RequestBody for the video rather than a file or bitmap, plus a
     * liveness token alongside the session and document ids.
     */
    void uploadRequestBody(
            String sessionId, String documentId, String livenessToken, RequestBody video, Function3<Boolean, LivenessResult, Errors, Unit> callback
    ) throws IOException, JSONException;

    /**
     * Has the same parameter shape as postDocumentPhotoV5, with a supportive document id in place
     * of the document id.
     */
    void uploadSupportiveDocument(
            Bitmap bitmap,
            String sessionId,
            String supportiveDocumentId,
            Boolean containsMrz,
            Boolean isFront,
            Function3<Boolean, DocumentV5, Errors, Unit> callback
    ) throws IOException, JSONException;
}

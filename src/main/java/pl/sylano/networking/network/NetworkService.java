package pl.sylano.networking.network;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import kotlin.jvm.functions.q;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import pl.sylano.networking.data.dto.enums.Authorizations;

/**
 * Request methods report results through the q callback and may throw IOException or
 * JSONException. The setters declare no checked exceptions.
 */
public interface NetworkService {
    void createVerificationSession(String token, q callback) throws IOException, JSONException;

    void generateToken(
            String clientId, String clientSecret, String username, String password, String grantType, q callback
    ) throws IOException, JSONException;

    void getLivenessChallenge(
            String token, String documentId, q callback
    ) throws IOException, JSONException;

    void getSvServicesAppConfiguration(String token, q callback) throws IOException, JSONException;

    void getVerificationResultV2(String token, String documentId, q callback) throws IOException, JSONException;

    void getVerificationResultV4(
            String token, String documentId, q callback
    ) throws IOException, JSONException;

    void getVerificationResultV4Async(
            String token, String documentId, q callback
    ) throws IOException, JSONException;

    /**
     * Unlike generateToken, this also takes the base URL to log in against.
     */
    void login(
            String baseUrl, String clientId, String clientSecret, String username, String password, String grantType, q callback
    ) throws IOException, JSONException;

    void postAttachments(
            String token, String documentId, MediaType mediaType, File file, String fileName, q callback
    ) throws IOException, JSONException;

    /**
     * Takes no sideId, unlike putDocumentPhotoV5.
     */
    void postDocumentPhotoV5(
            Bitmap bitmap,
            String documentId,
            String corners,
            Boolean containsMrz,
            Boolean isFront,
            q callback
    ) throws IOException, JSONException;

    void postSignatureData(
            String token, String documentId, byte[] signature, byte[] hashFile, byte[] publicCertificate, q callback
    ) throws IOException, JSONException;

    /**
     * containsMrz is a primitive here and cannot be null, while the V5 methods take a nullable
     * Boolean.
     */
    void putDocumentPhotoV2(
            Bitmap bitmap,
            boolean containsMrz,
            String token,
            String documentId,
            q callback
    ) throws IOException, JSONException;

    /**
     * containsMrz and isFront are boxed and may be null.
     */
    void putDocumentPhotoV5(
            Bitmap bitmap,
            String documentId,
            String sideId,
            String corners,
            Boolean containsMrz,
            Boolean isFront,
            q callback
    ) throws IOException, JSONException;

    void putFaceImage(
            Bitmap bitmap, String token, String documentId, q callback
    ) throws IOException, JSONException;

    void rerunProcess(String token, String documentId, q callback) throws IOException, JSONException;

    /**
     * Takes sixteen data-group arrays in order dg1 to dg16, then the SOD and two certificates. The
     * order must match exactly, because every parameter has the same type.
     */
    void sendRfidData(
            String token, String documentId, byte[] dg1, byte[] dg2, byte[] dg3, byte[] dg4, byte[] dg5,
            byte[] dg6, byte[] dg7, byte[] dg8, byte[] dg9, byte[] dg10, byte[] dg11, byte[] dg12,
            byte[] dg13, byte[] dg14, byte[] dg15, byte[] dg16, byte[] sod,
            byte[] presenceCertificate, byte[] authenticationCertificate, q callback
    ) throws IOException, JSONException;

    void setDebugMode(boolean isInDebugMode);

    /**
     * A raw Map, so key and value types are not checked at compile time.
     */
    void setDefaultHeaders(Map defaultHeaders);

    void setNetworkingAuthorization(Authorizations authorization, String authorizationString);

    void setNetworkingBaseUrl(String url);

    /**
     * The image arrives as a ready RequestBody, so the caller chooses its media type.
     */
    void uploadRequestBody(
            String path, String sideId, String corners, RequestBody image, q callback
    ) throws IOException, JSONException;

    void uploadSupportiveDocument(
            Bitmap bitmap,
            String sideId,
            String corners,
            Boolean complete,
            Boolean multipleDocumentsVerification,
            q callback
    ) throws IOException, JSONException;
}

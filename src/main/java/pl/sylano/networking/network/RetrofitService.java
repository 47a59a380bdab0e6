/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates the implementation; each
 * method returns a Call to execute or enqueue. Every path starts with a slash, so it resolves
 * against the root of the base URL's host and drops any path the base URL carries. The
 * {documentId}, {sideId} and {livenessToken} placeholders are filled from the @Path arguments of
 * the same name, and each @Multipart method sends every @Part as a form-data part.
 */
package pl.sylano.networking.network;

import kotlin.Unit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.sylano.networking.data.dto.attachments.AttachmentDto;
import pl.sylano.networking.data.dto.document_response_v2.document_structure.DocumentV2Dto;
import pl.sylano.networking.data.dto.document_response_v5.document_structure.DocumentV5Dto;
import pl.sylano.networking.data.dto.livenessResponse.LivenessChallanges;
import pl.sylano.networking.data.dto.livenessResponse.LivenessResultDTO;
import pl.sylano.networking.data.dto.sv_services.AppConfigurationDto;
import pl.sylano.networking.data.dto.token.TokenDTO;
import pl.sylano.networking.data.dto.verification.VerificationSessionDto;
import pl.sylano.networking.data.dto.verification_result.VerificationResultDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RetrofitService {
    @GET("/api/v2/verify/self/data")
    Call<AppConfigurationDto> getAppConfiguration();

    @GET("/api/v2/documents/{documentId}/liveness-challenges/")
    Call<LivenessChallanges> getLivenessChallenges(
            @Path("documentId") String documentId
    );

    @GET("/api/v2/documents/{documentId}/verification/")
    Call<VerificationResultDto> getVerificationResult(
            @Path("documentId") String documentId
    );

    @POST("/api/v2/document/rerun-process/{documentId}/")
    Call<DocumentV2Dto> rerunDocumentProcess(
            @Path("documentId") String documentId
    );

    /**
     * Same path and HTTP method as startAsyncVerification; only that method's ASYNC_RESPONSE
     * header tells the two requests apart.
     */
    @POST("/api/v4/documents/{documentId}/verification/")
    Call<VerificationResultDto> startVerification(
            @Path("documentId") String documentId
    );

    @POST("/api/v2/verify/self/init")
    Call<VerificationSessionDto> initSelfVerification();

    /**
     * Each part name embeds a quote and a filename so that Retrofit's Content-Disposition header
     * reads form-data; name="image"; filename="image.jpg", which makes the part a file field;
     * every file part in this interface uses the same trick.
     */
    @Multipart
    @PUT("/api/v5/documents/{documentId}/sides/{sideId}/")
    Call<DocumentV5Dto> updateDocumentSide(
            @Path("documentId") String documentId,
            @Path("sideId") String sideId,
            @Part("image\"; filename=\"image.jpg") RequestBody image,
            @Part("contains_mrz") Boolean containsMrz,
            @Part("is_front") Boolean isFront,
            @Part("corners") RequestBody corners
    );

    /**
     * Sends only a face image part to the manually entered data path.
     */
    @Multipart
    @PUT("/api/v2/documents/{documentId}/manually-entered-data/")
    Call<DocumentV2Dto> putManuallyEnteredData(
            @Path("documentId") String documentId,
            @Part("face_image\"; filename=\"image.jpg") RequestBody faceImage
    );

    /**
     * Shares its path with putDocumentSideWithoutMrz; the part name, side_with_mrz versus
     * side_without_mrz, is the only difference.
     */
    @Multipart
    @PUT("/api/v2/documents/{documentId}/")
    Call<DocumentV2Dto> putDocumentSideWithMrz(
            @Path("documentId") String documentId,
            @Part("side_with_mrz\"; filename=\"image.jpg") RequestBody image
    );

    @Multipart
    @PUT("/api/v2/documents/{documentId}/")
    Call<DocumentV2Dto> putDocumentSideWithoutMrz(
            @Path("documentId") String documentId,
            @Part("side_without_mrz\"; filename=\"image.jpg") RequestBody image
    );

    /**
     * Creates a side with POST on the sides collection, whereas updateDocumentSide uses PUT with a
     * sideId; the Boolean flags are not RequestBody values, so Retrofit serializes them with its
     * configured converter.
     */
    @Multipart
    @POST("/api/v5/documents/{documentId}/sides/")
    Call<DocumentV5Dto> createDocumentSide(
            @Path("documentId") String documentId,
            @Part("image\"; filename=\"image.jpg") RequestBody image,
            @Part("contains_mrz") Boolean containsMrz,
            @Part("is_front") Boolean isFront,
            @Part("corners") RequestBody corners
    );

    @Headers({"ASYNC_RESPONSE:true"})
    @POST("/api/v4/documents/{documentId}/verification/")
    Call<VerificationResultDto> startAsyncVerification(
            @Path("documentId") String documentId
    );

    @Multipart
    @POST("/api/v2/documents/{documentId}/attachments/")
    Call<AttachmentDto> uploadAttachment(
            @Path("documentId") String documentId,
            @Part MultipartBody.Part part
    );

    /**
     * The credentials are plain String parts, converted by Retrofit's configured converter rather
     * than sent as files.
     */
    @Multipart
    @POST("/auth/token/")
    Call<TokenDTO> requestToken(
            @Part("client_id") String clientId,
            @Part("client_secret") String clientSecret,
            @Part("username") String username,
            @Part("password") String password,
            @Part("grant_type") String grantType
    );

    @Multipart
    @PUT("/api/v2/documents/{documentId}/rfid-data/")
    Call<DocumentV2Dto> putRfidData(
            @Path("documentId") String documentId,
            @Part("dg1\"; filename=\"dg1.bin") RequestBody dg1,
            @Part("dg2\"; filename=\"dg2.bin") RequestBody dg2,
            @Part("dg3\"; filename=\"dg3.bin") RequestBody dg3,
            @Part("dg4\"; filename=\"dg4.bin") RequestBody dg4,
            @Part("dg5\"; filename=\"dg5.bin") RequestBody dg5,
            @Part("dg6\"; filename=\"dg6.bin") RequestBody dg6,
            @Part("dg7\"; filename=\"dg7.bin") RequestBody dg7,
            @Part("dg8\"; filename=\"dg8.bin") RequestBody dg8,
            @Part("dg9\"; filename=\"dg9.bin") RequestBody dg9,
            @Part("dg10\"; filename=\"dg10.bin") RequestBody dg10,
            @Part("dg11\"; filename=\"dg11.bin") RequestBody dg11,
            @Part("dg12\"; filename=\"dg12.bin") RequestBody dg12,
            @Part("dg13\"; filename=\"dg13.bin") RequestBody dg13,
            @Part("dg14\"; filename=\"dg14.bin") RequestBody dg14,
            @Part("dg15\"; filename=\"dg15.bin") RequestBody dg15,
            @Part("dg16\"; filename=\"dg16.bin") RequestBody dg16,
            @Part("sod\"; filename=\"sod.bin") RequestBody sod,
            @Part("presence_certificate\"; filename=\"cert.cer") RequestBody presenceCertificate,
            @Part("authentication_certificate\"; filename=\"cert.cer") RequestBody authenticationCertificate
    );

    /**
     * With Call<Unit>, the response body is not turned into an object.
     */
    @Multipart
    @POST("/api/v2/documents/{documentId}/signature-data/")
    Call<Unit> uploadSignatureData(
            @Path("documentId") String documentId,
            @Part("signature\"; filename=\"signature.bin") RequestBody signature,
            @Part("hash_file\"; filename=\"proper_hash_file.bin") RequestBody hashFile,
            @Part("public_certificate\"; filename=\"cert.cer") RequestBody publicCertificate
    );

    @Multipart
    @PUT("/api/v2/documents/{documentId}/liveness-challenges/{livenessToken}/")
    Call<LivenessResultDTO> uploadLivenessVideo(
            @Path("documentId") String documentId,
            @Path("livenessToken") String livenessToken,
            @Part("recording\"; filename=\"video.mp4 ") RequestBody recording
    );
}

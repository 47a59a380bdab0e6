/*
 * Gson-mapped model of data read from a document's RFID chip. It shares many keys with
 * PrintedDataFront and adds certificate fields, an eID read flag and a nested RfidFiles object,
 * which Gson fills from the rfid_files key.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys case-sensitively, so the mixed-case eID_ keys must stay as written.
 * eidCertificateReadSuccessfully is a nullable Boolean, so a missing key gives null, which is
 * distinct from an explicit false.
 */
data class RfidData(
    @SerializedName("authentication_certificate")
    val authenticationCertificate: String?,
    @SerializedName("birth_date")
    val birthDate: String?,
    @SerializedName("birth_place")
    val birthPlace: String?,
    @SerializedName("document_number")
    val documentNumber: String?,
    @SerializedName("eID_certificate_id")
    val eidCertificateId: String?,
    @SerializedName("eID_certificate_read_successfully")
    val eidCertificateReadSuccessfully: Boolean?,
    @SerializedName("expiry_date")
    val expiryDate: String?,
    @SerializedName("face_image")
    val faceImage: String?,
    @SerializedName("family_name")
    val familyName: String?,
    @SerializedName("given_names")
    val givenNames: String?,
    @SerializedName("issue_date")
    val issueDate: String?,
    @SerializedName("issuing_authority")
    val issuingAuthority: String?,
    @SerializedName("parents_given_names")
    val parentsGivenNames: String?,
    @SerializedName("personal_number")
    val personalNumber: String?,
    @SerializedName("presence_certificate")
    val presenceCertificate: String?,
    @SerializedName("rfid_files")
    val rfidFiles: RfidFiles?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("surname")
    val surname: String?,
)

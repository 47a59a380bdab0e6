package pl.sylano.networking.data.dto.document_response_v2.document_structure

/**
 * Every property is nullable, so nothing here requires any field to be set. The snake_case
 * property names are kept as written, and toModel passes each one to the DocumentV2 parameter of
 * the same name.
 */
data class DocumentV2Dto(
    val address_image: String?,
    val address_image_lang: String?,
    val back_ir: String?,
    val back_ovd: String?,
    val back_uv: String?,
    val convert_recordings: Boolean?,
    val created_at: String?,
    val created_by: String?,
    val document_type: DocumentType?,
    val expected_data: ExpectedData?,
    val external_id: String?,
    val front_ir: String?,
    val front_ovd: String?,
    val front_uv: String?,
    val id: String?,
    val liveness_challenges: List<Any>?,
    val manually_entered_data: ManuallyEnteredData?,
    val merged_data: MergedData?,
    val mrz_code: String?,
    val mrz_data: MrzData?,
    val mrz_document_number_data: MrzDocumentNumberData?,
    val mrz_image: String?,
    val printed_data: PrintedData?,
    val printed_data_back: PrintedDataBack?,
    val printed_data_front: PrintedDataFront?,
    val raw_address_image_data: String?,
    val removable: Boolean?,
    val rfid_data: RfidData?,
    val scan: String?,
    val side_with_mrz: String?,
    val side_with_mrz_recording: String?,
    val side_without_mrz: String?,
    val side_without_mrz_recording: String?,
    val structured_address_image_data: String?,
    val updated_at: String?
) {
    /**
     * Named arguments make argument order irrelevant. Nulls pass through unchanged, and nested
     * objects and the liveness_challenges list are handed over as the same references, not
     * converted. A new property must also be added here.
     */
    fun toModel() = DocumentV2(
        address_image = address_image,
        address_image_lang = address_image_lang,
        back_ir = back_ir,
        back_ovd = back_ovd,
        back_uv = back_uv,
        convert_recordings = convert_recordings,
        created_at = created_at,
        created_by = created_by,
        document_type = document_type,
        expected_data = expected_data,
        external_id = external_id,
        front_ir = front_ir,
        front_ovd = front_ovd,
        front_uv = front_uv,
        id = id,
        liveness_challenges = liveness_challenges,
        manually_entered_data = manually_entered_data,
        merged_data = merged_data,
        mrz_code = mrz_code,
        mrz_data = mrz_data,
        mrz_document_number_data = mrz_document_number_data,
        mrz_image = mrz_image,
        printed_data = printed_data,
        printed_data_back = printed_data_back,
        printed_data_front = printed_data_front,
        raw_address_image_data = raw_address_image_data,
        removable = removable,
        rfid_data = rfid_data,
        scan = scan,
        side_with_mrz = side_with_mrz,
        side_with_mrz_recording = side_with_mrz_recording,
        side_without_mrz = side_without_mrz,
        side_without_mrz_recording = side_without_mrz_recording,
        structured_address_image_data = structured_address_image_data,
        updated_at = updated_at,
    )
}

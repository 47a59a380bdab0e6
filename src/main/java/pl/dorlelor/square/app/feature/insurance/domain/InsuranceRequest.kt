package pl.dorlelor.square.app.feature.insurance.domain

/**
 * Query of the insurance details call: the insurance an account or card names by its id_insurance.
 */
data class InsuranceRequest(val insuranceNumber: String) {
    fun toQueryMap(): Map<String, String> = mapOf("id_insurance" to insuranceNumber)
}

package pl.dorlelor.square.app.feature.proposals.hub

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.StringValue

/**
 * One submitted or in-progress proposal of the hub's list. Like the other hub items, the path is
 * its id and the button name its description; the name and proposal type are what the list
 * filters compare.
 */
@Serializable
data class ProposalDetails(
    @SerialName("path") val path: String,
    @SerialName("name") val proposalName: String,
    @SerialName("button_name") val buttonName: String? = null,
    @SerialName("proposal_type") val proposalType: String? = null,
    @SerialName("status") val status: ProposalStatus,
    @SerialName("submission_date") val submissionDate: LocalDate,
    @SerialName("creation_date") val creationDate: LocalDate? = null,
    @SerialName("days_until_expiry") val daysUntilExpiry: Int? = null,
) : ProposalHubItem {
    override fun getId(): String = path
    override fun getDescription(): String? = buttonName
    override fun getName(): String = proposalName
    val nameValue: StringValue get() = StringValue(proposalName)
    val proposalTypeValue: StringValue? get() = proposalType?.let(::StringValue)
}

/*
 * Serializable ticket tree in which each node lists the ticket ids it owns directly and its nested
 * children, with a search for the chain of nodes leading to a ticket's owner.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class Tree(
    override val id: String,
    val name: String,
    val label: String,
    @SerialName("ticket_ids") val ticketsIds: List<String>,
    @SerialName("is_zone") val isZone: Boolean,
    val children: List<Tree> = emptyList(),
): IdentifiablePlaceholder {
    fun identifier(): String = id

    /**
     * Descends from this node into the first child whose subtree holds the ticket until it reaches
     * the owning node, so root→A→B gives [root, A, B]; a null or absent ticket gives an empty
     * list.
     */
    fun findPathToTicket(ticketId: String?): List<Tree> = when(ticketId) {
        null -> emptyList()
        else -> mutableListOf(this).apply {
            var tree = this@Tree

            while(!tree.ownsTicket(ticketId)) {
                tree = tree.children.firstOrNull { it.containsTicket(ticketId) } ?: return emptyList()
                add(tree)
            }
        }
    }

    private fun containsTicket(ticketId: String): Boolean = when {
        ownsTicket(ticketId) -> true
        else -> children.any { it.containsTicket(ticketId) }
    }

    private fun ownsTicket(ticketId: String) = ticketsIds.contains(ticketId)
}

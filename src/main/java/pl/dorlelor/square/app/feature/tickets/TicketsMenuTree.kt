/*
 * Serializable pairing of a ticket list with a Tree, read from keys tickets and tree.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.Serializable

@Serializable
data class TicketsMenuTree(
    val tickets: List<Ticket>,
    val tree: Tree
)

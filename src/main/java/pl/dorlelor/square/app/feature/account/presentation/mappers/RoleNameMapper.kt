/*
 * Maps a role to its name, for use directly as a joinToString transform.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.domain.Role

internal object RoleNameMapper : (Role) -> CharSequence {

    override fun invoke(role: Role): CharSequence = role.name
}

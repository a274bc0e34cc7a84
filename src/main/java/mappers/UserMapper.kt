/*
 * Converts a FirebaseUser into the shared User entity, passing the photo Uri as text, or null when
 * there is none.
 */
package mappers

import com.alrofen.transit.shared.mvp.domain.entities.User
import com.google.firebase.auth.FirebaseUser

object UserMapper {
    fun mapFrom(user: FirebaseUser): User =
        User(user.uid, user.isAnonymous, user.email, user.displayName, user.photoUrl?.toString())
}

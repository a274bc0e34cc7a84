/*
 * Converts favorites to and from their stored document model, and gives each favorite the document
 * id it is stored under.
 */
package app.model

import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivFavorite
import com.torravel.univ.lib.entities.FirebaseUnivFavModel

/** One document per agency, id and type. */
fun UnivFavorite.documentId(): String = "${composedId.agencyAndIdString}_$type"

fun UnivFavorite.toFirebaseModel() = FirebaseUnivFavModel(composedId.agency, type, composedId.id, customName)

/**
 * Throws if a, i or t is null; n may stay null.
 */
fun FirebaseUnivFavModel.toUnivFavorite() = UnivFavorite(UnivAgencyAndId(a!!, i!!), t!!, n)

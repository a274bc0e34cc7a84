package app.routes.model

import com.torravel.univ.domain.entities.UnivFavorite
import com.torravel.univ.domain.entities.UnivUiStop

/** A favourite stop with the stop it names. */
data class FavoriteItem(val stop: UnivUiStop, val favorite: UnivFavorite)

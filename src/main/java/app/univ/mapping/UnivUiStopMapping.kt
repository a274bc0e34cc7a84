package app.univ.mapping

import com.torravel.univ.domain.entities.UnivFavorite
import com.torravel.univ.domain.entities.UnivUiStop

/** The stop as a favourite of its agency and type, without a custom name. */
fun UnivUiStop.toFavorite(): UnivFavorite = UnivFavorite(stop.agency, config.type, null)

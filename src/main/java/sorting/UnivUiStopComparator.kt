package sorting

import com.torravel.univ.domain.entities.UnivUiStop

/** Stops by name, then by human id. */
class UnivUiStopComparator : Comparator<UnivUiStop> {
    override fun compare(o1: UnivUiStop, o2: UnivUiStop): Int =
        compareValuesBy(o1, o2, { it.stop.name }, { it.stop.humanId })
}

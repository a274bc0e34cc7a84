package app.routes.sort

import com.torravel.univ.domain.entities.UnivRoute

/** Routes by their human id, numbers in numeric order ("2" before "10"), then by name. */
class RouteComparator : Comparator<UnivRoute> {
    override fun compare(o1: UnivRoute, o2: UnivRoute): Int {
        val n1 = o1.humanId.toIntOrNull()
        val n2 = o2.humanId.toIntOrNull()
        val byId = if (n1 != null && n2 != null) n1.compareTo(n2) else if (n1 != null) -1 else if (n2 != null) 1 else o1.humanId.compareTo(o2.humanId)
        return if (byId != 0) byId else o1.name.compareTo(o2.name)
    }
}

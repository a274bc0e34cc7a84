package app.scope

import android.content.ComponentCallbacks

/**
 * Other component types fall back to the instance held in nm.b_2.a.
 */
fun ComponentCallbacks.getScope(): wm.a_2 {
    return when (val comp = this) {
        is fm.a_2 -> comp.m()
        is mm.b_2 -> comp.m()
        is mm.a_2 -> {
            comp.getKoin().g().b()
        }
        else -> {
            val instance = nm.b_2.a
            instance.get().g().b()
        }
    }
}

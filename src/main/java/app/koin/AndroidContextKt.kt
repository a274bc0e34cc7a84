package app.koin

import android.app.Application
import android.content.Context

/**
 * Declares [androidContext] as a singleton [Context] of this Koin application,
 * also bound to [Application] when it is one
 */
fun lm.b_2.loadAndroidContext(androidContext : Context) : lm.b_2{
    // Logging is guarded by the INFO level check, so nothing is emitted below that level.
    if (this.b().c().f(rm.b_2.INFO)) this.b().c().e("[init] declare Android Context")
    // Both branches register the same singleton Context. Only an Application instance is also
    // bound to Application::class, so a plain Context leaves Application unbound.
    if (androidContext is Application) lm.a_2.i(
        this.b(),
        listOf(ym.b_2.b(false, { module: sm.a_2 ->
            // singleton definition of the context in the root scope
            val definition = om.a_2<Context>(
                vm.c_2.e.a(),
                Context::class,
                null,
                { _: wm.a_2, _: tm.a_2 -> androidContext },
                om.d_2.Singleton,
                emptyList()
            )
            // The mapping is built from the definition itself and the same root scope qualifier
            // used above.
            val mapping = om.b_2.a(definition.b(), null, vm.c_2.e.a())
            val factory = qm.e_2(definition)
            sm.a_2.f(module, mapping, factory, false, 4, null)
            if (module.a()) {
                module.b().add(factory)
            }
            // the same definition also answers for Application
            ym.a_2.a(Pair(module, factory), Application::class)
        }, 1, null)),
        false,
        2,
        null
    )
    else lm.a_2.i(
        this.b(),
        listOf(ym.b_2.b(false, { module: sm.a_2 ->
            // singleton definition of the context in the root scope
            val definition = om.a_2<Context>(
                vm.c_2.e.a(),
                Context::class,
                null,
                { _: wm.a_2, _: tm.a_2 -> androidContext },
                om.d_2.Singleton,
                emptyList()
            )
            val mapping = om.b_2.a(definition.b(), null, vm.c_2.e.a())
            val factory = qm.e_2(definition)
            sm.a_2.f(module, mapping, factory, false, 4, null)
            if (module.a()) {
                module.b().add(factory)
            }
        }, 1, null)),
        false,
        2,
        null
    )
    // Returns the receiver so configuration calls can be chained.
    return this
}

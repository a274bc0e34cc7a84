package di

import kotlin.reflect.KClass
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The app's Koin for classes that are not Koin components: bind creates the definition of a type with
 * the parameters given.
 */
object scope {
    fun <T : Any> bind(type: KClass<T>, qualifier: Qualifier?, parameters: () -> ParametersHolder): T =
        GlobalContext.get().get(type, qualifier, parameters)
}

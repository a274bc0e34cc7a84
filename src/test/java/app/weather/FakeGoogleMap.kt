package app.weather

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import java.lang.reflect.Proxy

/**
 * A GoogleMap whose renderer only records the calls made to it (Play services' map renderer
 * cannot run here).
 */
class FakeGoogleMap {
    val calls = mutableListOf<String>()
    val map = GoogleMap(fake(IGoogleMapDelegate::class.java))

    init {
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate::class.java))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        calls += method.name
        val returns = method.returnType
        when {
            method.name == "toString" -> "fake"
            returns.isInterface -> fake(returns)
            returns == java.lang.Boolean.TYPE -> false
            returns == java.lang.Float.TYPE -> 0f
            returns == Integer.TYPE -> 0
            else -> null
        }
    } as T
}

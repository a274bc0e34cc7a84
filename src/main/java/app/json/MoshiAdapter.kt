package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The app's Moshi adapter factory. The entities carry @JsonClass(generateAdapter = true) and their
 * generated *JsonAdapter classes, which Moshi finds by itself, so this factory adds no adapter.
 */
class MoshiAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? = null
}

package imageloader

import android.content.Context
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.loader.glide.GlideImageLoader
import okhttp3.OkHttpClient

/**
 * Builds the big-image viewer's loader: Glide, downloading through the given client.
 */
object BigImageConfigFactory {
    fun build(context: Context, config: OkHttpClient): ImageLoader = GlideImageLoader.with(context, config)
}

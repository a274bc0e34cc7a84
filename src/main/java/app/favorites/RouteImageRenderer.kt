/*
 * Shows a route's marker icon as a bitmap, taking the style from the route's agency configuration
 * and drawing it with renderIconBitmap. Both methods share bitmapCache, so each style and size
 * pair is rendered once and reused afterwards.
 */
package app.favorites

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import app.stop.StopMarkerStyle
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.RouteIconRenderer
import com.torravel.univ.domain.entities.UnivRoute

class RouteImageRenderer(
    private val context: Context,
    private val configurationsProvider: AgencyConfigRepository
) :
    RouteIconRenderer {
    /**
     * Keyed by style and exact Float size, so 24f and 24.5f are stored apart, and entries are
     * never evicted.
     */
    private val bitmapCache = mutableMapOf<Pair<StopMarkerStyle, Float>, Bitmap>()

    override fun addCustomRouteIconView(
        route: UnivRoute,
        container: FrameLayout,
        size: Float
    ) {
        val markerOptions = configurationsProvider.configFor(route.agencyAndType)
            .markerStyleForRoute!!.invoke(route)

        // Clearing first leaves the container holding only this icon when it is reused for another
        // route.
        container.removeAllViews()

        container.addView(
            ImageView(context)
                .apply {
                    adjustViewBounds = true
                    setImageBitmap(
                        bitmapCache.getOrPut(markerOptions to size) {
                            renderIconBitmap(
                                context,
                                markerOptions,
                                size
                            )
                        },
                    )
                })
    }

    override fun renderIconBitmapNoContext(
        params: StopMarkerStyle,
        size: Float
    ): Bitmap =
        bitmapCache.getOrPut(params to size) {
            renderIconBitmap(
                context,
                params,
                size,
            )
        }
}

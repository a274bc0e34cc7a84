/*
 * Shows a stop's real-time image that arrives as bytes. start puts the bytes in the intent under
 * IMAGE_KEY, and onCreate reads them back and decodes them into an ImageView.
 */
package com.torravel.univ.lib.ui.stoproutestimes

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

/**
 * The agency's real-time image of a stop, shown whole on its own screen.
 */
class UnivRealTimesImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty array. That array decodes to a null bitmap and leaves
        // the view blank.
        val image = intent.getByteArrayExtra(IMAGE_KEY) ?: ByteArray(0)
        setContentView(ImageView(this).apply {
            // Lets the view's bounds follow the image's aspect ratio when it is scaled.
            adjustViewBounds = true
            setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.size))
        })
    }

    companion object {
        private const val IMAGE_KEY = "real_times_image"

        fun start(context: Context, image: ByteArray) {
            context.startActivity(Intent(context, UnivRealTimesImageActivity::class.java).putExtra(IMAGE_KEY, image))
        }
    }
}

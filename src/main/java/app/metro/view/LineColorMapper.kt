package app.metro.view

import app.favorites.firestore.LineColorProvider
import com.alrofen.barcelona.metrobusrodaliesbicing.R

class LineColorMapper: LineColorProvider {
    override fun lineColorFor(lineId: String): Int {
        return when(lineId) {
            "1.2" -> R.color.metro_line_2_color
            "1.3" -> R.color.metro_line_3_color
            "1.4" -> R.color.metro_line_4_color
            "1.5" -> R.color.metro_line_5_color
            "1.11" -> R.color.metro_line_11_color
            "1.91" -> R.color.metro_line_9S_color
            "1.94" -> R.color.metro_line_9N_color
            "1.101" -> R.color.metro_line_10S_color
            "1.104" -> R.color.metro_line_10N_color
            else -> R.color.metro_line_1_color
        }
    }
}

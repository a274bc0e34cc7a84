/*
 * Getters for the span text colour id and the default note colour id.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object Colors {
    val spanTextColor: Int get() = R.color.span_text_color
    val defaultNoteColor: Int get() = R.color.default_note_color
}

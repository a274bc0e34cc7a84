package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * Ids the purchases screen reads.
 */
object Ids {
    val fragmentContainer: Int get() = R.id.fragmentContainer
}

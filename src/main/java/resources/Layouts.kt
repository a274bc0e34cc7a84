package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * Layouts the purchases screen reads.
 */
object Layouts {
    val activityPurchases: Int get() = R.layout.activity_purchases
}

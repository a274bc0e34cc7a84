/*
 * Provides Context and activity helpers for coloured line labels, connectivity and package checks,
 * icon and vector bitmaps, dp conversion, keyboard hiding, and app, store and URL launching.
 * launchOrShowInStore uses isPackageInstalled and launchApp, and otherwise shows a consent dialog
 * that leads to openInPlayStore. buildTechnicalReport gathers package and device fields into a
 * SupportTechnicalReport, which the email and WhatsApp sharing helpers format into a message.
 * createTintedIconBitmap uses dpToPx for its pixel size.
 */
package support

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import dialog.AlertDialogBuilder
import email.EmailIntentComposer
import app.logging.LogFacade
import res.Colors
import res.Ids
import res.Layouts
import res.PermissionConstants
import spans.ColorSpan

/**
 * Joins the distinct ids with dashes and colours the whole joined text with one span; for example
 * ["1", "2", "1"] gives "1-2" followed by an uncoloured space.
 */
fun Context.setColoredLines(lineIds: List<String>, textView: TextView, colorId: Int) {
    val spannableStringBuilder = SpannableStringBuilder()
    val lines = StringBuilder()
    for (lineId in lineIds.distinct()) {
        lines.append(if (lines.isEmpty()) lineId else "-$lineId")
    }
    spannableStringBuilder.append(lines.trim())
    spannableStringBuilder.setSpan(
        ColorSpan(this, colorId, Colors.spanTextColor),
        0,
        spannableStringBuilder.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // This space is appended after setSpan, and an exclusive span does not grow over text added at
    // its end, so the space stays uncoloured.
    spannableStringBuilder.append(" ")
    textView.text = spannableStringBuilder
}

/**
 * Unlike setColoredLines, each distinct id gets its own span, and ids are separated by spaces
 * rather than dashes, with a trailing space after the last id.
 */
fun Context.setColoredLinesWithNote(
    lineIds: List<String>,
    textView: TextView,
    lineColorId: Int,
    noteColorId: Int = Colors.defaultNoteColor
) {
    val spannableStringBuilder = SpannableStringBuilder()
    // Lines containing "N" get the note colour, all others the line colour
    for (lineId in lineIds.distinct()) {
        spannableStringBuilder.append(lineId)
        // The check is case-sensitive and matches N anywhere in the id, so "AN1" also gets the
        // note colour.
        if(lineId.contains("N")) {
            // The span starts at the current length minus the id length, so it covers only the id
            // just appended; appending "N3" after "12 " gives length 5 and a span from 3 to 5.
            spannableStringBuilder.setSpan(
                ColorSpan(this, noteColorId, Colors.spanTextColor),
                spannableStringBuilder.length - lineId.length,
                spannableStringBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            spannableStringBuilder.setSpan(
                ColorSpan(this, lineColorId, Colors.spanTextColor),
                spannableStringBuilder.length - lineId.length,
                spannableStringBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        spannableStringBuilder.append(" ")
    }
    textView.text = spannableStringBuilder
}

/**
 * On API 23 and later, a network counts as connected only if its capabilities list Wi-Fi, cellular
 * or VPN transport, so any other transport returns false; older releases use
 * NetworkInfo.isConnected.
 */
fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // No active network, or no capabilities for it, means not connected.
        val nw = cm.activeNetwork ?: return false
        val actNw = cm.getNetworkCapabilities(nw) ?: return false
        return when {
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
            else -> false
        }
    } else {
        val nwInfo = cm.activeNetworkInfo ?: return false
        return nwInfo.isConnected
    }
}

/**
 * getPackageInfo throws NameNotFoundException when the package cannot be found; that case is
 * logged and mapped to false.
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        LogFacade.logException(e.localizedMessage.toString(), e)
        false
    }
}

/**
 * Inflates the icon layout without a parent, so it has no layout params of its own. The steps must
 * run in this order: set params, measure exactly at the pixel size, lay out, then draw into a
 * bitmap of the measured size. For example, 24 dp at density 2 gives a 48 by 48 bitmap.
 */
fun Context.createTintedIconBitmap(@ColorRes colorId: Int, dp: Float): Bitmap {
    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val iconView = inflater.inflate(Layouts.tintedIcon, null)
    val iconImageView = iconView.findViewById<View>(Ids.icon) as ImageView
    ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(ContextCompat.getColor(this, colorId)))
    val pixelSize = dpToPx(dp)
    iconView.layoutParams = ViewGroup.LayoutParams(pixelSize, pixelSize)
    iconView.measure(
        View.MeasureSpec.makeMeasureSpec(pixelSize, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(pixelSize, View.MeasureSpec.EXACTLY)
    )
    iconView.layout(0, 0, iconView.measuredWidth, iconView.measuredHeight)
    val bitmap = Bitmap.createBitmap(iconView.measuredWidth, iconView.measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    iconView.draw(canvas)
    return bitmap
}

/**
 * applyDimension multiplies by the display density, and toInt truncates; 11 dp at density 1.5
 * gives 16.5, returned as 16.
 */
fun Context.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}

/**
 * The resource string needs a format specifier such as %s to receive the value; format uses the
 * default locale.
 */
fun Context.getFormattedString(baseResId: Int, formatValue: String): String {
    return getString(baseResId).format(formatValue)
}

/**
 * A missing package info or telephony service gives "unknown" for the affected fields instead of
 * failing; the version code is read as a long and turned into text.
 */
fun Context.buildTechnicalReport(): SupportTechnicalReport {
    val packageInfo: PackageInfo? =
        try {
            packageManager.getPackageInfo(packageName, 0)
        } catch (ex: PackageManager.NameNotFoundException) {
            null
        }

    val telephonyManager =
        getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    return SupportTechnicalReport(
        packageName,
        packageInfo?.let { PackageInfoCompat.getLongVersionCode(it).toString() } ?: "unknown",
        packageInfo?.versionName ?: "unknown",
        Build.MODEL,
        Build.BRAND,
        Build.DEVICE,
        Build.VERSION.SDK_INT.toString(),
        Build.VERSION.CODENAME,
        Build.VERSION.RELEASE,
        telephonyManager?.networkOperatorName ?: "unknown"
    )
}

/**
 * Does nothing when no view has focus, since the window token comes from the focused view.
 */
fun AppCompatActivity.hideKeyboard() {
    currentFocus?.let {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun Context.launchApp(packageName: String) {
    // A package without a launchable activity gives no intent, and then nothing happens.
    packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
}

fun Context.launchOrShowInStore(packageName: String, referrer: String) {
    if (isPackageInstalled(packageName)) {
        launchApp(packageName)
    } else {
        showAppInGooglePlayWithConsent(packageName, referrer)
    }
}

/**
 * Tries the market scheme first and falls back to the web store page on ActivityNotFoundException.
 * The referrer is appended right after the id with no separator, so it has to carry its own, for
 * example "&referrer=x".
 */
fun Context.openInPlayStore(packageName: String, referrer: String) {
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName$referrer"))
        )
    } catch (ex: ActivityNotFoundException) {
        LogFacade.logException(ex.localizedMessage.toString(), ex)
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName$referrer")
            )
        )
    }
}

fun Context.showAppInGooglePlayWithConsent(packageName: String, referrer: String) {
    // The store opens only from the positive button; the negative button just dismisses the
    // dialog.
    AlertDialogBuilder(this)
        .setMessage(PermissionConstants.playStoreConsentMessage)
        .setPositiveButton(PermissionConstants.positiveButton) { _, _ ->
            openInPlayStore(
                packageName,
                referrer
            )
        }
        .setNegativeButton(PermissionConstants.negativeButton) { _, _ -> }
        .show()
}

fun shareEmailReport(context: Context, emailRecipient: String, subject: String) = with(context) {
    // The report is built at call time, and the chooser lets the user pick a target for the
    // composed intent.
    val report = buildTechnicalReport()
    startActivity(
        Intent.createChooser(
            EmailIntentComposer.create(this)
                .addTo(emailRecipient)
                .setSubject(subject)
                .setBody(report.formatForEmail(getString(PermissionConstants.technicalReportComplement)))
                .createIntent()
            , getString(PermissionConstants.shareChooserTitle)
        )
    )
}

/**
 * The number goes into the wa.me path as given, and formatForUrl encodes only spaces and line
 * breaks, so other characters in the fields reach the URL unchanged.
 */
fun Context.shareWhatsAppReport(number: String) {
    val report = buildTechnicalReport()
    startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://wa.me/$number?text=${report.formatForUrl(getString(PermissionConstants.technicalReportComplement))}")
        )
    )
}

/**
 * VectorDrawableCompat.create may return null, which !! turns into an exception. The bitmap size
 * is the intrinsic size times scale, truncated: 24 px at scale 1.5 gives 36, and a result of 0
 * makes createBitmap throw.
 */
fun Context.createVectorBitmap(@DrawableRes resId: Int, @ColorInt tint: Int?, scale: Float): Bitmap {
    val drawable = VectorDrawableCompat.create(resources, resId, null)!!
    val bitmap = Bitmap.createBitmap(
        (drawable.intrinsicWidth * scale).toInt(),
        (drawable.intrinsicHeight * scale).toInt(),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // The bounds cover the whole bitmap, so the vector is drawn scaled to fill it.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    if (tint != null) DrawableCompat.setTint(drawable, tint)
    drawable.draw(canvas)
    return bitmap
}

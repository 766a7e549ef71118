/*
 * Adds Context extensions that read the display metrics and the screen density from the context's
 * resources.
 */
@file:JvmName("DisplayUtilsKt")

package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

fun Context.getDisplayMetrics(): DisplayMetrics {
    val resources: Resources = this.resources
    return resources.displayMetrics
}

fun Context.getDensity(): Float {
    return this.getDisplayMetrics().density
}

/*
 * Converts dp to pixels with the system density, rounded: 5 dp at density 2.75 gives 14.
 */
package tv.zenlemex.core.util

import android.content.res.Resources

object ScreenUtil {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

package com.talviren.commonlib.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {

    /** Now, in pattern (e.g. "yyyy-MM-dd HH:mm"). */
    fun getCurrentDateTime(pattern: String): String = getDateOfDay(0, pattern)

    /** Now moved by dayOffset days (negative = earlier), in pattern; the time of day stays. */
    fun getDateOfDay(dayOffset: Int, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset)
        return SimpleDateFormat(pattern, Locale.CHINA).format(calendar.time)
    }
}

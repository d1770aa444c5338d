package com.talviren.commonlib.utils

import java.util.Locale

object StringUtils {

    /** Two decimals, e.g. 12.5 -> "12.50"; a number in a String is read too; null or no number gives "0.00". */
    fun formatMoney(money: Any?): String {
        val value = when (money) {
            is Number -> money.toDouble()
            is String -> money.toDoubleOrNull() ?: 0.0
            else -> 0.0
        }
        return String.format(Locale.US, "%.2f", value)
    }

    @JvmStatic
    fun isNotEmpty(s: String?): Boolean = !isEmpty(s)

    fun isEmpty(s: String?): Boolean = s == null || s.isEmpty()
}

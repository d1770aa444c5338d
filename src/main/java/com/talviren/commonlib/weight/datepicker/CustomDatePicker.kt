package com.talviren.commonlib.weight.datepicker

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.NumberPicker

import com.talviren.ttzc.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A dialog of year / month / day wheels (plus hour / minute after showSpecificTime(true)) limited to
 * [startDateTime, endDateTime], both "yyyy-MM-dd HH:mm". "OK" hands the choice to the handler as "yyyy-MM-dd HH:mm".
 */
class CustomDatePicker(context: Context, private val handler: ResultHandler, startDateTime: String, endDateTime: String) {

    fun interface ResultHandler {
        fun handle(time: String)
    }

    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    private val start = parse(startDateTime)
    private val end = parse(endDateTime)
    private val selected = Calendar.getInstance()
    private val dialog = Dialog(context, R.style.LibDialog)
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE)
    /** Added to a field's value on its wheel: Calendar counts months from 0, the wheel shows 1-12. */
    private val offsets = intArrayOf(0, 1, 0, 0, 0)
    private val pickers: List<NumberPicker>
    private var isLoop = true

    init {
        dialog.setContentView(R.layout.lib_dialog_date_picker)
        pickers = listOf(R.id.libPickerYear, R.id.libPickerMonth, R.id.libPickerDay, R.id.libPickerHour, R.id.libPickerMinute)
                .map { dialog.findViewById<NumberPicker>(it) }
        pickers.forEachIndexed { i, picker ->
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            picker.setOnValueChangedListener { _, _, value -> select(fields[i], value - offsets[i]) }
        }
        showSpecificTime(false)
        dialog.findViewById<View>(R.id.libPickerCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.libPickerOk).setOnClickListener {
            handler.handle(format.format(selected.time))
            dialog.dismiss()
        }
    }

    /** true shows the hour and minute wheels too. */
    fun showSpecificTime(show: Boolean): CustomDatePicker {
        val visibility = if (show) View.VISIBLE else View.GONE
        pickers[3].visibility = visibility
        pickers[4].visibility = visibility
        return this
    }

    /** Whether the wheels wrap around from their last value to the first. */
    fun setIsLoop(loop: Boolean): CustomDatePicker {
        pickers.forEach { it.wrapSelectorWheel = loop }
        isLoop = loop
        return this
    }

    /** Shows the wheels at time ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"), moved into the range if outside it. */
    fun show(time: String) {
        selected.timeInMillis = (if (time.length > 10) parse(time) else parse("$time 00:00")).timeInMillis
        select(Calendar.YEAR, selected.get(Calendar.YEAR))
        dialog.show()
    }

    private fun parse(time: String): Calendar = Calendar.getInstance().apply {
        try {
            this.time = format.parse(time)!!
        } catch (e: ParseException) {
        }
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** Sets one field, keeping the day inside the new month, then clamps to the range and updates every wheel. */
    private fun select(field: Int, value: Int) {
        val day = if (field == Calendar.DAY_OF_MONTH) value else selected.get(Calendar.DAY_OF_MONTH)
        selected.set(Calendar.DAY_OF_MONTH, 1)
        if (field != Calendar.DAY_OF_MONTH) selected.set(field, value)
        selected.set(Calendar.DAY_OF_MONTH, minOf(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)))
        if (selected.before(start)) selected.timeInMillis = start.timeInMillis
        if (selected.after(end)) selected.timeInMillis = end.timeInMillis
        // A wheel is limited by start (or end) only while every wheel before it shows start's (or end's) value.
        var atStart = true
        var atEnd = true
        fields.forEachIndexed { i, f ->
            val min = if (atStart) start.get(f) else selected.getActualMinimum(f)
            val max = if (atEnd) end.get(f) else selected.getActualMaximum(f)
            pickers[i].minValue = 0
            pickers[i].maxValue = max + offsets[i]
            pickers[i].minValue = min + offsets[i]
            pickers[i].value = selected.get(f) + offsets[i]
            pickers[i].wrapSelectorWheel = isLoop
            atStart = atStart && selected.get(f) == start.get(f)
            atEnd = atEnd && selected.get(f) == end.get(f)
        }
    }
}

package com.welvodex.incrowd.android.framework.utils

import android.content.Context
import android.icu.text.RelativeDateTimeFormatter
import android.os.Build
import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
object DateTimeUtils {
    enum class DateFormatOption {
        FORMAT_OPTION_SHORT,
        FORMAT_OPTION_MEDIUM,
        FORMAT_OPTION_LONG
    }

    /**
     * SimpleDateFormat is not thread safe, so this shared instance must not be used from several
     * threads at once.
     */
    @JvmField
    val ISO8601DateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)



    /**
     * Lazily created and not referenced by any function below; each helper builds its own Calendar
     * instead.
     */
    val calendar: Calendar by lazy { Calendar.getInstance() }

    /**
     * Parses this ISO8601 string into a Date.
     */
    @Throws(ParseException::class)
    fun String.iso8601(): Date {
        // Throws ParseException when the text does not match the pattern, for example a timezone
        // written as "+01:00" rather than "+0100".
        return ISO8601DateFormat.parse(this)
    }

    /**
     * The Date in the ISO8601 string format.
     */
    fun Date.iso8601(): String {
        return ISO8601DateFormat.format(this)
    }

    /**
     * Reads the given day field of this date; falls back to [Calendar.DATE]
     * when the lower four bits of [dayType] are zero.
     */
    @JvmStatic
    fun Date.getDays(dayType: Int): Int {
        // A dayType whose lower four bits are zero, such as 0 or 16, reads the day of month
        // instead; other values pass through unchanged as a Calendar field.
        val dt = if (dayType and 0xF <= 0) Calendar.DATE else dayType
        // getCalendar returns a fresh instance per call, so this assignment does not carry over to
        // the read on the next line.
        this.getCalendar().time = this
        return this.getCalendar().get(dt)
    }

    /**
     * Reads the given Calendar field of this date.
     *
     * @param field the desired calendar field
     * @return the value for the given Calendar field or -1 when the field is out of range
     */
    @JvmStatic
    fun Date.getField(field: Int): Int {
        // Only fields 0 to 16 are read; 17 and above, or negatives, return -1 without touching a
        // calendar.
        return if (field < 0 || 17 <= field) -1 else {
            this.getCalendar().time = this
            this.getCalendar().get(field)
        }
    }

    /**
     * This method formats the date in the appropriate manner, according to the current device LOCALE.
     *
     * @param c      Current Application Context
     * @param option The [DateFormatOption] option of how to display the time
     * @return The formatted representation of the date.
     */
    fun Date.string(c: Context, option: DateFormatOption): String {
        return when (option) {

            DateFormatOption.FORMAT_OPTION_MEDIUM ->
                DateFormat.getMediumDateFormat(c).format(this)

            DateFormatOption.FORMAT_OPTION_LONG ->
                DateFormat.getLongDateFormat(c).format(this)

            DateFormatOption.FORMAT_OPTION_SHORT ->
                DateFormat.getDateFormat(c).format(this)

        }
    }

    /**
     * This method formats the time in the appropriate manner, according to the current device LOCALE.
     *
     * @param c Current Application Context
     * @return The formatted representation of the time.
     */
    @JvmStatic
    fun Date.timeString(c: Context): String {
        return DateFormat.getTimeFormat(c).format(this)
    }

    /**
     * Dates in the future, from another month or another year, and all dates before Android 7.0,
     * fall back to absolute formats; only past dates in the current month get relative wording.
     */
    fun Date.formattedFuzzyDate(c: Context): String {
        // Android 7.0+ we can use the re-formatter with fuzzy dates
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return this.fullFormat(c)
        }

        return when {
            after(Date()) -> fullFormat(c)
            isCurrentYear() -> if (isCurrentMonth()) {
                when {
                    // The yesterday test runs before the today test; both compare only the day of
                    // year, which the enclosing year and month checks keep meaningful.
                    isYesterday() -> getYesterdayFormatString()
                    isToday() -> getTodayFormatString()
                    else -> getMonthFormatString()
                }
            } else string(c, DateFormatOption.FORMAT_OPTION_MEDIUM)
            else -> string(c, DateFormatOption.FORMAT_OPTION_MEDIUM)
        }
    }

    private fun Date.fullFormat(c: Context) = string(c, DateFormatOption.FORMAT_OPTION_LONG) + " " + this.timeString(c)

    private fun Date.getTodayFormatString(): String {
        // The differences subtract clock fields rather than elapsed time: 10:05 now against 09:55
        // gives 1 hour, and 10:50 against 10:10 gives 40 minutes.
        val amount = if (isThisHour()) getMinutesDifference() else getHoursDifference()
        val unit = if (isThisHour()) {
            RelativeDateTimeFormatter.RelativeUnit.MINUTES
        } else {
            RelativeDateTimeFormatter.RelativeUnit.HOURS
        }

        return RelativeDateTimeFormatter.getInstance(Locale.getDefault()).format(amount.toDouble(), RelativeDateTimeFormatter.Direction.LAST, unit)
    }

    private fun Date.getYesterdayFormatString(): String {
        val formatter = RelativeDateTimeFormatter.getInstance(Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        // The "yesterday" word is capitalized so it can begin the text, for example "Yesterday,
        // 14:30".
        val dateText = formatter.format(RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.AbsoluteUnit.DAY).capitalize(Locale.getDefault())
        val timeText = timeFormat.format(this) ?: ""
        val timePrefix = if (timeText.isNotEmpty()) ", " else ""

        return dateText + timePrefix + timeText
    }

    private fun Date.getMonthFormatString(): String {
        return RelativeDateTimeFormatter.getInstance(Locale.getDefault()).format(getDaysDifference().toDouble(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.DAYS)
    }

    private fun Date.getCalendar(): Calendar {
        return Calendar.getInstance().also { it.time = this }
    }

    private fun Date.getDaysDifference(): Int {
        // Day-of-year difference; for example, day 40 now and day 35 stored gives "5 days ago".
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - this.getCalendar().get(Calendar.DAY_OF_YEAR)
    }

    private fun Date.getHoursDifference(): Int {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - this.getCalendar().get(Calendar.HOUR_OF_DAY)
    }

    private fun Date.getMinutesDifference(): Int {
        return Calendar.getInstance().get(Calendar.MINUTE) - this.getCalendar().get(Calendar.MINUTE)
    }

    private fun Date.isCurrentYear(): Boolean {
        val cal = Calendar.getInstance()
        cal.time = this

        return cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
    }

    private fun Date.isCurrentMonth(): Boolean {
        val cal = Calendar.getInstance()
        cal.time = this

        return cal.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
    }

    private fun Date.isYesterday(): Boolean {
        val yesterdayCal = Calendar.getInstance()

        // Subtracting through Calendar rolls back across month and year boundaries, so January 1
        // yields December 31.
        yesterdayCal.add(Calendar.DAY_OF_YEAR, -1)

        return this.getCalendar().get(Calendar.DAY_OF_YEAR) == yesterdayCal.get(Calendar.DAY_OF_YEAR)
    }

    private fun Date.isToday(): Boolean {
        val todayCal = Calendar.getInstance()

        return this.getCalendar().get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)
    }

    private fun Date.isThisHour(): Boolean {
        val today = Calendar.getInstance()

        return this.getCalendar().get(Calendar.HOUR_OF_DAY) == today.get(Calendar.HOUR_OF_DAY)
    }
}

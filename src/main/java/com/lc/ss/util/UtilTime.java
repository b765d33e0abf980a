/*
 * Turns a count of seconds into zero-padded clock text, either whole in secToTime or one field at
 * a time so each field can fill its own view. Every method splits s the same way: minutes = s/60,
 * hours = minutes/60, with a cap once hours exceed 99.
 */
package com.lc.ss.util;

public class UtilTime {
    /**
     * 秒数转成时间字符串
     *
     * @param s
     */
    public static String secToTime(int s) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input gives "00:00". Under an hour gives mm:ss, e.g. 125 → minute 2,
        // second 5 → "02:05". From 3600 on gives hh:mm:ss, e.g. 3725 → hour 1, minute 62%60=2,
        // second 3725-3600-120=5 → "01:02:05".
        if (s <= 0) {
            return "00:00";
        } else {
            minute = s / 60;
            if (minute < 60) {
                second = s % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // An hour above 99 means s is at least 360000, and the text is capped rather than
                // growing a third hour digit.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = s - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String secToHourTime(int s) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Returns only the hour field: "00" for anything under 3600 seconds, e.g. 3725 → "01", and
        // "99" past 99 hours.
        if (s <= 0) {
            return "00";
        } else {
            minute = s / 60;
            if (minute < 60) {
                second = s % 60;
                timeStr = "00";
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99";
                minute = minute % 60;
                second = s - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour);
            }
        }
        return timeStr;
    }

    public static String secToMinuteTime(int s) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (s <= 0) {
            return "00:00";
        } else {
            // Returns only the minute field, e.g. 3725 → "02". Zero or negative input returns
            // "00:00" and more than 99 hours returns "59".
            minute = s / 60;
            if (minute < 60) {
                second = s % 60;
                timeStr = unitFormat(minute);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "59";
                minute = minute % 60;
                second = s - hour * 3600 - minute * 60;
                timeStr = unitFormat(minute);
            }
        }
        return timeStr;
    }

    /**
     * Returns only the seconds field, e.g. 3725 → "05", with the same "00:00" for s ≤ 0 and "59"
     * past 99 hours.
     */
    public static String secToSecondTime(int s) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (s <= 0) {
            return "00:00";
        } else {
            minute = s / 60;
            if (minute < 60) {
                second = s % 60;
                timeStr = unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "59";
                minute = minute % 60;
                second = s - hour * 3600 - minute * 60;
                timeStr = unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0–9 with a leading zero, e.g. 7 → "07". Negative values and values of 10 or more come
     * back as plain digits, e.g. 123 → "123".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}

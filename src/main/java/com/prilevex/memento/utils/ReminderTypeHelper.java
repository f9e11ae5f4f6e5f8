/*
 * Compares a reminder date string against the current date, both in day/month/year form. It splits
 * each into numbers and checks the year, then the month, then the day.
 */
package com.prilevex.memento.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReminderTypeHelper {

    /**
     * Scratch values that every compareToToday call overwrites and that all callers share.
     */
    private static int todayDay;
    private static int todayMonth;
    private static int todayYear;
    private static int inputDay;
    private static int inputMonth;
    private static int inputYear;
    private static Calendar calendar = Calendar.getInstance();
    /**
     * Fixes the layout getToday returns, so today's parts split on "/" in day, month, year order.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private static DateFormat timeFormat = new SimpleDateFormat("hh:mm");
    private static String[] inputParts;
    private static String[] todayParts;

    /**
     * The input must also split on "/" into at least three integers; leading zeros parse fine, so
     * "05" and "5" give the same day.
     */
    public static int compareToToday(String reminderDate) {

        // Return values:
        // 1 if date is in the future
        // 2 if date is in the past
        // 0 if date is today

        inputParts = reminderDate.split("/");
        todayParts = getToday().split("/");

        inputDay = Integer.parseInt(inputParts[0]);
        inputMonth = Integer.parseInt(inputParts[1]);
        inputYear = Integer.parseInt(inputParts[2]);

        todayDay = Integer.parseInt(todayParts[0]);
        todayMonth = Integer.parseInt(todayParts[1]);
        todayYear = Integer.parseInt(todayParts[2]);

        // Check year first
        if(todayYear < inputYear) {
            return 1;
        } else if(todayYear > inputYear) {
            return 2;
        }

        // If same year, check month
        if(todayYear == inputYear) {
            if(todayMonth < inputMonth) {
                return 1;
            } else if(todayMonth > inputMonth) {
                return 2;
            }
        }

        // if the same year and month, we can process to the day comparison
        if(todayMonth == inputMonth && todayYear == inputYear) {
            if(todayDay < inputDay) {
                return 1;
            } else if(todayDay > inputDay) {
                return 2;
            }
        }

        return 0;

    }

    public static String getToday() {
        Date today = new Date();
        String dateString = dateFormat.format(today);
        return dateString;
    }

}

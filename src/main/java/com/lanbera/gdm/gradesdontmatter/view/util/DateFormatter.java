/*
 * Turns timestamp strings in the "yyyy-MM-dd HH:mm:ss Z" pattern into display text: formatDate
 * gives a day-month-year date and timeAgo a relative phrase. Both build their formats on each call
 * and return an empty string when parsing fails.
 */
package com.lanbera.gdm.gradesdontmatter.view.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDate(String inputDate) {
        String outputDateStr = "";
        // The zone offset in Z is applied when parsing, while the output uses the device's default
        // time zone and locale, so the month abbreviation follows the locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        Date date = null;

        try {
            date = inputFormat.parse(inputDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
            outputDateStr = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDateStr;
    }

    public static String timeAgo(String inputDate) {
        String outputDateStr = "";

        try {

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
            Date date = inputFormat.parse(inputDate);
            // Math.abs makes a future timestamp read the same as one equally far in the past.
            long millis = Math.abs(System.currentTimeMillis() - date.getTime());

            // less than 1 minute
            if (millis < 1000 * 60) {
                int seconds = (int) (millis / 1000);
                // Under 3000 ms reads "now"; from 3000 ms on, whole seconds are shown, so 45,000
                // ms gives "45 seconds ago".
                outputDateStr = (millis < 3000) ? "now" : seconds + " seconds ago";
            }
            // less than 1 hour
            else if (millis < 1000 * 60 * 60) {
                int minutes = (int) (millis / (1000 * 60));
                outputDateStr = minutes + " minutes ago";
                // Minutes are truncated, so 90,000 ms gives 1 and reads "a minute ago", while
                // 150,000 ms reads "2 minutes ago".
                if (minutes == 1) {
                    outputDateStr = "a minute ago";
                }
            }
            // less than 1 day
            else if (millis < 1000 * 60 * 60 * 24) {
                int hours = (int) (millis / (1000 * 60 * 60));
                outputDateStr = hours + " hours ago";
                if (hours == 1) {
                    outputDateStr = hours + " hour ago";
                }
            }
            // less than 1 week
            else if(millis < 1000 * 60 * 60 * 24 * 7){
                // Only days 1 to 6 reach here, and 1 reads "yesterday", so 36 hours shows
                // "yesterday" and 50 hours shows "2 days ago".
                int days = (int) (millis / (1000 * 60 * 60 * 24));
                if (days == 1) {
                    outputDateStr = "yesterday";
                } else {
                    outputDateStr = days + " days ago";
                }
            }
            // less than 1 month
            else if(millis < 1000L * 60L * 60L * 24L * 30L){
                // Spans from 7 to under 30 days give 1 to 4 weeks; for example, 29 days gives 4.
                int weeks = (int) (millis / (1000 * 60 * 60 * 24 * 7));
                outputDateStr = weeks + " weeks ago";
                if (weeks == 1) {
                    outputDateStr = weeks + " week ago";
                }
            }
            // less than 1 year (52 weeks)
            else if(millis < 1000L * 60L * 60L * 24L * 7L * 52L){
                // Months are 30-day blocks and this band ends at 364 days, so 70 days gives "2
                // months ago" and the count never passes 12.
                int months = (int) (millis / (1000L * 60L * 60L * 24L * 30L));
                outputDateStr = months + " months ago";
                if (months == 1) {
                    outputDateStr = months + " month ago";
                }
            }
            else{
                // Years are 364-day blocks, so 400 days gives "1 year ago".
                int years = (int) (millis / (1000L * 60L * 60L * 24L * 7L * 52L));
                outputDateStr = years + " years ago";
                if (years == 1) {
                    outputDateStr = years + " year ago";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputDateStr;
    }
}

package com.prilevex.memento.model;

/**
 * One stored reminder. Every field but the id is a string: the date is dd/MM/yyyy, the time H:mm,
 * the flags "true" or "false", and the interval unit Minute, Hour, Day, Week or Month.
 */
public class Reminder {

    private int id;
    private String text;
    private String date;
    private String time;
    private String repeating;
    private String intervalCount;
    private String intervalUnit;
    private String alarmEnabled;

    /**
     * Argument order matches the table columns and the cursor indices 0 to 7 in
     * ReminderRepository.query; two swapped string arguments still compile.
     */
    public Reminder(int id, String text, String date, String time, String repeating,
                    String intervalCount, String intervalUnit, String alarmEnabled) {
        this.id = id;
        this.text = text;
        this.date = date;
        this.time = time;
        this.repeating = repeating;
        this.intervalCount = intervalCount;
        this.intervalUnit = intervalUnit;
        this.alarmEnabled = alarmEnabled;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    /**
     * "true" or "false"; callers compare with "true", so any other text reads as off.
     */
    public String getRepeating() {
        return repeating;
    }

    public String getIntervalCount() {
        return intervalCount;
    }

    public String getIntervalUnit() {
        return intervalUnit;
    }

    public String getAlarmEnabled() {
        return alarmEnabled;
    }
}

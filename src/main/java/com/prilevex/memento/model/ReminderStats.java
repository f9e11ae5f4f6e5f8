package com.prilevex.memento.model;

/**
 * The drawer's counts of past, today's and coming reminders, as strings ready for setText.
 */
public class ReminderStats {

    /**
     * Each count is null until its setter runs; callers turn numbers into strings before setting
     * them.
     */
    private String passCount;
    private String todayCount;
    private String commingCount;

    public String getPassCount() {
        return passCount;
    }

    public void setPassCount(String passCount) {
        this.passCount = passCount;
    }

    public String getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(String todayCount) {
        this.todayCount = todayCount;
    }

    public String getCommingCount() {
        return commingCount;
    }

    public void setCommingCount(String commingCount) {
        this.commingCount = commingCount;
    }
}

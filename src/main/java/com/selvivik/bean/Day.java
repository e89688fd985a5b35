package com.selvivik.bean;

/**
 * One day cell of the TV list calendar. month is 0-based, as in java.util.Calendar.
 */
public class Day {
    public int year;
    public int month;
    public int dayOfMonth;
    /** The day shown now. */
    public boolean selected;
    public boolean isToday;
    /** Whether the day has a TV programme to show, so that it can be chosen. */
    public boolean isYes;
}

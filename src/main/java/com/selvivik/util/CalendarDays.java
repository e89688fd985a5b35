package com.selvivik.util;

import com.selvivik.bean.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The days the TV list can show: the last week up to today, oldest first, with the indices the
 * screen moves between (first day, today, the day shown) and the day before the first one.
 */
public class CalendarDays {
    /** Number of days in the calendar, today included. */
    static final int DAY_COUNT = 7;

    public int firstIndex;
    public int todayIndex;
    public int currentIndex;
    /** The day before the first calendar day, for the "previous day" label at index 0. */
    public Day firstDay;

    public List<Day> buildDays() {
        List<Day> days = new ArrayList<Day>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -DAY_COUNT);
        firstDay = toDay(calendar);
        for (int i = 0; i < DAY_COUNT; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Day day = toDay(calendar);
            day.isYes = true;
            days.add(day);
        }
        firstIndex = 0;
        todayIndex = DAY_COUNT - 1;
        currentIndex = todayIndex;
        Day today = days.get(todayIndex);
        today.isToday = true;
        today.selected = true;
        return days;
    }

    private static Day toDay(Calendar calendar) {
        Day day = new Day();
        day.year = calendar.get(Calendar.YEAR);
        day.month = calendar.get(Calendar.MONTH);
        day.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }
}

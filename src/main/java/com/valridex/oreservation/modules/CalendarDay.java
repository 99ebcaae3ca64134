package com.valridex.oreservation.modules;

import java.util.Date;

/**
 * One day shown in the week strip: its yyyy-MM-dd text, whether it is highlighted, and the day.
 */
public class CalendarDay {
    private String date;
    private boolean selected;
    private Date day;

    public CalendarDay(String date, boolean selected, Date day) {
        this.date = date;
        this.selected = selected;
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }
}

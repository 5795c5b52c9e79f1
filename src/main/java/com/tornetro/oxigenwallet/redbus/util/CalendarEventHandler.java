/*
 * The callback CalendarItemClickListener calls with a day that can be selected.
 */
package com.tornetro.oxigenwallet.redbus.util;

import java.util.Date;

/** Told when the user picks a day on a {@link CalendarView}. */
public interface CalendarEventHandler {
    void onDayPress(Date date);
}

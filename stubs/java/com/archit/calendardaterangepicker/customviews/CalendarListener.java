// Stand-in for the calendar date-range picker (com.archit.calendardaterangepicker, not served by any
// registry): told when the user taps the first day of a range and when a second tap completes it.
package com.archit.calendardaterangepicker.customviews;

import java.util.Calendar;

public interface CalendarListener {

    void onFirstDateSelected(Calendar startDate);

    void onDateRangeSelected(Calendar startDate, Calendar endDate);
}

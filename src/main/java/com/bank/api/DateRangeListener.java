/*
 * Clamps a date picker to a window held on the criteria screen. A pick before
 * parsedYear/parsedMonth/parsedDay snaps back to that lower bound, and a pick after year/month/day
 * snaps back to that upper bound.
 */
package com.bank.api;

import android.widget.DatePicker;

class DateRangeListener implements DatePicker.OnDateChangedListener {

		final TransactionCriteria criteria;
		DateRangeListener(TransactionCriteria ctx){
			criteria = ctx;
		}
        @Override
        public void onDateChanged(DatePicker view, int year, int month,
                int day) {
           // A later field only counts when the earlier fields are equal. For example, with a
           // lower bound of month 4 day 10, picking month 4 day 9 in the same year fails only the
           // day check and resets the picker.
           if( year < criteria.parsedYear ){
           	view.updateDate(criteria.parsedYear, criteria.parsedMonth, criteria.parsedDay);
           }
           if( month < criteria.parsedMonth && year == criteria.parsedYear ){
           	view.updateDate(criteria.parsedYear, criteria.parsedMonth, criteria.parsedDay);
           }
           if( day < criteria.parsedDay && year == criteria.parsedYear && month == criteria.parsedMonth){
           	view.updateDate(criteria.parsedYear, criteria.parsedMonth, criteria.parsedDay);
           }
           // The upper bound is checked the same way, field by field, after the lower bound.
           if( year > criteria.year ){
       	   	view.updateDate(criteria.year, criteria.month, criteria.day);
          }
          if( month > criteria.month && year == criteria.year){
            view.updateDate(criteria.year, criteria.month, criteria.day);
          }
          if( day > criteria.day && year == criteria.year && month == criteria.month){
            view.updateDate(criteria.year, criteria.month, criteria.day);
          }
        }
}

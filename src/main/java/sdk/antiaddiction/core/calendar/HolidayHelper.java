/*
 * Tells whether a moment (milliseconds) falls on one of the holidays that DateUtils lists.
 */
package sdk.antiaddiction.core.calendar;

import com.tapsdk.antiaddiction.utils.DateUtils;

public class HolidayHelper {
    private static final HolidayHelper INSTANCE = new HolidayHelper();

    public static HolidayHelper getInstance() {
        return INSTANCE;
    }

    public boolean isHoliday(long timeMillis) {
        return DateUtils.isSpecialDate(timeMillis / 1000);
    }
}

/*
 * Formats and parses with one fixed pattern in the default locale, making a new SimpleDateFormat
 * per call since that class is not thread-safe. Minutes are the finest unit, so entries saved
 * within the same minute parse to equal dates.
 */
package app.uninstaller.tool.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates in the "HH:mm dd/MM/yyyy" pattern that the uninstall listeners save to history.
 */
public class DateUtils {
    public static final String PATTERN = "HH:mm dd/MM/yyyy";

    public static String currentDate() {
        return new SimpleDateFormat(PATTERN).format(new Date());
    }

    /**
     * Text that does not match the pattern throws IllegalArgumentException.
     */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(PATTERN).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

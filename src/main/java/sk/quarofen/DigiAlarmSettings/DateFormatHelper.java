package sk.quarofen.DigiAlarmSettings;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Maps numeric date-format ids to formatted date strings. The ids run from FORM_FIRST to FORM_LAST
 * with no gaps. initDateFormats relies on this, so list position equals id, and new ids must keep
 * the range contiguous and move FORM_LAST.
 */
public class DateFormatHelper {

	/**
	 * Each plain variant has an even id, and its "d." variant takes the odd id right after it. For
	 * example, FORM01 is 0 and FORM01X is 1. The two kinds are interleaved, not numbered in order
	 * of the names.
	 */
	public static final int FORM01 = 0; // EEEE, dd MMMM
	public static final int FORM02 = 2; // EEEE, MMMM dd
	public static final int FORM03 = 4; // EEEE, dd MMM
	public static final int FORM04 = 6; // EEEE, MMM dd
	public static final int FORM05 = 8; // EEE, dd MMMM
	public static final int FORM06 = 10; // EEE, MMMM dd
	public static final int FORM07 = 12; // EEE, dd MMM
	public static final int FORM08 = 14; // EEE, MMM dd
	public static final int FORM01X = 1; // EEEE, d. MMMM
	public static final int FORM02X = 3; // EEEE, MMMM d.
	public static final int FORM03X = 5; // EEEE, d. MMM
	public static final int FORM04X = 7; // EEEE, MMM d.
	public static final int FORM05X = 9; // EEE, d. MMMM
	public static final int FORM06X = 11; // EEE, MMMM d.
	public static final int FORM07X = 13; // EEE, d. MMM
	public static final int FORM08X = 15; // EEE, MMM d.

	/**
	 * FORMA to FORMH have no SimpleDateFormat pattern. They are built in getDateSpecEng with
	 * English names and ordinal suffixes, whatever the locale.
	 */
	public static final int FORMA = 16; // 0d MMMM
	public static final int FORMB = 17; // MMMM 0d
	public static final int FORMC = 18; // 0d MMMM, yyyy
	public static final int FORMD = 19; // MMMM 0d, yyyy
	public static final int FORME = 20; // EEE 0d MMMM
	public static final int FORMF = 21; // EEEE 0d MMMM
	public static final int FORMG = 22; // EEEE 0d MMMM, yyyy
	public static final int FORMH = 23; // EEEE the 0d of MMMM, yyyy

	public static final int FORM09 = 24; // EEE, dd/MM/yyyy
	public static final int FORM10 = 25; // EEE, MM/dd/yyyy
	public static final int FORM11 = 26; // EEE, dd-MM-yyyy
	public static final int FORM12 = 27; // EEE, MM-dd-yyyy

	public static final int FORM13 = 28; // dd/MM/yyyy
	public static final int FORM14 = 29; // MM/dd/yyyy
	public static final int FORM15 = 30; // dd-MM-yyyy
	public static final int FORM16 = 31; // MM-dd-yyyy

	public static final int FORM17 = 32; // dd.MM.yyyy

	public static final int FORM18 = 33; // dd MMMM yyyy
	public static final int FORM18X = 34; // d. MMMM yyyy
	public static final int FORM19 = 35; // MMMM dd yyyy

	public static final int FORM20 = 36; // dd MMM yyyy
	public static final int FORM20X = 37; // d. MMM yyyy
	public static final int FORM21 = 38; // MMM dd yyyy

	public static final int FORM22 = 39; // dd MMMM
	public static final int FORM22X = 40; // d. MMMM
	public static final int FORM23 = 41; // MMMM dd

	public static final int FORM24 = 42; // dd MMM
	public static final int FORM25 = 43; // MMM dd

	public static final int FORM26 = 44; // dd.MM.
	public static final int FORM27 = 45; // dd/MM
	public static final int FORM28 = 46; // MM/dd

	public static final int FORM29 = 47; // dd
	public static final int FORM30 = 48; // MMM
	public static final int FORM31 = 49; // MMMM
	public static final int FORM32 = 50; // EEE
	public static final int FORM33 = 51; // EEEE
	public static final int FORM34 = 52; // yyyy

	public static final int FORM_FIRST = FORM01;
	public static final int FORM_LAST = FORM34;

	// get formated date by given date mask
	private static String getDateEntry(Locale loc, Calendar rightNow,
			String format) {

		String date;

		// An invalid mask, including a custom one from the dialog, falls back to a fixed full
		// weekday and month pattern. A caller therefore always gets a date string and never an
		// exception.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format, loc);
			date = sdf.format(rightNow.getTime());
		} catch (Throwable e) {
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d MMMM", loc);
			date = sdf.format(rightNow.getTime());
		}
		return date;
	}

	// ---------------------------Date Special Eng
	// Formatting-----------------------------

	// get Month string name by given month value
	private static String getMonthEng(int month) {

		// Values outside Calendar.JANUARY..DECEMBER give an empty string.
		switch (month) {
		case Calendar.JANUARY:
			return "January";
		case Calendar.FEBRUARY:
			return "February";
		case Calendar.MARCH:
			return "March";
		case Calendar.APRIL:
			return "April";
		case Calendar.MAY:
			return "May";
		case Calendar.JUNE:
			return "June";
		case Calendar.JULY:
			return "July";
		case Calendar.AUGUST:
			return "August";
		case Calendar.SEPTEMBER:
			return "September";
		case Calendar.OCTOBER:
			return "October";
		case Calendar.NOVEMBER:
			return "November";
		case Calendar.DECEMBER:
			return "December";
		default:
			return "";
		}
	}

	// get Day of week string name by given dayofweek value
	private static String getDayOfWeekEng(int dow) {

		// Values other than the Calendar.DAY_OF_WEEK days give an empty string.
		switch (dow) {
		case Calendar.SUNDAY:
			return "Sunday";
		case Calendar.MONDAY:
			return "Monday";
		case Calendar.TUESDAY:
			return "Tuesday";
		case Calendar.WEDNESDAY:
			return "Wednesday";
		case Calendar.THURSDAY:
			return "Thursday";
		case Calendar.FRIDAY:
			return "Friday";
		case Calendar.SATURDAY:
			return "Saturday";
		default:
			return "";
		}
	}

	// get Day of week short string name by given dayofweek value
	private static String getDayOfWeekShortEng(int dow) {

		switch (dow) {
		case Calendar.SUNDAY:
			return "Sun";
		case Calendar.MONDAY:
			return "Mon";
		case Calendar.TUESDAY:
			return "Tue";
		case Calendar.WEDNESDAY:
			return "Wed";
		case Calendar.THURSDAY:
			return "Thu";
		case Calendar.FRIDAY:
			return "Fri";
		case Calendar.SATURDAY:
			return "Sat";
		default:
			return "";
		}
	}

	// get "st" "nd" "rd" and "th" strings by day of month
	private static String getDayEng(int day) {

		// 11, 12 and 13 reach the default branch and get "th". For example, 1 gives "1st", 12
		// gives "12th", 22 gives "22nd" and 31 gives "31st".
		switch (day) {
		case 1:
		case 21:
		case 31:
			return Integer.toString(day) + "st";
		case 2:
		case 22:
			return Integer.toString(day) + "nd";
		case 3:
		case 23:
			return Integer.toString(day) + "rd";
		default:
			return Integer.toString(day) + "th";
		}
	}

	// get formated date by given date special mask
	public static String getDateSpecEng(Calendar rightNow, int format) {

		// Starts empty, so a format id outside FORMA..FORMH returns "" rather than a default
		// pattern.
		String date = "";
		// Get the components of the date
		int day = rightNow.get(Calendar.DAY_OF_MONTH); // 1...31
		int month = rightNow.get(Calendar.MONTH); // 0...11
		int year = rightNow.get(Calendar.YEAR); // 4-digit year
		int dow = rightNow.get(Calendar.DAY_OF_WEEK); // Sunday=1

		if (format == FORMA) {
			date += getDayEng(day) + " " + getMonthEng(month);

		} else if (format == FORMB) {
			date += getMonthEng(month) + " " + getDayEng(day);

		} else if (format == FORMC) {
			date += getDayEng(day) + " " + getMonthEng(month) + ", "
					+ Integer.toString(year);

		} else if (format == FORMD) {
			date += getMonthEng(month) + " " + getDayEng(day) + ", "
					+ Integer.toString(year);

		} else if (format == FORME) {
			date += getDayOfWeekShortEng(dow) + " " + getDayEng(day) + " "
					+ getMonthEng(month);

		} else if (format == FORMF) {
			date += getDayOfWeekEng(dow) + " " + getDayEng(day) + " "
					+ getMonthEng(month);

		} else if (format == FORMG) {
			date += getDayOfWeekEng(dow) + " " + getDayEng(day) + " "
					+ getMonthEng(month) + ", " + Integer.toString(year);

		} else if (format == FORMH) {
			// For example, Monday the 3rd of March gives "Monday the 3rd of March, 2025" when the
			// year is 2025.
			date += getDayOfWeekEng(dow) + " the " + getDayEng(day) + " of "
					+ getMonthEng(month) + ", " + Integer.toString(year);
		}

		return date;
	}

	// get formated date by given date mask id
	public static String getDate(Calendar rightNow, Locale loc, int dateMaskId) {

		String date;

		// Any id not listed here falls to the default. This covers FORM01 itself and any
		// out-of-range value, which is shown as FORM01.
		switch (dateMaskId) {
		case FORM01X: // EEEE, d. MMMM
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEEE, d. MMMM");
			break;
		case FORM02: // EEEE, MMMM dd
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEEE, MMMM dd");
			break;
		case FORM02X: // EEEE, MMMM d.
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEEE, MMMM d.");
			break;
		case FORM03: // EEEE, dd MMM
			date = DateFormatHelper.getDateEntry(loc, rightNow, "EEEE, dd MMM");
			break;
		case FORM03X: // EEEE, d. MMM
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEEE, d. MMM");
			break;
		case FORM04: // EEEE, MMM dd
			date = DateFormatHelper.getDateEntry(loc, rightNow, "EEEE, MMM dd");
			break;
		case FORM04X: // EEEE, MMM d.
			date = DateFormatHelper.getDateEntry(loc, rightNow, "EEEE, MMM d.");
			break;
		case FORM05: // EEE, dd MMMM
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEE, dd MMMM");
			break;
		case FORM05X: // EEE, d. MMMM
			date = DateFormatHelper
					.getDateEntry(loc, rightNow, "EEE, d. MMMM");
			break;
		case FORM06: // EEE, MMMM dd
			date = DateFormatHelper
					.getDateEntry(loc, rightNow, "EEE, MMMM dd");
			break;
		case FORM06X: // EEE, MMMM d.
			date = DateFormatHelper
					.getDateEntry(loc, rightNow, "EEE, MMMM d.");
			break;
		case FORM07: // EEE, dd MMM
			date = DateFormatHelper
					.getDateEntry(loc, rightNow, "EEE, dd MMM");
			break;
		case FORM07X: // EEE, d. MMM
			date = DateFormatHelper.getDateEntry(loc, rightNow, "EEE, d. MMM");
			break;
		case FORM08: // EEE, MMM dd
			date = DateFormatHelper.getDateEntry(loc, rightNow, "EEE, MMM dd");
			break;
		case FORM08X: // EEE, MMM d.
			date = DateFormatHelper
					.getDateEntry(loc, rightNow, "EEE, MMM d.");
			break;
		case FORMA: // 0d MMMM
			date = getDateSpecEng(rightNow, FORMA);
			break;
		case FORMB: // MMMM 0d
			date = getDateSpecEng(rightNow, FORMB);
			break;
		case FORMC: // 0d MMMM, yyyy
			date = getDateSpecEng(rightNow, FORMC);
			break;
		case FORMD: // MMMM 0d, yyyy
			date = getDateSpecEng(rightNow, FORMD);
			break;
		case FORME: // EEE 0d MMMM
			date = getDateSpecEng(rightNow, FORME);
			break;
		case FORMF: // EEEE 0d MMMM
			date = getDateSpecEng(rightNow, FORMF);
			break;
		case FORMG: // EEEE 0d MMMM, yyyy
			date = getDateSpecEng(rightNow, FORMG);
			break;
		case FORMH: // EEEE the 0d of MMMM, yyyy
			date = getDateSpecEng(rightNow, FORMH);
			break;

		case FORM09: // EEE, dd/MM/yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEE, dd/MM/yyyy");
			break;
		case FORM10: // EEE, MM/dd/yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEE, MM/dd/yyyy");
			break;
		case FORM11: // EEE, dd-MM-yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEE, dd-MM-yyyy");
			break;
		case FORM12: // EEE, MM-dd-yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEE, MM-dd-yyyy");
			break;

		case FORM13: // dd/MM/yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd/MM/yyyy");
			break;
		case FORM14: // MM/dd/yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "MM/dd/yyyy");
			break;
		case FORM15: // dd-MM-yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd-MM-yyyy");
			break;
		case FORM16: // MM-dd-yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "MM-dd-yyyy");
			break;

		case FORM17: // dd.MM.yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd.MM.yyyy");
			break;

		case FORM18: // dd MMMM yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd MMMM yyyy");
			break;
		case FORM19: // MMMM dd yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "MMMM dd yyyy");
			break;
		case FORM18X: // d. MMMM yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "d. MMMM yyyy");
			break;

		case FORM20: // dd MMM yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd MMM yyyy");
			break;
		case FORM20X: // d. MMM yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "d. MMM yyyy");
			break;
		case FORM21: // MMM dd yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "MMM dd yyyy");
			break;

		case FORM22: // dd MMMM
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd MMMM");
			break;
		case FORM22X: // d. MMMM
			date = DateFormatHelper.getDateEntry(loc, rightNow, "d. MMMM");
			break;
		case FORM23: // MMMM dd
			date = DateFormatHelper.getDateEntry(loc, rightNow, "MMMM dd");
			break;

		case FORM24: // dd MMM
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd MMM");
			break;
		case FORM25: // MMM dd
			date = DateFormatHelper.getDateEntry(loc, rightNow, "MMM dd");
			break;

		case FORM26: // dd.MM.
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd.MM.");
			break;
		case FORM27: // dd/MM
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd/MM");
			break;
		case FORM28: // MM/dd
			date = DateFormatHelper.getDateEntry(loc, rightNow, "MM/dd");
			break;

		case FORM29: // dd
			date = DateFormatHelper.getDateEntry(loc, rightNow, "dd");
			break;
		case FORM30: // MMM
			date = DateFormatHelper.getDateEntry(loc, rightNow, "MMM");
			break;
		case FORM31: // MMMM
			date = DateFormatHelper.getDateEntry(loc, rightNow, "MMMM");
			break;
		case FORM32: // EEE
			date = DateFormatHelper.getDateEntry(loc, rightNow, "EEE");
			break;
		case FORM33: // EEEE
			date = DateFormatHelper.getDateEntry(loc, rightNow, "EEEE");
			break;
		case FORM34: // yyyy
			date = DateFormatHelper.getDateEntry(loc, rightNow, "yyyy");
			break;

		default: // FORM01: EEEE, dd MMMM
			date = DateFormatHelper.getDateEntry(loc, rightNow,
					"EEEE, dd MMMM");
		}

		return date;
	}

	// get formated date by given date mask
	public static String getDate(Calendar rightNow, Locale loc, String dateMask) {

		// The mask is used as given. An invalid or null mask yields the fallback pattern from
		// getDateEntry.
		return getDateEntry(loc, rightNow, dateMask);
	}

	// get Locale class instance by string value
	public static Locale getLocale(String dateLocale) {

		// "default" selects the device locale. Any other value is a Locale.toString() code such as
		// "de_DE": language, then country. A null argument throws at equals.
		Locale loc = Locale.getDefault();
		if (!dateLocale.equals("default")) {
			String[] parts = dateLocale.split("_");
			loc = new Locale(parts[0], (parts.length > 1) ? parts[1] : "");
		}

		return loc;
	}

	// create string list with all formated data
	public static List<String> initDateFormats(Context ctx, String dateLocale) {

		Locale loc = DateFormatHelper.getLocale(dateLocale);

		List<String> textvalues = new ArrayList<String>();

		// One Calendar instance is shared across all entries, so every listed sample shows the
		// same moment.
		Calendar rightNow = Calendar.getInstance();

		// Because ids are contiguous from 0, the entry at list index i is the sample for format id
		// i. A caller can map a selected position straight back to an id.
		for (int i = 0; i <= FORM_LAST; i++) {
			textvalues.add(i, DateFormatHelper.getDate(rightNow, loc, i));
		}

		return textvalues;
	}

}

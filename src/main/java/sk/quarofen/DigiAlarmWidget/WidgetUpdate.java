/*
 * Renders the widget as a bitmap from WidgetPreferences. buildWidgetUpdate sizes the bitmap and
 * draws the background, then each enabled element (time, AM/PM, two dates, next alarm, battery)
 * and optionally the tap-area grid, with later ones painted over earlier ones. textPath or
 * batteryPath first turns each element into a Path at the origin, and drawElement then positions,
 * rotates and paints it as shadow, outline and fill. The same tested flag is handed unchanged to
 * every preference getter. The decoded background image is cached across calls in
 * WidgetPreferences.bckgBmpStored, with its file name kept in bckgBmpFile.
 */
package sk.quarofen.DigiAlarmWidget;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.DigiAlarmCommon.FontHelper;
import sk.quarofen.DigiAlarmSettings.DateFormatHelper;
import sk.quarofen.DigiAlarmSettings.PreferenceBoolean;
import sk.quarofen.DigiAlarmSettings.PreferenceColor;
import sk.quarofen.DigiAlarmSettings.PreferenceCustomFormat;
import sk.quarofen.DigiAlarmSettings.PreferenceFont;
import sk.quarofen.DigiAlarmSettings.PreferenceInteger;
import sk.quarofen.DigiAlarmSettings.PreferenceSeekBar;
import sk.quarofen.DigiAlarmSettings.PreferenceString;
import sk.quarofen.DigiAlarmSettings.WidgetPreferences;

/**
 * Draws the widget picture from WidgetPreferences. Positions are 0..200 across the width and
 * 0..100 down the height (the text's left end and baseline); sizes, widths, radii and offsets are
 * dp of the 256x144 preview, scaled by factor and density.
 */
public class WidgetUpdate {

	// File the cached background bitmap (WidgetPreferences.bckgBmpStored) was decoded from
	private static String bckgBmpFile = null;

	/**
	 * width and height are in dp, so 256x144 at density 2 gives a 512x288 bitmap. colour is used
	 * only for the tap-area grid. The battery values are taken as given and only formatted here.
	 */
	public static Bitmap buildWidgetUpdate(Context context, int width, int height, float density, boolean tested, float factor, int colour, String battLevel, String battStatus, int battLevelInt, boolean showAreas)
	{
		final int w = Math.round(width * density);
		final int h = Math.round(height * density);
		// Pixels per preview dp. For example, factor 1.5 at density 2 makes a size-20 element 60
		// px tall.
		final float scale = factor * density;

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// Background
		if (WidgetPreferences.bckgEnable.preferenceBooleanGetValue(tested))
			drawBackground(canvas, w, h, scale, tested);

		// One instant is used for all elements, so the time, AM/PM and dates cannot disagree
		// across a minute boundary while drawing.
		Calendar now = Calendar.getInstance();
		// Shared by the time mask and the next-alarm text.
		final boolean time24H = WidgetPreferences.time24H.preferenceBooleanGetValue(tested);

		// Time
		if (WidgetPreferences.timeEnable.preferenceBooleanGetValue(tested))
		{
			final boolean twoDigits = WidgetPreferences.time2Digits.preferenceBooleanGetValue(tested);
			// At 7:05 in the evening, HH:mm gives 19:05, H:mm gives 19:05, hh:mm gives 07:05 and
			// h:mm gives 7:05.
			String mask = time24H ? (twoDigits ? "HH:mm" : "H:mm") : (twoDigits ? "hh:mm" : "h:mm");
			drawElement(context, canvas, textPath(context, tested, WidgetPreferences.timeFont, WidgetPreferences.timeSize, scale,
					new SimpleDateFormat(mask, Locale.getDefault()).format(now.getTime())),
					w, h, scale, tested,
					WidgetPreferences.timeXPos, WidgetPreferences.timeYPos, WidgetPreferences.timeRotation,
					WidgetPreferences.timeColor, WidgetPreferences.timeTransparency,
					WidgetPreferences.timeOutlinesEnable, WidgetPreferences.timeOutlinesColor, WidgetPreferences.timeOutlinesWidth,
					WidgetPreferences.timeShadowEnable, WidgetPreferences.timeShadowOutlinesEnable,
					WidgetPreferences.timeShadowEnableCustomColor, WidgetPreferences.timeShadowCustomColor,
					WidgetPreferences.timeShadowRadius, WidgetPreferences.timeShadowXOffset, WidgetPreferences.timeShadowYOffset);
		}

		// AM / PM
		if (WidgetPreferences.ampmEnable.preferenceBooleanGetValue(tested))
		{
			// Pattern a gives the locale's AM/PM marker whatever the 24-hour setting is.
			drawElement(context, canvas, textPath(context, tested, WidgetPreferences.ampmFont, WidgetPreferences.ampmSize, scale,
					new SimpleDateFormat("a", Locale.getDefault()).format(now.getTime())),
					w, h, scale, tested,
					WidgetPreferences.ampmXPos, WidgetPreferences.ampmYPos, WidgetPreferences.ampmRotation,
					WidgetPreferences.ampmColor, WidgetPreferences.ampmTransparency,
					WidgetPreferences.ampmOutlinesEnable, WidgetPreferences.ampmOutlinesColor, WidgetPreferences.ampmOutlinesWidth,
					WidgetPreferences.ampmShadowEnable, WidgetPreferences.ampmShadowOutlinesEnable,
					WidgetPreferences.ampmShadowEnableCustomColor, WidgetPreferences.ampmShadowCustomColor,
					WidgetPreferences.ampmShadowRadius, WidgetPreferences.ampmShadowXOffset, WidgetPreferences.ampmShadowYOffset);
		}

		// Date
		if (WidgetPreferences.dateEnable.preferenceBooleanGetValue(tested))
		{
			String date = dateText(now, tested, WidgetPreferences.dateLocale, WidgetPreferences.dateEnableCustomFormat,
					WidgetPreferences.dateCustomFormat, WidgetPreferences.dateFormat);
			drawElement(context, canvas, textPath(context, tested, WidgetPreferences.dateFont, WidgetPreferences.dateSize, scale, date),
					w, h, scale, tested,
					WidgetPreferences.dateXPos, WidgetPreferences.dateYPos, WidgetPreferences.dateRotation,
					WidgetPreferences.dateColor, WidgetPreferences.dateTransparency,
					WidgetPreferences.dateOutlinesEnable, WidgetPreferences.dateOutlinesColor, WidgetPreferences.dateOutlinesWidth,
					WidgetPreferences.dateShadowEnable, WidgetPreferences.dateShadowOutlinesEnable,
					WidgetPreferences.dateShadowEnableCustomColor, WidgetPreferences.dateShadowCustomColor,
					WidgetPreferences.dateShadowRadius, WidgetPreferences.dateShadowXOffset, WidgetPreferences.dateShadowYOffset);
		}

		// Date 2
		if (WidgetPreferences.date2Enable.preferenceBooleanGetValue(tested))
		{
			String date = dateText(now, tested, WidgetPreferences.date2Locale, WidgetPreferences.date2EnableCustomFormat,
					WidgetPreferences.date2CustomFormat, WidgetPreferences.date2Format);
			drawElement(context, canvas, textPath(context, tested, WidgetPreferences.date2Font, WidgetPreferences.date2Size, scale, date),
					w, h, scale, tested,
					WidgetPreferences.date2XPos, WidgetPreferences.date2YPos, WidgetPreferences.date2Rotation,
					WidgetPreferences.date2Color, WidgetPreferences.date2Transparency,
					WidgetPreferences.date2OutlinesEnable, WidgetPreferences.date2OutlinesColor, WidgetPreferences.date2OutlinesWidth,
					WidgetPreferences.date2ShadowEnable, WidgetPreferences.date2ShadowOutlinesEnable,
					WidgetPreferences.date2ShadowEnableCustomColor, WidgetPreferences.date2ShadowCustomColor,
					WidgetPreferences.date2ShadowRadius, WidgetPreferences.date2ShadowXOffset, WidgetPreferences.date2ShadowYOffset);
		}

		// Next alarm
		if (WidgetPreferences.alarmEnable.preferenceBooleanGetValue(tested))
		{
			// This is null when no alarm is set or the system is older than Lollipop, and the
			// element is then left out.
			String alarm = getAlarmText(context, now, WidgetPreferences.alarmFormat.preferenceIntegerGetValue(tested), time24H);
			if (alarm != null)
				drawElement(context, canvas, textPath(context, tested, WidgetPreferences.alarmFont, WidgetPreferences.alarmSize, scale, alarm),
						w, h, scale, tested,
						WidgetPreferences.alarmXPos, WidgetPreferences.alarmYPos, WidgetPreferences.alarmRotation,
						WidgetPreferences.alarmColor, WidgetPreferences.alarmTransparency,
						WidgetPreferences.alarmOutlinesEnable, WidgetPreferences.alarmOutlinesColor, WidgetPreferences.alarmOutlinesWidth,
						WidgetPreferences.alarmShadowEnable, WidgetPreferences.alarmShadowOutlinesEnable,
						WidgetPreferences.alarmShadowEnableCustomColor, WidgetPreferences.alarmShadowCustomColor,
						WidgetPreferences.alarmShadowRadius, WidgetPreferences.alarmShadowXOffset, WidgetPreferences.alarmShadowYOffset);
		}

		// Battery
		if (WidgetPreferences.battEnable.preferenceBooleanGetValue(tested))
		{
			drawElement(context, canvas, batteryPath(context, tested, scale, battLevel, battStatus, battLevelInt),
					w, h, scale, tested,
					WidgetPreferences.battXPos, WidgetPreferences.battYPos, WidgetPreferences.battRotation,
					WidgetPreferences.battColor, WidgetPreferences.battTransparency,
					WidgetPreferences.battOutlinesEnable, WidgetPreferences.battOutlinesColor, WidgetPreferences.battOutlinesWidth,
					WidgetPreferences.battShadowEnable, WidgetPreferences.battShadowOutlinesEnable,
					WidgetPreferences.battShadowEnableCustomColor, WidgetPreferences.battShadowCustomColor,
					WidgetPreferences.battShadowRadius, WidgetPreferences.battShadowXOffset, WidgetPreferences.battShadowYOffset);
		}

		// Tap areas of the tap-actions panel: 1 top left, 2 top right, 3 bottom left, 4 bottom right
		if (showAreas)
			drawAreas(canvas, w, h, scale, colour);

		return bitmap;
	}

	/**
	 * Colour (with bckgTransparency as opacity in percent) or image, in a rectangle with rounded
	 * corners. A missing image file draws nothing.
	 */
	private static void drawBackground(Canvas canvas, int w, int h, float scale, boolean tested)
	{
		final RectF rect = new RectF(0, 0, w, h);
		// Corner radius in preview dp times scale; 0 gives square corners.
		final float radius = WidgetPreferences.bckgRoundedCorners.preferenceSeekBarGetValue(tested) * scale;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		// Any type other than BCKT_IMAGE is drawn as a plain colour.
		if (WidgetPreferences.bckgType.preferenceIntegerGetValue(tested) == WidgetPreferences.BCKT_IMAGE)
		{
			Bitmap image = getBackgroundBitmap(WidgetPreferences.bckgImage.preferenceBackgroundGetValue(tested));
			// Also returns early for an empty file name or a file that does not decode, leaving
			// the background unpainted.
			if (image == null)
				return;
			// fill the widget, cropping what sticks out
			final float s = Math.max((float) w / image.getWidth(), (float) h / image.getHeight());
			Matrix matrix = new Matrix();
			matrix.setScale(s, s);
			// Centres the scaled image. A 100x100 image on a 400x200 bitmap gets s = 4, becomes
			// 400x400 and is shifted up 100 px, cropping 100 px at the top and bottom.
			matrix.postTranslate((w - image.getWidth() * s) / 2, (h - image.getHeight() * s) / 2);
			// Because s is the larger ratio, the scaled image always covers the rectangle, and the
			// rounded rectangle trims the corners.
			BitmapShader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(matrix);
			paint.setShader(shader);
		}
		else
		{
			// The colour's own alpha is scaled by the percent from bckgTransparency in
			// withOpacity.
			paint.setColor(withOpacity(WidgetPreferences.bckgColor.preferenceColorGetValue(tested),
					WidgetPreferences.bckgTransparency.preferenceSeekBarGetValue(tested)));
		}
		canvas.drawRoundRect(rect, radius, radius, paint);
	}

	/**
	 * The background image, decoded once and kept in WidgetPreferences.bckgBmpStored; decoded
	 * again only when another file is asked for or releaseBitmap has freed it.
	 */
	private static Bitmap getBackgroundBitmap(String fileName)
	{
		// An empty or null name means no image. The cache and bckgBmpFile are left as they are.
		if (fileName == null || fileName.length() == 0)
			return null;

		Bitmap stored = WidgetPreferences.bckgBmpStored;
		// A cache hit needs the same file name and a bitmap that has not been recycled.
		if (stored != null && !stored.isRecycled() && fileName.equals(bckgBmpFile))
			return stored;

		// Frees the previous bitmap before decoding the next, so this code never holds two decoded
		// backgrounds at once.
		WidgetPreferences.releaseBitmap();
		// null when the file is missing or no image
		WidgetPreferences.bckgBmpStored = BitmapFactory.decodeFile(fileName);
		// The name is recorded even when decoding gave null. With no stored bitmap, the next call
		// tries the file again.
		bckgBmpFile = fileName;
		return WidgetPreferences.bckgBmpStored;
	}

	/**
	 * Next alarm clock of the system, or null when none is set.
	 */
	private static String getAlarmText(Context context, Calendar now, int alarmFormat, boolean time24H)
	{
		// getNextAlarmClock exists only from Lollipop (API 21) on, so older systems show no alarm.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return null;
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		AlarmManager.AlarmClockInfo next = (am == null) ? null : am.getNextAlarmClock();
		if (next == null)
			return null;

		final long trigger = next.getTriggerTime();
		switch (alarmFormat)
		{
			case WidgetPreferences.ALATP_REMAIN:
				// whole minutes left, rounded up, so an alarm 30 s away is not shown as 0
				long minutes = Math.max(0, (trigger - now.getTimeInMillis() + 59999) / 60000);
				// For example, 1500 minutes gives 1 day, (1500/60)%24 = 1 hour and 0 minutes,
				// while 90 minutes gives 1 hour 30.
				if (minutes >= 24 * 60)
					return context.getString(R.string.Alarm_remain_days, minutes / (24 * 60), (minutes / 60) % 24, minutes % 60);
				return context.getString(R.string.Alarm_remain, minutes / 60, minutes % 60);

			case WidgetPreferences.ALATP_TIME:
				// Formats the trigger time in milliseconds directly; the 12-hour form adds the
				// AM/PM marker.
				return new SimpleDateFormat(time24H ? "HH:mm" : "h:mm a", Locale.getDefault()).format(trigger);

			// Any other format value, not only ALATP_TIME_AND_DAY, shows the weekday and the time.
			default: // ALATP_TIME_AND_DAY
				return new SimpleDateFormat(time24H ? "EEE HH:mm" : "EEE h:mm a", Locale.getDefault()).format(trigger);
		}
	}

	/**
	 * A date line: the custom mask when custom format is on, else the format id, in its locale.
	 */
	private static String dateText(Calendar now, boolean tested, PreferenceString locale, PreferenceBoolean enableCustomFormat,
			PreferenceCustomFormat customFormat, PreferenceInteger format)
	{
		// DateFormatHelper turns the stored locale string into a Locale. Both branches format the
		// same instant, now.
		Locale loc = DateFormatHelper.getLocale(locale.preferenceStringGetValue(tested));
		return enableCustomFormat.preferenceBooleanGetValue(tested)
				? DateFormatHelper.getDate(now, loc, customFormat.preferenceCustomFormatGetValue(tested))
				: DateFormatHelper.getDate(now, loc, format.preferenceIntegerGetValue(tested));
	}

	/**
	 * Outline of a text with its left end at 0 and its baseline at 0.
	 */
	private static Path textPath(Context context, boolean tested, PreferenceFont font, PreferenceSeekBar size, float scale, String text)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(FontHelper.getTypeface(context, font.preferenceFontUseFileGetValue(tested),
				font.preferenceFontFileGetValue(tested), font.preferenceFontGetValue(tested)));
		// Size in preview dp times scale gives the size in pixels.
		paint.setTextSize(size.preferenceSeekBarGetValue(tested) * scale);
		Path path = new Path();
		// Origin coordinates put the text's left end and baseline at 0,0, and drawElement then
		// translates them to the element's position.
		paint.getTextPath(text, 0, text.length(), 0, 0, path);
		return path;
	}

	/**
	 * Battery as battType says: level, level and status, an icon filled to battLevelInt, or the
	 * icon followed by the level. Left end at 0, baseline at 0.
	 */
	private static Path batteryPath(Context context, boolean tested, float scale, String battLevel, String battStatus, int battLevelInt)
	{
		final int type = WidgetPreferences.battType.preferenceIntegerGetValue(tested);
		// The level string is "?" when the battery level was unknown.
		final String level = context.getString(R.string.Batt_level, battLevel);

		// BATTP_LEVEL and BATTP_LEVEL_STAT are plain text; every other type draws the icon.
		if (type == WidgetPreferences.BATTP_LEVEL)
			return textPath(context, tested, WidgetPreferences.battFont, WidgetPreferences.battSize, scale, level);
		// An empty status adds nothing, which avoids a trailing space.
		if (type == WidgetPreferences.BATTP_LEVEL_STAT)
			return textPath(context, tested, WidgetPreferences.battFont, WidgetPreferences.battSize, scale,
					(battStatus == null || battStatus.length() == 0) ? level : level + " " + battStatus);

		// icon as high as a capital letter of the battery size: body, terminal and the level bar
		final float bh = WidgetPreferences.battSize.preferenceSeekBarGetValue(tested) * scale * 0.7f;
		// For example, size 20 with scale 2 gives bh 28 px, bw 50.4 px and a wall t of 3.36 px.
		final float bw = bh * 1.8f;
		final float t = bh * 0.12f;
		// battLevelInt is clamped to 0..100 and made a 0..1 fraction, so 150 gives 1 and -5 gives
		// 0.
		final float fill = Math.max(0, Math.min(100, battLevelInt)) / 100f;
		Path path = new Path();
		// The outer body is clockwise and the inner rectangle counter-clockwise. Under the path's
		// default winding fill rule the opposite directions cancel, leaving a hollow frame t
		// thick.
		path.addRect(0, -bh, bw, 0, Path.Direction.CW);
		path.addRect(t, -bh + t, bw - t, -t, Path.Direction.CCW);
		// The terminal is a nub 0.16 bh wide on the right edge, covering the middle 44% of the
		// height.
		path.addRect(bw, -bh * 0.72f, bw + bh * 0.16f, -bh * 0.28f, Path.Direction.CW);
		// At 0% no bar is added. Otherwise the bar is inset 2t, leaving a gap of t inside the
		// frame, and runs clockwise so it fills inside the hole. With bh 28 at 50% it is (50.4 -
		// 13.44) * 0.5 = 18.48 px wide.
		if (fill > 0)
			path.addRect(2 * t, -bh + 2 * t, 2 * t + (bw - 4 * t) * fill, -2 * t, Path.Direction.CW);

		if (type == WidgetPreferences.BATTP_ICON_LEVEL)
		{
			Path text = textPath(context, tested, WidgetPreferences.battFont, WidgetPreferences.battSize, scale, level);
			// The text starts 0.45 bh after the body, past the terminal that ends at bw + 0.16 bh,
			// and shares the icon's baseline.
			path.addPath(text, bw + bh * 0.45f, 0);
		}
		return path;
	}

	/**
	 * Draws one element at its position: shadow, outlines, then the filled shape, turned clockwise
	 * about its left end on the baseline.
	 */
	private static void drawElement(Context context, Canvas canvas, Path path, int w, int h, float scale, boolean tested,
			PreferenceSeekBar xPos, PreferenceSeekBar yPos, PreferenceSeekBar rotation,
			PreferenceColor color, PreferenceSeekBar transparency,
			PreferenceBoolean outlinesEnable, PreferenceColor outlinesColor, PreferenceSeekBar outlinesWidth,
			PreferenceBoolean shadowEnable, PreferenceBoolean shadowOutlinesEnable,
			PreferenceBoolean shadowEnableCustomColor, PreferenceColor shadowCustomColor,
			PreferenceSeekBar shadowRadius, PreferenceSeekBar shadowXOffset, PreferenceSeekBar shadowYOffset)
	{
		// One opacity percent applies to the shadow, the outline and the fill alike.
		final int opacity = transparency.preferenceSeekBarGetValue(tested);
		final boolean outlines = outlinesEnable.preferenceBooleanGetValue(tested);
		final boolean shadow = shadowEnable.preferenceBooleanGetValue(tested);
		// The outline's shadow is drawn only when outlines are drawn at all.
		final boolean shadowOutlines = outlines && shadowOutlinesEnable.preferenceBooleanGetValue(tested);

		canvas.save();
		// Positions are fractions of the bitmap: xPos 100 on a 512 px wide bitmap is x 256, and
		// yPos 50 on 288 px is y 144. The rotation in degrees then turns the element about that
		// point.
		canvas.translate(xPos.preferenceSeekBarGetValue(tested) * w / 200f, yPos.preferenceSeekBarGetValue(tested) * h / 100f);
		canvas.rotate(rotation.preferenceSeekBarGetValue(tested));

		Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeJoin(Paint.Join.ROUND);
		// The stroke is centred on the outline, so half its width lies under the fill and half
		// shows outside it.
		stroke.setStrokeWidth(outlinesWidth.preferenceSeekBarGetValue(tested) * scale);

		if (shadow || shadowOutlines)
		{
			Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			shadowPaint.setColor(withOpacity(shadowEnableCustomColor.preferenceBooleanGetValue(tested)
					? shadowCustomColor.preferenceColorGetValue(tested) : Color.BLACK, opacity));
			shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius.preferenceSeekBarGetValue(tested) * scale, BlurMaskFilter.Blur.NORMAL));
			canvas.save();
			// The offset is applied after the rotation, so the shadow's direction turns with the
			// element.
			canvas.translate(shadowXOffset.preferenceSeekBarGetValue(tested) * scale, shadowYOffset.preferenceSeekBarGetValue(tested) * scale);
			if (shadow)
				canvas.drawPath(path, shadowPaint);
			if (shadowOutlines)
			{
				shadowPaint.setStyle(Paint.Style.STROKE);
				shadowPaint.setStrokeJoin(Paint.Join.ROUND);
				shadowPaint.setStrokeWidth(stroke.getStrokeWidth());
				canvas.drawPath(path, shadowPaint);
			}
			// Undoes only the shadow offset; the position and rotation remain for the outline and
			// fill.
			canvas.restore();
		}

		if (outlines)
		{
			stroke.setColor(withOpacity(outlinesColor.preferenceColorGetValue(tested), opacity));
			canvas.drawPath(path, stroke);
		}

		// The fill is drawn last, over the shadow and the inner half of the outline.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(withOpacity(color.preferenceColorGetValue(tested), opacity));
		canvas.drawPath(path, paint);

		canvas.restore();
	}

	/**
	 * A 2x2 grid numbered 1-4 in the given colour, with a dark halo so it reads on any background.
	 */
	private static void drawAreas(Canvas canvas, int w, int h, float scale, int colour)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(colour);
		// Line width and halo radius are both 2 preview dp. The halo is a black shadow layer under
		// every line and digit.
		paint.setStrokeWidth(2 * scale);
		paint.setShadowLayer(2 * scale, 0, 0, Color.BLACK);
		canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
		canvas.drawLine(0, h / 2f, w, h / 2f, paint);

		// Digits are sized to one fifth of the bitmap height.
		paint.setTextSize(h / 5f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Shifts each baseline so the digit is vertically centred on its point.
		final float dy = -(paint.ascent() + paint.descent()) / 2;
		// Even i sits on the left quarter line and odd i on the right; i 0 and 1 sit on the top
		// one. So 1 is top left and 4 is bottom right.
		for (int i = 0; i < 4; i++)
			canvas.drawText(Integer.toString(i + 1), (i % 2 == 0 ? w : 3 * w) / 4f, (i < 2 ? h : 3 * h) / 4f + dy, paint);
	}

	// colour with its alpha times opacity (percent)
	private static int withOpacity(int color, int opacity)
	{
		// Keeps the RGB and scales the alpha: alpha 255 at 50 gives 127 (0x7F), 100 leaves the
		// colour unchanged and 0 makes it fully transparent.
		return (color & 0x00ffffff) | ((Color.alpha(color) * opacity / 100) << 24);
	}
}

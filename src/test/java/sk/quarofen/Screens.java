package sk.quarofen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: run only by the README's start command, not by the test command. Starts the app
 * under Robolectric and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screens {

    static void save(View view, String name) throws Exception {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The widget picture at the 4x2 size: the defaults, then a second set of values. */
    @Test
    public void widget4x2() throws Exception {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        sk.quarofen.DigiAlarmSettings.WidgetPreferences.preferencesInit(ctx);
        save(sk.quarofen.DigiAlarmWidget.WidgetUpdate.buildWidgetUpdate(ctx, 320, 180, 2f, false, 1.25f, 0,
                "85", "", 85, false), "widget4x2_defaults");
    }
}

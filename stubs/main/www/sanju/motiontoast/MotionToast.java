// Small replacement for the MotionToast library, which no registry here serves: a plain Toast with the
// title and the message; the style and the font are not drawn.
package www.sanju.motiontoast;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Toast;

public class MotionToast {
    public static final String TOAST_INFO = "INFO";
    public static final String TOAST_NO_INTERNET = "NO INTERNET";
    public static final int GRAVITY_BOTTOM = Gravity.BOTTOM;
    public static final int LONG_DURATION = Toast.LENGTH_LONG;

    public static void createColorToast(Activity context, String title, String message, String style,
                                        int position, int duration, Typeface font) {
        Toast toast = Toast.makeText(context, title + "\n" + message, duration);
        // Android ignores gravity for text toasts from Android 11 on.
        toast.setGravity(position, 0, 0);
        toast.show();
    }
}

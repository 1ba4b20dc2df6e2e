package com.jallevel.huihuibusiness.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** Steps the finance tests share: opening screens, the time picker, dialogs and the SMS a phone receives. */
final class Fin {
    private Fin() {
    }

    /**
     * ButterKnife's click debounce is one static flag, reopened by a post to the main looper; a test that ends
     * right after a tap (before the looper runs) leaves every later tap in this JVM dropped. Reopen it.
     */
    static void reopenTaps() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Waits until the screen shows the text (the failure names what it shows instead). */
    static void see(Activity activity, String text) throws Exception {
        try {
            Screen.waitFor(() -> Screen.texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + Screen.texts(activity) + " (toast " + Screen.toast() + ")");
        }
    }

    /** Waits until the screen no longer shows the text. */
    static void gone(Activity activity, String text) throws Exception {
        try {
            Screen.waitFor(() -> !Screen.texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("still \"" + text + "\" on " + Screen.texts(activity) + " (toast " + Screen.toast() + ")");
        }
    }

    /** Lets two seconds pass on the device clock (the app ignores a second tap on some buttons within a second). */
    static void later() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Taps the shown text and lets the screen settle (a tap is dropped until the one before it is handled). */
    static void tap(Activity activity, String text) throws Exception {
        Screen.click(activity, text);
        Screen.waitFor(() -> true);
    }

    /** Waits for the start of a screen of the given type and builds it (other starts, e.g. without a target, are passed over). */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent[] found = new Intent[1];
        try {
            Screen.waitFor(() -> {
                for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + type.getSimpleName() + " started; " + Screen.texts(from) + " (toast " + Screen.toast() + ")");
        }
        return org.robolectric.Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Taps the shown text and builds the screen it opens. */
    static <T extends Activity> T open(Activity from, String text, Class<T> type) throws Exception {
        Screen.click(from, text);
        return follow(from, type);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the fragment's time menu, turns the wheels to the given whole days and confirms. */
    static void pickDays(AppCompatActivity host, Fragment fragment, int menuId, int[] from, int[] to) throws Exception {
        fragment.getView().findViewById(menuId).performClick();
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity picker = Screen.follow(host);
        turn(picker.findViewById(R.id.timepickerStart), from, 0, 0);
        turn(picker.findViewById(R.id.timepickerEnd), to, 23, 59);
        picker.findViewById(R.id.tvRightText).performClick();
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void turn(View wheels, int[] ymd, int hour, int minute) {
        ((WheelView) wheels.findViewById(com.bigkoo.pickerview.R.id.year)).setCurrentItem(ymd[0] - 1990);
        ((WheelView) wheels.findViewById(com.bigkoo.pickerview.R.id.month)).setCurrentItem(ymd[1] - 1);
        ((WheelView) wheels.findViewById(com.bigkoo.pickerview.R.id.day)).setCurrentItem(ymd[2] - 1);
        ((WheelView) wheels.findViewById(com.bigkoo.pickerview.R.id.hour)).setCurrentItem(hour);
        ((WheelView) wheels.findViewById(com.bigkoo.pickerview.R.id.min)).setCurrentItem(minute);
    }

    /** The texts of the dialog shown last, or an empty list. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    static void clickInDialog(String text) throws Exception {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screen.waitFor(() -> true);
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone: what the SMS stand-in "sends" (printed as "SMS to <phone>: <code>") is read off the console. */
    static final class Phone implements AutoCloseable {
        private final PrintStream original = System.out;
        private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

        Phone() {
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    original.write(b);
                    synchronized (seen) {
                        seen.write(b);
                    }
                }
            }, true));
        }

        /** Waits for the code sent to the phone. */
        String code(String phone) throws Exception {
            String[] code = new String[1];
            Screen.waitFor(() -> {
                String out;
                synchronized (seen) {
                    out = new String(seen.toByteArray(), StandardCharsets.UTF_8);
                }
                Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(out);
                while (m.find()) {
                    code[0] = m.group(1);
                }
                return code[0] != null;
            });
            return code[0];
        }

        @Override
        public void close() {
            System.setOut(original);
        }
    }
}

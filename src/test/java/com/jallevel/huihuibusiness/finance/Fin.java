/*
 * Shared steps for the finance tests under Robolectric. They tap shown text, wait for texts to
 * appear or disappear, and turn a started intent into a running activity. They also find
 * fragments, set a date range through the picker screen, and read or click dialog texts. Waits go
 * through Screen.waitFor with a condition, and a failed wait surfaces as an AssertionError, which
 * see and follow rethrow with the screen's texts and the last toast. Started activities are not
 * launched for the tests, so follow builds them itself and pickDays routes the picker's result
 * back with receiveResult.
 */
package com.jallevel.huihuibusiness.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps the finance tests share: screens, the time picker, and dialogs. */
final class Fin {
    private Fin() {
    }

    /** Waits until the screen shows (or, with shown false, no longer shows) the text. */
    static void see(Activity activity, String text, boolean shown) throws Exception {
        // When the wait fails, the message names the text, the screen's texts and the toast: "no X
        // on …" when X never appeared, or "still X on …" when it never went away.
        try {
            Screen.waitFor(() -> Screen.texts(activity).contains(text) == shown);
        } catch (AssertionError e) {
            throw new AssertionError((shown ? "no " : "still ") + text + " on " + Screen.texts(activity) + " (toast " + Screen.toast() + ")");
        }
    }

    static void see(Activity activity, String text) throws Exception {
        see(activity, text, true);
    }

    static void gone(Activity activity, String text) throws Exception {
        see(activity, text, false);
    }

    /** Lets two seconds pass on the device clock (some buttons ignore a second tap within a second). */
    static void later() {
        // idleFor moves the paused main looper's clock forward and runs every task due by then,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the shown text and lets the screen settle (a tap is dropped until the one before it is handled). */
    static void tap(Activity activity, String text) throws Exception {
        Screen.click(activity, text);
        Screen.waitFor(() -> true);
    }

    /** Waits for the start of a screen of the given type and builds it (other starts are passed over). */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // A one-element array lets the lambda hand the matching intent out of the wait.
        Intent[] found = new Intent[1];
        try {
            Screen.waitFor(() -> {
                // Each getNextStartedActivity call takes the intent off the queue, so starts of
                // other types are consumed while scanning. The loop ends on null, and the wait
                // then tries again.
                for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                    // Intents without an explicit component can't match and are skipped.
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
        // setup takes the activity through create, start, resume and visible with the started
        // intent, so it sees the extras its caller put in.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    static <T extends Activity> T open(Activity from, String text, Class<T> type) throws Exception {
        Screen.click(from, text);
        return follow(from, type);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        // Returns the first attached fragment that isInstance accepts, so a subclass also matches,
        // and with two of a kind the earlier one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(Fragment fragment, int id) {
        // Works for EditText fields too, since they are TextViews. The fragment must already have
        // a view.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Once the screen has its first answers, taps its time menu, turns the wheels to the given whole days and confirms. */
    static void pickDays(AppCompatActivity host, Fragment fragment, int menuId, int[] from, int[] to) throws Exception {
        Screen.settle();
        fragment.getView().findViewById(menuId).performClick();
        // The menu starts the picker for a result, and its intent is kept so the result can be
        // routed back to the host.
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity picker = Screen.follow(host);
        // Start wheels get 00:00 and end wheels get 23:59, so whole days are covered. For example,
        // May 1 to May 31 reads 2024/05/01 00:00 to 2024/05/31 23:59.
        turn(picker.findViewById(R.id.timepickerStart), from[0], from[1], from[2], 0, 0);
        turn(picker.findViewById(R.id.timepickerEnd), to[0], to[1], to[2], 23, 59);
        // The picker's confirm sets its result code and intent, which the host only receives
        // through receiveResult.
        picker.findViewById(R.id.tvRightText).performClick();
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void turn(View wheels, int... items) {
        int[] ids = {com.bigkoo.pickerview.R.id.year, com.bigkoo.pickerview.R.id.month, com.bigkoo.pickerview.R.id.day,
                com.bigkoo.pickerview.R.id.hour, com.bigkoo.pickerview.R.id.min};
        // Wheel positions count from these first values. For 2024-05-31 23:59 that gives year
        // 2024−1990=34, month 5−1=4, day 31−1=30, hour 23 and minute 59.
        int[] first = {1990, 1, 1, 0, 0};
        for (int i = 0; i < ids.length; i++) {
            ((WheelView) wheels.findViewById(ids[i])).setCurrentItem(items[i] - first[i]);
        }
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        // Returns an empty list when no dialog has been shown or the latest one was dismissed, so
        // callers can poll it inside a wait.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            // Texts come in depth-first view-tree order.
            for (TextView view : textViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    static void clickInDialog(String text) throws Exception {
        // Needs a dialog to have been shown. It clicks the first TextView, depth first, whose text
        // equals the label exactly.
        for (TextView view : textViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                Screen.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + dialogTexts());
    }

    private static List<TextView> textViews(View view, List<TextView> out) {
        // TextViews with empty text are left out of both the dialog texts and the click search.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        // Recurses into every child of a ViewGroup, adding to the one list passed down.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}

package com.jallevel.huihuibusiness.marketing;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.jallevel.baselib.activity.fragment.BaseListRefreshFragment;
import com.jallevel.huihuibusiness.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers of the marketing tests: pager pages, their texts, taps and the time wheels. */
final class Marketing {
    private Marketing() {
    }

    /**
     * ButterKnife ignores every bound tap until the main looper runs the re-enable it posts after a tap; a test that
     * ends right after such a tap leaves the taps of the next tests ignored. Clears that guard before a test.
     */
    static void clearTapGuard() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The view of the pager's page at index (its fragments in the order the screen added them). */
    static View page(Activity activity, int index) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** A pull-to-refresh on a list page. */
    static void refresh(Activity activity, int index) {
        ((BaseListRefreshFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(index))
                .pullToRefresh();
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps a second after the last tap (the screens ignore quicker repeats), with the last toast cleared. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        org.robolectric.shadows.ShadowToast.reset();
        view.performClick();
    }

    /** Turns the start and end wheels of the time screen (months 1-based). */
    static void pickTimes(Activity times, int y, int mo, int d, int h, int mi, int y2, int mo2, int d2, int h2, int mi2) {
        wheels(times.findViewById(R.id.timepickerStart), y, mo, d, h, mi);
        wheels(times.findViewById(R.id.timepickerEnd), y2, mo2, d2, h2, mi2);
    }

    private static void wheels(View picker, int y, int mo, int d, int h, int mi) {
        wheel(picker, com.bigkoo.pickerview.R.id.year).setCurrentItem(y - 1990);
        wheel(picker, com.bigkoo.pickerview.R.id.month).setCurrentItem(mo - 1);
        wheel(picker, com.bigkoo.pickerview.R.id.day).setCurrentItem(d - 1);
        wheel(picker, com.bigkoo.pickerview.R.id.hour).setCurrentItem(h);
        wheel(picker, com.bigkoo.pickerview.R.id.min).setCurrentItem(mi);
    }

    static WheelView wheel(View parent, int id) {
        return (WheelView) parent.findViewById(id);
    }
}

/*
 * Checks list paging end to end under Robolectric against the Backend rule. After Flows.merchant
 * runs, the trade history screen for member 70006 must show a first page of 10 rows. Scrolling to
 * the last row must then fetch page two, so that 11 rows show.
 */
package com.jallevel.baselib.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.MemberTradeHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** List paging through a real list screen: a member's 11 payments, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class BaseListRefreshActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        MemberTradeHistoryActivity history = Robolectric.buildActivity(MemberTradeHistoryActivity.class,
                new Intent().putExtra("memId", "70006")).setup().get();
        RecyclerView list = history.findViewById(R.id.recycleView);
        // The first page holds exactly 10 of the member's 11 payments.
        Screen.waitFor(() -> list.getAdapter().getItemCount() == 10);

        flingToEnd(list);
        Screen.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Also checks the adapter's own data list, so the shown count and the stored rows must
        // both be 11.
        assertEquals(11, ((com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter<?>) list.getAdapter()).getDatas().size());
    }

    private static void flingToEnd(RecyclerView list) {
        // Scrolling to the last row is what triggers loading more. Idling the main looper for 3
        // seconds lets the smooth scroll's queued work run.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}

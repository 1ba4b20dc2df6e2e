package com.jallevel.huihuibusiness.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.fragment.BusinessLicenceFragment;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the store tests: the store list, rows, picked pictures and results handed back. */
final class Stores {
    private Stores() {
    }

    /** Home → 门店 (store management): the list, once it shows the store. */
    static Activity myStores(Activity main, String storeName) throws Exception {
        Screen.waitFor(() -> true);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before (not a screen of this app)
        }
        main.findViewById(R.id.storeLayout).performClick();
        Screen.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity stores = Screen.follow(main);
        Screen.waitFor(() -> Screen.texts(stores).contains(storeName));
        return stores;
    }

    /** A tap, after the looper has run (a tap right after another one is ignored until then). */
    static void tap(Activity activity, int id) throws Exception {
        Screen.waitFor(() -> true);
        activity.findViewById(id).performClick();
        Screen.waitFor(() -> true);
    }

    /** 确定 on the wheel picker that is showing, with what it shows selected. */
    static void submitPicker() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit).performClick();
        Screen.waitFor(() -> true);
    }

    /** The business licence page of the certification screen: two photos and four fields, then 确认上传. */
    static void licence(Activity cert, File dir) throws Exception {
        View page = page(cert, BusinessLicenceFragment.class);
        Screen.waitFor(() -> true);
        page.findViewById(R.id.businessLicenceLayout).performClick();
        pick(cert, png(dir, "licence", Color.rgb(240, 240, 220)));
        Screen.waitFor(() -> true);
        page.findViewById(R.id.handHoldLayout).performClick();
        pick(cert, png(dir, "holder", Color.rgb(90, 120, 200)));
        Screen.type(page, R.id.etName, "深圳市惠客便利店有限公司");
        Screen.type(page, R.id.etNum, "91440300MA5G7P3K8N");
        Screen.type(page, R.id.etIDName, "张伟");
        Screen.type(page, R.id.etIDNum, "440305198805120017");
        upload(cert);
    }

    /** The page of the certification screen that the fragment shows. */
    static View page(Activity cert, Class<?> fragment) {
        for (Fragment f : ((FragmentActivity) cert).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(fragment.getSimpleName());
    }

    /** 确认上传, again while the picked photos are still being encoded (the screen then asks for them). */
    static void upload(Activity cert) throws Exception {
        Screen.waitFor(() -> {
            org.robolectric.shadows.ShadowToast.reset();
            tap(cert, R.id.tvRightText);
            Thread.sleep(200);
            return !String.valueOf(Screen.toast()).startsWith("请选择");
        });
        Screen.waitFor(cert::isFinishing);
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small real picture on the device. */
    static String png(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Answers the image picker that the screen started last with the picked files. */
    static void pick(Activity host, String... paths) {
        Intent picker = shadowOf(host).getNextStartedActivity();
        Intent data = new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, data);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}

package com.jallevel.huihuibusiness;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the ways in that every job starts from, run as a person runs them from the launcher. */
public final class Flows {
    private Flows() {
    }

    /** Launcher → intro → login screen, as on a device where no one is logged in. */
    public static AppCompatActivity loginScreen() throws Exception {
        // Screens started earlier and never shown are forgotten: the queue of started activities is the app's.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // A session stored by an earlier login in the same test would make the launcher resume it.
        com.jallevel.baselib.utils.SPUtils.setPrefString(app, com.jallevel.baselib.constanst.SPConstanst.TOKEN, "");
        Activity splash = Start.launch();
        splash.findViewById(R.id.btnLogin).performClick();
        return Screen.follow(splash);
    }

    /** A merchant logs in with phone and password and picks the store by its name: the store's main screen. */
    public static <T extends Activity> T merchant(String phone, String password, String storeName) throws Exception {
        AppCompatActivity login = loginScreen();
        View page = page(login, 0);
        Screen.type(page, R.id.etName, phone);
        Screen.type(page, R.id.etPwd, password);
        page.findViewById(R.id.button).performClick();
        return pickStore(login, storeName);
    }

    /** An employee logs in on the staff tab and picks the store by its name: the store's main screen. */
    public static <T extends Activity> T staff(String phone, String password, String storeName) throws Exception {
        AppCompatActivity login = loginScreen();
        login.findViewById(R.id.staff_header_layout).performClick();
        View page = page(login, 1);
        Screen.type(page, R.id.etName, phone);
        Screen.waitFor(() -> true);
        page.findViewById(R.id.etPwd).requestFocus();
        Screen.type(page, R.id.etPwd, password);
        Screen.waitFor(() -> page.findViewById(R.id.buttonLogin).isEnabled());
        page.findViewById(R.id.buttonLogin).performClick();
        return pickStore(login, storeName);
    }

    private static View page(AppCompatActivity login, int index) {
        Fragment fragment = login.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    private static <T extends Activity> T pickStore(Activity login, String storeName) throws Exception {
        Screen.waitFor(() -> Screen.started(login));
        Activity stores = Screen.follow(login);
        try {
            Screen.waitFor(() -> Screen.texts(stores).contains(storeName));
        } catch (AssertionError e) {
            throw new AssertionError("no " + storeName + " on " + Screen.texts(stores) + "; toast " + Screen.toast());
        }
        Screen.click(stores, storeName);
        Screen.waitFor(() -> Screen.started(stores));
        return Screen.follow(stores);
    }
}

package com.jallevel.huihuibusiness;

import android.app.Activity;
import android.content.Intent;

import com.jallevel.huihuibusiness.activity.LoginActivity;
import com.jallevel.huihuibusiness.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherShowsTheIntroAndItsLoginButtonOpensTheLoginScreen() throws Exception {
        Activity splash = Start.launch();
        assertTrue(splash instanceof SplashActivity);
        List<String> texts = Screen.texts(splash);
        assertTrue(texts.toString(), texts.contains("登录") && texts.contains("注册"));

        splash.findViewById(R.id.btnLogin).performClick();
        Screen.waitFor(() -> true); // ButterKnife takes the next tap (in any later test) only once the looper has run
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

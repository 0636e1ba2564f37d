package com.galritix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galritix.android.activity.LoginActivity;
import com.galritix.android.activity.MainTabHost;
import com.galritix.android.worker.WorkerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void login() throws Exception {
        StandInServer.start();
        ServiceController<WorkerService> sc = Robolectric.buildService(WorkerService.class).create();
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
            new ComponentName(App.getInstance(), WorkerService.class), sc.get().onBind(new Intent()));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_username)).setText("anna");
        ((EditText) a.findViewById(R.id.login_password)).setText("anna-pass1");
        a.attemptLogin(null);
        long end = System.currentTimeMillis() + 20000;
        Intent next = null;
        while (System.currentTimeMillis() < end && next == null) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(MainTabHost.class.getName(), next.getComponent().getClassName());
    }
}

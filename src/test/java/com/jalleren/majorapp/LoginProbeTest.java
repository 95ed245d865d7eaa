package com.jalleren.majorapp;

import static org.junit.Assert.assertTrue;

import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginProbeTest {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void logsIn() {
        Store store = TestBackend.start();
        assertTrue(UserConfig.getInstance(TestBackend.login(store, "13800000001")).hasLoginUser());
    }
}

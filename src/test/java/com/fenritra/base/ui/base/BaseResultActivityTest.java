package com.fenritra.base.ui.base;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseResultActivityTest {

    /** Records the permission callbacks, as SplashActivity overrides them. */
    public static class PermissionPage extends BaseResultActivity {
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();

        @Override
        public void handlePermissionsGranted(int requestCode, List<String> perms) {
            super.handlePermissionsGranted(requestCode, perms);
            granted.addAll(perms);
        }

        @Override
        public void handlePermissionsDenied(int requestCode, List<String> perms) {
            denied.addAll(perms);
        }
    }

    @Test
    public void permissionResultsGoToGrantedAndDeniedCallbacks() {
        PermissionPage page = Robolectric.buildActivity(PermissionPage.class).setup().get();
        final int[] runs = {0};
        page.setPermissionGrantedAction(new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        });

        page.onRequestPermissionsResult(2001,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        page.onRequestPermissionsResult(2001, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.CAMERA), page.granted);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), page.denied);
        // The action set before asking runs once, on the first grant.
        assertEquals(1, runs[0]);
    }
}

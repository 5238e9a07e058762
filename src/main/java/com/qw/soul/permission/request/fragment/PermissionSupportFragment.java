/*
 * Issues runtime permission requests from a fragment and sends the results back to the caller's
 * listeners. requestPermissions asks the system with code 1024 and stores the callback.
 * onRequestPermissionsResult then wraps each permission in a PermissionResult and hands the array
 * to that callback. onActivityResult handles two other codes: 2048 re-checks the permission and
 * reports grant or deny to handler, and 4096 forwards the returned intent to resultListener.
 * Callers set the public fields before the matching result arrives.
 */
package com.qw.soul.permission.request.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import lib.permission.core.support.ActivityStateUtils;
import lib.permission.core.support.bean.PermissionRequest;
import lib.permission.core.support.bean.PermissionResult;
import lib.permission.core.support.checker.PermissionChecker;
import lib.permission.core.support.listener.PermissionRequester;
import lib.permission.core.support.request.ActivityResultListener;
import lib.permission.core.support.request.PermissionsResultCallback;
import lib.permission.core.support.request.PermissionGrantListener;

public class PermissionSupportFragment extends Fragment implements PermissionRequester {

    /**
     * Each listener field is read only by the result method for its own request code.
     */
    public ActivityResultListener resultListener;
    public PermissionRequest permission;
    public PermissionGrantListener handler;
    public PermissionsResultCallback callback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // Results are dropped when ActivityStateUtils reports the host activity as not alive.
        if (!ActivityStateUtils.isActivityAlive(activity)) return;
        if (requestCode == 2048) {
            if (permission != null && handler != null) {
                // The outcome comes from checking the permission again, not from resultCode or
                // data.
                PermissionChecker checker = new PermissionChecker(activity, permission);
                if (checker.isGranted()) {
                    handler.grantPermission(permission);
                }else{
                    handler.denyPermission(permission);
                }
            }
        } else if (requestCode == 4096) {
            // The returned intent is passed on unchanged, even when it is null.
            if (resultListener != null) resultListener.onResult(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps callback, handler and resultListener across configuration
        // changes, so a pending result still reaches them.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResult[] results = new PermissionResult[permissions.length];
        if(grantResults == null){
            return;
        }
        if (requestCode == 1024) {
            for (int i = 0; i < permissions.length; i++) {
                // Each entry pairs the permission name with the grant value at the same index and
                // the rationale flag the fragment reports for it.
                results[i] = new PermissionResult(permissions[i], grantResults[i], shouldShowRequestPermissionRationale(permissions[i]));
            }
        }
        // The callback runs only while the host activity is still alive.
        if((callback != null) && ActivityStateUtils.isActivityAlive(getActivity())){
            callback.onPermissionsResult(results);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(String[] permissions, PermissionsResultCallback callback) {
        // The system answer arrives later through onRequestPermissionsResult, which reads the
        // callback stored on the next line.
        requestPermissions(permissions, 1024);
        this.callback = callback;
    }
}

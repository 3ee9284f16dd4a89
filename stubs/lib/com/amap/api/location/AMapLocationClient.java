// Stand-in for the AMap location SDK (AMapLocationClient): the real SDK goes to public servers once
// started, which cannot happen here. It stands for the device: startLocation() posts a report to the main
// looper with the fix given by the system property "amap.location", in the form
// latitude,longitude,adCode,province,city,district,address (the address may itself hold commas), and,
// unless the option asks for one location only, another each interval after it. Fields left out are null.
// "error,N" reports a failed fix with error code N. When the property is unset or empty there is no fix
// and the listener gets null. stopLocation() drops the reports still to come; onDestroy() also drops
// the listener.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String LOCATION_PROPERTY = "amap.location";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption;
    private AMapLocationListener mListener;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (mOption != null && !mOption.isOnceLocation() && mOption.getInterval() > 0) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            if (mListener != null) {
                mListener.onLocationChanged(readFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation readFix() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",", 7);
        if (parts[0].trim().equals("error")) {
            return new AMapLocation(Integer.parseInt(parts[1].trim()));
        }
        return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5), part(parts, 6));
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index] : null;
    }
}

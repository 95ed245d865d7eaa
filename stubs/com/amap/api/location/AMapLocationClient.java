// Stand-in for AMap's AMapLocationClient (device): this device gets no fix, so a started client reports AMap's error 13.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(13, "no fix: no Wi-Fi, cell or GPS signal", "", ""));
            }
        }
    };
    private AMapLocationListener listener;
    /**
     * Stored but never read: each startLocation gives one error report whatever the settings,
     * while AMap's client repeats fixes until stopped unless set to once.
     */
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}

// Stand-in for AMap's AMapLocationClientOption: keeps the location settings.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }
    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose purpose;
    /**
     * Unlike AMap's class, this stub has no getters, so these values are never read back.
     */
    private boolean onceLocation, needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        this.purpose = purpose;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }
}

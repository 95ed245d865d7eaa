// Stand-in for AMap's AMapLocation: a location result or the error that stopped it.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo, province, city;

    public AMapLocation(int errorCode, String errorInfo, String province, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}

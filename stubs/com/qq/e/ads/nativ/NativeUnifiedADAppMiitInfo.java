// Stand-in for the GDT ad SDK's app compliance info.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {

    private final String appName;

    public NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}

// Stand-in for the maker's adx SDK entry point: keeps the context and the settings that the host app hands in.
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdTool {

    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private AdxManager adxManager = new AdxManager(new AdSetting());

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, AdSetting setting) {
        this.context = context;
        this.adxManager = new AdxManager(setting);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}

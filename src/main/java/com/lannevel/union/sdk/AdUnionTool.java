/*
 * A single process-wide instance stores the application context and forwards the ad setting to
 * AdTool. Loaders, the installer and other SDK classes read that context back through getContext,
 * so init must run before any of them.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * 聚合 SDK 入口：宿主 app 启动时调用 init
 */
public final class AdUnionTool {

    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, AdSetting setting) {
        this.context = context.getApplicationContext();
        AdTool.getAdTool().init(this.context, setting);
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String platform) {
        return AdTool.getAdTool().getAdxManager().getAppId(platform);
    }
}

// Stand-in for the adx SDK's manager: answers app ids, unit ids and a slot's tiers from the settings.
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.Vector;

public final class AdxManager {

    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    public String getAppId(String platform) {
        return setting.getData().getAppId(platform);
    }

    public String getAdUnitId(String slotId, String platform) {
        AdSetting.Data.As as = setting.getData().getSlot(slotId);
        return as == null ? "" : as.getUnitId(platform);
    }

    /**
     * A fresh copy of the slot's tiers, as a waterfall takes them off one by one.
     */
    public Vector<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        AdSetting.Data.As as = setting.getData().getSlot(slotId);
        return as == null ? new Vector<>() : new Vector<>(as.getWf().getSo());
    }
}

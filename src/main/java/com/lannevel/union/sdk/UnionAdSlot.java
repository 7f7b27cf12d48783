/*
 * Carries request parameters that the loaders read. unitId and appId go to the platform SDK,
 * adCount sets how many ads a load asks for, and slotType picks the template or self-rendered draw
 * load in TtAdLoader. cpm, wf_sort and valid_time are copied into each AdInfo by
 * LoaderSupport.adInfo.
 */
package com.lannevel.union.sdk;

/**
 * 广告位请求参数，瀑布流按层填写单元 id、排序、有效期与 cpm
 */
public class UnionAdSlot {

    private String slotId;
    /**
     * Only the value 1 is tested in the shown code; with it, TtAdLoader loads template draw ads
     * instead of self-rendered ones.
     */
    private int slotType;
    private int scene;
    /**
     * Defaults to 1, so a slot that never sets it still requests one ad; the loaders pass the
     * value straight to the platform load calls.
     */
    private int adCount = 1;
    private String unitId;
    private String appId;
    private String wf_sort;
    private String wf_switch;
    /**
     * Copied into AdInfo.validDuration, which is read as milliseconds, with 0 meaning the default
     * validity.
     */
    private long valid_time;
    private String cpm;
    private int rty_cn;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public int getRty_cn() {
        return rty_cn;
    }

    public void setRty_cn(int rty_cn) {
        this.rty_cn = rty_cn;
    }
}

// Stand-in for the adx SDK's settings entity: app ids, and per slot the unit ids by platform and the waterfall tiers.
package com.lannevel.adx.sdk.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSetting {

    private final Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        private final Map<String, String> appIds = new HashMap<>();
        private final Map<String, As> slots = new HashMap<>();

        public void putAppId(String platform, String appId) {
            appIds.put(platform, appId);
        }

        public String getAppId(String platform) {
            String appId = appIds.get(platform);
            return appId == null ? "" : appId;
        }

        public As addSlot(String slotId) {
            As as = new As();
            slots.put(slotId, as);
            return as;
        }

        public As getSlot(String slotId) {
            return slots.get(slotId);
        }

        public static class As {
            private final Map<String, String> unitIds = new HashMap<>();
            private final Wf wf = new Wf();

            public void putUnitId(String platform, String unitId) {
                unitIds.put(platform, unitId);
            }

            public String getUnitId(String platform) {
                String unitId = unitIds.get(platform);
                return unitId == null ? "" : unitId;
            }

            public Wf getWf() {
                return wf;
            }

            public static class Wf {
                private final List<So> so = new ArrayList<>();

                public List<So> getSo() {
                    return so;
                }

                /**
                 * One tier: the network id, its unit id, its sort position, how long its ad stays valid
                 * (ms) and its cpm.
                 */
                public static class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}

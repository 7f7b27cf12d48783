// Stand-in for the adx SDK's event tracker: logs each report and keeps it, in order, for a caller to read.
package com.lannevel.adx.sdk.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Tracker {

    private static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    public static void track(Map<String, String> report) {
        Log.d("ADX_TRACKER", report.toString());
        REPORTS.add(report);
    }

    public static List<Map<String, String>> getReports() {
        return REPORTS;
    }
}

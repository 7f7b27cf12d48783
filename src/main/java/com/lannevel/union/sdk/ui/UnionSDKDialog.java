/*
 * Builds a download confirmation dialog from an AdInfo's name and icon and connects its two
 * buttons to one listener, so a caller gets either onCancel or onDownload followed by dismissal.
 */
package com.lannevel.union.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;

/**
 * 下载确认弹窗
 */
public final class UnionSDKDialog {

    /**
     * Exactly one of the two methods runs per button press, before the dialog closes.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * 只创建弹窗，由调用方决定是否 show
     */
    public static Dialog showDownloadSureDialog(Context context, OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_download_sure);
        ((TextView) dialog.findViewById(R.id.tv_dialog_app_name)).setText(adInfo.appName);
        ImageView icon = dialog.findViewById(R.id.iv_dialog_app_icon);
        // Glide is asked for the icon only when a URL exists; with none, the image keeps whatever
        // the layout gives it.
        if (adInfo.iconUrl != null) {
            Glide.with(context).load(adInfo.iconUrl).into(icon);
        }
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // A null listener is not caught when the dialog is built; it throws only when a
                // button is pressed.
                listener.onCancel();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_dialog_download).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                listener.onDownload();
                dialog.dismiss();
            }
        });
        return dialog;
    }
}

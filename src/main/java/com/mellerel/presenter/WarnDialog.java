/*
 * Shows a message in a dialog fragment that is 80% of the screen wide, built from the same named
 * layout and view ids as ConfirmDialog. Both buttons only dismiss it. The open flag given to the
 * constructor decides whether show does anything, so a caller can build the dialog unconditionally
 * and let the flag gate it.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mellerel.superutil.MResource;

public class WarnDialog extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private String text;
    private TextView textView;
    private TextView titleView;
    private Button okButton, cancelButton;
    /**
     * Read by show. When false, show adds no fragment at all.
     */
    private Boolean isOpen;


    /**
     * activity serves as the context for MResource lookups, and text is placed into the text view
     * in onCreateView.
     */
    public WarnDialog(Activity activity, Boolean open, String text) {
        super();
        this.activity = activity;
        this.text = text;
        this.isOpen = open;

    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The int cast truncates the result, for example 720 * 0.80 = 576 px. Height follows
            // the content.
            int width = (int) (dm.widthPixels * 0.80) ;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features are set up before the dialog's content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //获得资源文件layout目录的布局
        View root = inflater.inflate(MResource.getIdByName(activity, "layout", "super_warn_dialog"), container, false);
        //获得资源文件id目录的布局中的id
        root.findViewById(MResource.getIdByName(activity, "id", "super_warn_dialog_title"));
        // The title view is looked up but, unlike ConfirmDialog, never hidden, so it shows as the
        // layout defines it.
        this.textView = root.findViewById(MResource.getIdByName(activity, "id", "super_warn_dialog_text"));
        this.cancelButton = root.findViewById(MResource.getIdByName(activity, "id", "super_warn_dialog_cancle"));
        this.okButton = root.findViewById(MResource.getIdByName(activity, "id", "super_warn_dialog_ok"));

         //赋值
        textView.setText(text);
        //给两个按钮赋值做点击事件的监听
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss, and clicks from any other view are ignored.
        if (v.getId() == MResource.getIdByName(activity, "id", "super_warn_dialog_ok")) {
            dismiss();
        } else if (v.getId() == MResource.getIdByName(activity, "id", "super_warn_dialog_cancle")) {
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        // Unboxes the flag given at construction. Only true lets the normal DialogFragment show
        // transaction run.
        if(isOpen){
            super.show(fragmentManager, str);
        }

    }

}

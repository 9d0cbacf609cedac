/*
 * Shows a yes/no prompt in a dialog fragment that is 80% of the screen wide and built from layout
 * and view ids looked up by name at runtime. The message reaches the view in one of two ways. The
 * constructor sets it directly, or onCreateView reads it back from the fragment arguments when the
 * system rebuilt the fragment. onClick tells the buttons apart by looking up the same id names
 * again.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mellerel.superutil.MResource;

/**
 * Uses the warn dialog layout with the title hidden. OK only calls the listener and leaves the
 * dialog open, so closing it is up to the listener. Cancel dismisses without telling the listener.
 * When the system recreates the dialog (rotation, process restore) the text comes back from the
 * arguments, but the listener cannot, so OK then calls nothing.
 */
public final class ConfirmDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Context for every MResource lookup; it is null after a system rebuild until onCreateView
     * takes it from getActivity().
     */
    private Activity activity;
    private String text;
    private TextView textView;
    private TextView titleView;
    private Button okButton, cancelButton;
    /**
     * Kept only in this field and never written to the arguments bundle.
     */
    private ConfirmListener listener;

    /** 系统重建对话框时使用 */
    public ConfirmDialog() {
        super();
    }

    /**
     * Writes the text both to the field and to the arguments under the key "text". The arguments
     * are the only copy that survives a rebuild through the no-arg constructor.
     */
    public ConfirmDialog(Activity activity, String text, ConfirmListener listener) {
        super();
        this.activity = activity;
        this.text = text;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putString("text", text);
        setArguments(args);
    }


    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog, and then no size is
        // set.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = (int) (dm.widthPixels * 0.80) ;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null activity means the no-arg constructor was used. Both context and text are
        // refilled here, and listener stays null.
        if (activity == null) {
            activity = getActivity();
            text = getArguments().getString("text");
        }
        // Window features must be requested before the dialog content is set, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The id names, including the spelling "cancle", must match the layout resources exactly,
        // or the lookup cannot find the views.
        View root = inflater.inflate(MResource.getIdByName(activity, "layout", "super_warn_dialog"), container, false);
        this.titleView = root.findViewById(MResource.getIdByName(activity, "id", "super_warn_dialog_title"));
        this.textView = root.findViewById(MResource.getIdByName(activity, "id", "super_warn_dialog_text"));
        this.cancelButton = root.findViewById(MResource.getIdByName(activity, "id", "super_warn_dialog_cancle"));
        this.okButton = root.findViewById(MResource.getIdByName(activity, "id", "super_warn_dialog_ok"));


        titleView.setVisibility(View.GONE);
        textView.setText(text);
        cancelButton.setTextColor(Color.GRAY);


        // Both buttons share this object as their click handler, and onClick tells them apart by
        // id.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return root;
    }

    @Override
    public final void onClick(View v) {
        // The ids are resolved again on each click with the same names used in onCreateView, so
        // the comparison lines up with the views that were wired.
        if (v.getId() == MResource.getIdByName(activity, "id", "super_warn_dialog_ok")) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "super_warn_dialog_cancle")) {
            dismiss();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}

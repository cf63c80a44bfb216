/*
 * Shows a full-width popup anchored to the bottom of a parent view, in which the user types a
 * comment and submits it. The constructor inflates the layout and wires every listener once, so
 * later setters only change state on views that already exist. A text watcher keeps a
 * remaining-character counter current. Submitting hands non-blank text to the registered listener
 * and closes the popup. Showing the popup raises the soft keyboard, and every dismiss hides it.
 */
package com.tortano.university.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortano.university.R;
import com.tortano.university.utils.ToastUtils;

/**
 * PopupWindow for writing a comment
 */
public class CommentPopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private EditText contentEditText;
    private TextView submitView, countView;

    private OnCommentSubmitListener listener;
    /**
     * Read once while the constructor builds the views, before any setter can run, so a value set
     * later reaches the screen only through setInitialText.
     */
    private String initialText;

    public CommentPopupWindow(Context context) {
        super(context);
        this.context = context;
        // Builds the views here, so contentEditText already exists when setInitialText or dismiss
        // runs.
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.comment_popup_window, null);
        contentEditText = (EditText) contentView.findViewById(R.id.content);
        contentEditText.setText(initialText);
        submitView = (TextView) contentView.findViewById(R.id.determine);
        countView = (TextView) contentView.findViewById(R.id.count);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 200 characters remain; for example, 15 typed characters show
                // "185". Nothing here limits the length.
                countView.setText(200 - s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focusable lets the EditText inside the popup receive keyboard input.
        setContentView(contentView);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // After this call the soft-input mode is ADJUST_RESIZE, so the window resizes around the
        // keyboard instead of being covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected with a toast. Input that passes is sent
                // untrimmed on the line below.
                if (TextUtils.isEmpty(contentEditText.getText().toString().trim())){
                    ToastUtils.show("请输入评论");
                }else {
                    // If no listener is set, a valid submit does nothing and the popup stays open.
                    if (listener != null) {
                        listener.onSubmit(contentEditText.getText().toString());
                        dismiss();
                    }
                }

            }
        });
    }

    /**
     * Returns this so the setters can be chained.
     */
    public CommentPopupWindow setListener(OnCommentSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    public CommentPopupWindow setInitialText(String text){
        this.initialText = text;
        // Also writes straight into the existing EditText, which fires the watcher and so updates
        // the counter too.
        contentEditText.setText(text);
        return this;
    }

    public void showAtBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled only while the input method reports an active view.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs on every dismiss, including the one after a submit, and uses the EditText's window
        // token to hide the keyboard.
        imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);

    }

    public interface OnCommentSubmitListener {
        void onSubmit(String content);
    }
}

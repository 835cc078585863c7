package com.valrera.android.sdk.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view shown over an activity's content: show() lays the layout given to setContentView over
 * the activity, dismiss() takes it away. A tap outside getContentView() dismisses it too.
 */
public abstract class BaseInterView {

    protected final Activity activity;
    private View rootView;

    public BaseInterView(Activity activity) {
        this.activity = activity;
    }

    public void setContentView(int layoutId) {
        rootView = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public abstract View getContentView();

    public void show() {
        getContentView().setClickable(true);
        rootView.setOnClickListener(v -> dismiss());
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }
}

/*
 * Lays a full-size page over the activity's content that shows either a centred spinner or a
 * centred error message with a retry link. The Builder records the content view and a retry
 * listener, and create() adds the page to that view. The page starts hidden; showInitLoading,
 * showError and hide only switch visibility, and tapping retry returns to loading before calling
 * the listener.
 */
package com.zenreren.dislike.arch.state;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.zenreren.dislikecn.R;

/**
 * A page laid over the activity's content while it loads or after loading failed: the loading
 * state shows a spinner, the error state a message and a retry button.
 */
public class StatePageLayout extends FrameLayout {
    public interface OnRetryListener {
        void onRetry();
    }

    private final View loading;
    private final View error;

    StatePageLayout(Context context, final OnRetryListener retryListener) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundHome));
        // Being clickable makes the overlay take touches, so they do not reach the content beneath
        // it.
        setClickable(true);
        loading = new QMUILoadingView(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout errorColumn = new LinearLayout(context);
        errorColumn.setOrientation(LinearLayout.VERTICAL);
        errorColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView message = new TextView(context);
        message.setText(R.string.state_page_error);
        message.setTextColor(ContextCompat.getColor(context, R.color.colorAssistant));
        errorColumn.addView(message);
        TextView retry = new TextView(context);
        retry.setText(R.string.state_page_retry);
        retry.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
        int padding = getResources().getDimensionPixelSize(R.dimen.list_item_padding);
        retry.setPadding(padding, padding, padding, padding);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the listener runs, so a listener that fails at once can
                // still call showError and leave the page in the error state.
                showInitLoading();
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        errorColumn.addView(retry);
        error = errorColumn;
        addView(error, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until a show method is called.
        setVisibility(GONE);
    }

    public void showInitLoading() {
        loading.setVisibility(VISIBLE);
        error.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showError() {
        loading.setVisibility(GONE);
        error.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public static class Builder {
        private final Context context;
        private ViewGroup page;
        private OnRetryListener retryListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The page covered: the activity's content. */
        public Builder initPage(Activity activity) {
            // If the content frame cannot be found, page stays null and create() returns a page
            // attached to nothing.
            page = activity.findViewById(android.R.id.content);
            return this;
        }

        public Builder setOnRetryListener(OnRetryListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        public StatePageLayout create() {
            StatePageLayout layout = new StatePageLayout(context, retryListener);
            // Without a page from initPage the layout is built but not added, and the caller has
            // to place it.
            if (page != null) {
                // Added as the content view's last child so it draws on top and fills it.
                page.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            return layout;
        }
    }
}

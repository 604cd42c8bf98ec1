/*
 * Builds a FrameLayout top bar in code: two horizontal button rows pinned to the start and end,
 * and a single-line title centred over the whole bar, all vertically centred. Buttons are appended
 * to a side's row in call order, so the first left button sits at the far start. Each add method
 * returns the new button so the caller can attach its own click listener, and nothing here removes
 * buttons.
 */
package com.zenreren.dislike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenreren.dislikecn.R;

/** The screens' top bar: a centred title, buttons added on the left and on the right. */
public class Toolbar extends FrameLayout {
    private final TextView centerTitle;
    private final LinearLayout leftButtons;
    private final LinearLayout rightButtons;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets only a minimum height; the bar still grows if its contents or layout params ask for
        // more.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.toolbar_height));

        leftButtons = new LinearLayout(context);
        leftButtons.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        rightButtons = new LinearLayout(context);
        rightButtons.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        // The title is added last, so it is drawn above the button rows. It is centred on the
        // whole bar, not on the space between the rows.
        centerTitle = new TextView(context);
        centerTitle.setMaxLines(1);
        centerTitle.setGravity(Gravity.CENTER);
        centerTitle.setTextColor(ContextCompat.getColor(context, R.color.colorFore));
        // The size is given in pixels because getDimension has already converted the dimen to
        // pixels; using sp here would scale it a second time.
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_title_size));
        addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCenterTitle(int resId) {
        // Resolves the string resource through the view's context, then takes the String path.
        setCenterTitle(getContext().getString(resId));
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }

    /** @param size in pixels, as {@code getResources().getDimension(...)} gives it */
    public void setCenterTitleSize(float size) {
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public ImageButton addLeftImageButton(int drawableRes) {
        return addImageButton(leftButtons, drawableRes);
    }

    public ImageButton addRightImageButton(int drawableRes) {
        return addImageButton(rightButtons, drawableRes);
    }

    public Button addLeftButton(String text) {
        return addButton(leftButtons, text);
    }

    public Button addRightButton(String text) {
        return addButton(rightButtons, text);
    }

    /**
     * Image buttons are square, as wide and tall as the toolbar height dimen. The background is
     * removed so that only the drawable shows.
     */
    private ImageButton addImageButton(LinearLayout side, int drawableRes) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(drawableRes);
        button.setBackground(null);
        int size = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        side.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    private Button addButton(LinearLayout side, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        // All caps is turned off so the label shows as given, in the theme colour and without the
        // default button background.
        button.setAllCaps(false);
        button.setBackground(null);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTheme));
        side.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }
}

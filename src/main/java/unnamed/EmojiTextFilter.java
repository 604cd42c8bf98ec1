/*
 * Passes text entering a TextView through EmojiCompat once emoji data has loaded, and otherwise
 * returns it unchanged. If filtering happens while loading is pending, filter registers a lazily
 * created TextViewInitCallback, which holds the view and the filter only weakly. When loading
 * finishes, the callback reprocesses the view's whole text and sets it back with its selection
 * restored, but only if this exact filter is still installed and the view is attached.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextFilter implements InputFilter {
    /**
     * Created on first need by getInitCallback and then reused, so repeated filter calls register
     * the same callback object.
     */
    private EmojiCompat.InitCallback initCallback;
    private final TextView textView;

    EmojiTextFilter(TextView textView) {
        this.textView = textView;
    }

    /**
     * A range is set when both bounds are non-negative, and a cursor when only one is; e.g. (3,
     * -1) puts the cursor at 3. With both negative the content is left as is.
     */
    static void applySelection(Spannable content, int selectionStart, int selectionEnd) {
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(content, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(content, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(content, selectionEnd);
        }
    }

    private EmojiCompat.InitCallback getInitCallback() {
        if (this.initCallback == null) {
            this.initCallback = new TextViewInitCallback(this.textView, this);
        }
        return this.initCallback;
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
        CharSequence source2;
        // In layout preview mode EmojiCompat is bypassed entirely.
        if (this.textView.isInEditMode()) {
            return source;
        }
        int state = EmojiCompat.get().getLoadState();
        // States 0 and 3 register the callback so the text is processed later; only state 1
        // processes now, and any other state returns the source as is.
        if (state == 0 || state == 3) {
            EmojiCompat.get().registerInitCallback(getInitCallback());
            return source;
        } else if (state != 1) {
            return source;
        } else {
            boolean inSetText = false;
            // An empty destination replaced at 0..0 with the view's own text as the source is
            // taken to be a setText call, and that text is returned unprocessed.
            if (destEnd == 0 && destStart == 0 && dest.length() == 0 && source == this.textView.getText()) {
                inSetText = true;
            }
            if (inSetText || source == null) {
                source2 = source;
            } else {
                // Only the sourceStart..sourceEnd range is processed; e.g. source "abc" with 1..3
                // becomes "bc" before process.
                if (sourceStart != 0 || sourceEnd != source.length()) {
                    source = source.subSequence(sourceStart, sourceEnd);
                }
                source2 = EmojiCompat.get().process(source, 0, source.length());
            }
            return source2;
        }
    }

    private static class TextViewInitCallback extends EmojiCompat.InitCallback {
        private final Reference<EmojiTextFilter> filterRef;
        private final Reference<TextView> viewRef;

        TextViewInitCallback(TextView textView, EmojiTextFilter filter) {
            this.viewRef = new WeakReference<>(textView);
            this.filterRef = new WeakReference<>(filter);
        }

        /**
         * Matches by identity against the view's current filter array; a null view, filter or
         * array gives false.
         */
        private boolean isInputFilterCurrentlyRegisteredOnTextView(TextView textView, InputFilter filter) {
            InputFilter[] filters;
            if (!(filter == null || textView == null || (filters = textView.getFilters()) == null)) {
                for (int i = 0; i < filters.length; i++) {
                    if (filters[i] == filter) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            TextView textView = this.viewRef.get();
            // Either weak reference may be cleared; a null view makes the check false, so textView
            // is never dereferenced when null.
            if (isInputFilterCurrentlyRegisteredOnTextView(textView, this.filterRef.get()) && textView.isAttachedToWindow()) {
                CharSequence text = textView.getText();
                CharSequence processed = EmojiCompat.get().process(text);
                // Identity comparison: setText runs only when process returned a different object.
                if (text != processed) {
                    // The selection is read from processed before setText and then reapplied to
                    // that same Spannable.
                    int selectionStart = Selection.getSelectionStart(processed);
                    int selectionEnd = Selection.getSelectionEnd(processed);
                    textView.setText(processed);
                    if (processed instanceof Spannable) {
                        EmojiTextFilter.applySelection((Spannable) processed, selectionStart, selectionEnd);
                    }
                }
            }
        }
    }
}

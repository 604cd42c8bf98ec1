/*
 * Binds the default permission dialog layout to typed fields, so callers reach its message text,
 * permission list container and positive and negative buttons without repeated lookups. inflate
 * builds the view tree and hands it to bind, which resolves every required child and fails fast if
 * any is absent. bind can also be used on a tree inflated elsewhere. The binding only keeps
 * references to views inside the root, and getRoot returns that same LinearLayout each time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.permissionx.guolindev.R;

public final class PermissionxDefaultDialogBinding implements Binding {
    private final LinearLayout rootView;

    public final TextView messageText;

    public final Button negativeButton;

    public final LinearLayout negativeLayout;

    public final LinearLayout permissionsLayout;

    public final Button positiveButton;

    public final LinearLayout positiveLayout;

    private PermissionxDefaultDialogBinding(LinearLayout rootView, TextView messageText,
            Button negativeButton, LinearLayout negativeLayout,
            LinearLayout permissionsLayout, Button positiveButton,
            LinearLayout positiveLayout) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.negativeButton = negativeButton;
        this.negativeLayout = negativeLayout;
        this.permissionsLayout = permissionsLayout;
        this.positiveButton = positiveButton;
        this.positiveLayout = positiveLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PermissionxDefaultDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PermissionxDefaultDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated root itself, which bind needs.
        // When attaching is requested, the root is added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.permissionx_default_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PermissionxDefaultDialogBinding bind(View rootView) {
        // Looks up each child view in turn; the first missing one aborts with its id.
        int id;
        // Each failed lookup breaks out of this labelled block while id still holds the missing
        // id, so the code after the block names exactly that view. For example, if messageText and
        // negativeBtn resolve but negativeLayout does not, the exception names negativeLayout.
        missingId: {
            id = R.id.messageText;
            TextView messageText = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.negativeBtn;
            Button negativeButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.negativeLayout;
            LinearLayout negativeLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (negativeLayout == null) {
                break missingId;
            }

            id = R.id.permissionsLayout;
            LinearLayout permissionsLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (permissionsLayout == null) {
                break missingId;
            }

            id = R.id.positiveBtn;
            Button positiveButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.positiveLayout;
            LinearLayout positiveLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (positiveLayout == null) {
                break missingId;
            }

            // Reached only when all six children were found. The cast throws ClassCastException if
            // the root passed to bind is not a LinearLayout.
            return new PermissionxDefaultDialogBinding((LinearLayout) rootView, messageText,
                    negativeButton, negativeLayout, permissionsLayout, positiveButton,
                    positiveLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

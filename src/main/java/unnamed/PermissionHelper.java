/*
 * Requests runtime permissions through PermissionX from a fragment or an activity. Both entry
 * points build a PermissionMediator and go through request(), which formats the reason text from
 * the name and purpose, shows it in PermissionX's reason dialog for the denied permissions, and
 * ends in exactly one of success() or fail().
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.zenreren.dislikecn.R;

import java.util.List;

/**
 * Asks for permissions (PermissionX); a refusal is explained once with what the permissions are
 * for, then the callback hears whether all were granted.
 */
public final class PermissionHelper {
    /**
     * Exactly one of the two methods is called per request: success() when every permission was
     * granted, otherwise fail().
     */
    public interface PermissionCallback {
        void success();

        void fail();
    }

    private PermissionHelper() {
    }

    public static void requestPermissions(Fragment fragment, List<String> permissions, String name,
                                          String purpose, PermissionCallback callback) {
        // requireContext() throws when the fragment is not attached, so call this while it is
        // attached.
        request(PermissionX.init(fragment), fragment.requireContext(), permissions, name, purpose, callback);
    }

    public static void requestPermissions(FragmentActivity activity, List<String> permissions, String name,
                                          String purpose, PermissionCallback callback) {
        request(PermissionX.init(activity), activity, permissions, name, purpose, callback);
    }

    private static void request(PermissionMediator mediator, Context context, List<String> permissions,
                                String name, String purpose, final PermissionCallback callback) {
        // The permission's name and purpose fill the reason string's two format arguments.
        final String reason = context.getString(R.string.permission_reason, name, purpose);
        final String ok = context.getString(R.string.permission_ok);
        final String cancel = context.getString(R.string.permission_cancel);
        // The strings are read before the request starts, so the callbacks below use them without
        // touching the context again.
        mediator.permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> denied) {
                        // Only the permissions still denied are asked for again; the dialog's
                        // cancel button ends the request with them denied.
                        scope.showRequestReasonDialog(denied, reason, ok, cancel);
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
                        // A partial grant also counts as a failure.
                        if (allGranted) {
                            callback.success();
                        } else {
                            callback.fail();
                        }
                    }
                });
    }
}

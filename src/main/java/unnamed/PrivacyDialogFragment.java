/*
 * Shows the privacy terms as a dialog that only its two buttons can close. Agreeing records
 * consent with PrivacySentry, starts the application's SDKs, calls MainActivity.init() and
 * dismisses; refusing finishes every activity of the task. It must be shown from MainActivity in a
 * DislikeApplication, because agree() casts both.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.yl.lib.sentry.hook.PrivacySentry;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislikecn.R;

/**
 * The privacy terms on first start. Agreeing records the consent, starts the SDKs the application
 * holds back until then and lets MainActivity go on; refusing closes the app.
 */
public class PrivacyDialogFragment extends DialogFragment {

    public static PrivacyDialogFragment getInstance() {
        return new PrivacyDialogFragment();
    }

    public void show(FragmentManager manager) {
        show(manager, "PrivacyDialogFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so back and outside taps cannot close it without a choice.
        setCancelable(false);
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_privacy, null);
        content.findViewById(R.id.privacy_agree).setOnClickListener(v -> agree());
        // finishAffinity() closes every activity of the task, not only the current one.
        content.findViewById(R.id.privacy_refuse).setOnClickListener(v -> requireActivity().finishAffinity());
        return new AlertDialog.Builder(requireContext()).setView(content).create();
    }

    /**
     * Consent is recorded first, then the SDKs are started, then the screen is initialised, and
     * the dialog closes last.
     */
    private void agree() {
        // Records that the terms were shown and accepted.
        PrivacySentry.Privacy.INSTANCE.updatePrivacyShow();
        DislikeApplication application = (DislikeApplication) requireActivity().getApplication();
        application.initBugly();
        application.initPushService();
        application.initCSJ();
        application.openNotification();
        ((MainActivity) requireActivity()).init();
        dismiss();
    }
}

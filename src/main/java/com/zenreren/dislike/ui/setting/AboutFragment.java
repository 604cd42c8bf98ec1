/*
 * Shows the app's name and installed version under a toolbar whose back arrow pops the fragment,
 * and builds a one-row group list whose row starts an update check when tapped. The check fetches
 * a JSON file from the update host and passes its text to LocalUpdateParser. The parser turns that
 * text into an UpdateEntity for UpdateManager, or into null. Only onViewCreated does any work; the
 * other lifecycle hooks are empty.
 */
package com.zenreren.dislike.ui.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.xuexiang.xupdate.entity.CheckVersionResult;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.BaseFragment;
import unnamed.HostSettings;
import unnamed.JsonUtils;
import unnamed.UpdateJsonParser;
import unnamed.UpdateManager;

/** About: the app's name and version, and a row that checks for a newer version. */
public class AboutFragment extends BaseFragment {

    /**
     * Plain factory with no arguments; the fragment keeps no state of its own.
     */
    public static AboutFragment create() {
        return new AboutFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_about;
    }

    @Override
    protected void onViewCreated(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setCenterTitle(R.string.settingAbout);
        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(v -> popBackStack());
        ((TextView) rootView.findViewById(R.id.about_app_name)).setText(AppUtils.getAppName());
        ((TextView) rootView.findViewById(R.id.about_version))
                .setText(getString(R.string.aboutVersion, AppUtils.getAppVersionName()));
        DislikeGroupListView list = rootView.findViewById(R.id.groupListView);
        DislikeCommonListItemView checkUpdate = list.createItemView(getString(R.string.aboutCheckUpdate));
        checkUpdate.setOrientation(1);
        checkUpdate.setAccessoryType(1);
        // Each tap builds a fresh UpdateManager from the current activity, so no check state
        // carries over between taps. The file name is appended directly to the host string, with
        // no separator added here.
        DislikeGroupListView.newSection(getContext())
                .addItemView(checkUpdate, v -> UpdateManager.newBuild(requireActivity())
                        .updateUrl(HostSettings.host(R.string.update_host) + "appversion_manual.json")
                        .updateParser(new LocalUpdateParser())
                        .update())
                .addTo(list);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void observe() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListeners() {
    }

    /**
     * The parser of the checks the user asks for (About, a subscription that needs a newer app):
     * an offer whenever the server's version is newer than the installed one, and a toast when it
     * is not. Unreadable JSON or a non-zero code gives null.
     */
    public static class LocalUpdateParser implements UpdateJsonParser {
        @Override
        public UpdateEntity parseJson(String json) {
            CheckVersionResult result = JsonUtils.fromJson(json, CheckVersionResult.class);
            // A null result from JsonUtils or a non-zero code ends the check with null and shows
            // no toast.
            if (result == null || result.getCode() != 0) {
                return null;
            }
            // The app counts as up to date when the server reports status 0 or a versionCode not
            // greater than the installed one. For example, server 12 against installed 12 shows
            // the toast and reports no update, while server 13 with status 2 gives a forced
            // update.
            if (result.getUpdateStatus() == 0
                    || result.getVersionCode() <= JsonUtils.getVersionCode(UpdateManager.getContext())) {
                // The toast uses UpdateManager's stored context, because the static parser holds
                // no reference to the fragment.
                Toast.makeText(UpdateManager.getContext(), R.string.aboutLatest, Toast.LENGTH_SHORT).show();
                return new UpdateEntity().setHasUpdate(false);
            }
            // Status 2 marks a forced update, and any other non-zero status gives an optional one.
            // The content, size and MD5 are copied through unchanged.
            return new UpdateEntity().setHasUpdate(true)
                    .setForce(result.getUpdateStatus() == 2)
                    .setUpdateContent(result.getModifyContent())
                    .setVersionCode(result.getVersionCode())
                    .setVersionName(result.getVersionName())
                    .setDownloadUrl(result.getDownloadUrl())
                    .setSize(result.getApkSize())
                    .setMd5(result.getApkMd5());
        }
    }
}

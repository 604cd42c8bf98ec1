/*
 * Hosts a rich-text note editor that runs in a WebView loaded from a bundled light or dark HTML
 * page. Java calls page functions through load, and the page calls back through the MRichEditor
 * bridge. Saving runs from the confirm button to getNote(…, 1), then htmlCallback, then
 * saveNoteContent, which hands the note to the activity-scoped UserEventNoteViewModel; observers
 * set up in onActivityCreated react to the load, save and delete results. Pictures are halved,
 * previewed inline as base64, cached and uploaded after a token request. The keyboard height
 * provider sizes flAction and is observed only between onResume and onPause.
 */
package com.zenreren.dislike.ui.richeditor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenreren.dislike.db.models.UserEventNote;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislikecn.R;
import com.yl.lib.privacy_replace.PrivacyFile;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.AppRepository;
import unnamed.Base64Utils;
import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.HostSettings;
import unnamed.CreationExtras;
import unnamed.ImageEngines;
import unnamed.KeyboardHeightListener;
import unnamed.KeyboardHeightProvider;
import unnamed.LiveDataObserver;
import unnamed.LoginViewModel;
import unnamed.PermissionHelper;
import com.luck.picture.lib.basic.PictureSelector;
import unnamed.PictureSelectorStyles;
import unnamed.ResourceUtils2;
import unnamed.ResultCallback;
import unnamed.SandboxFileUtils;
import com.luck.picture.lib.config.SelectMimeType;
import unnamed.SoftKeyboardListener;
import unnamed.TimelineViewModel;
import unnamed.UserEventNoteViewModel;
import unnamed.UserEventViewModel;
import unnamed.CreationExtrasUtils;

/**
 * Arguments carry EVENT_NOTE_ID, where 0 marks a note not yet created and a value above 0 an
 * existing one, and EVENT_ID for the owning event.
 */
@SuppressLint("SetJavaScriptEnabled")
public class RichEditorFragment extends BaseFragment implements KeyboardHeightListener {

    @BindView(R.id.wv_container)
    WebView mWebView;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.bottom_btn_panel)
    LinearLayout bottomView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_delete)
    ImageView deleteButton;
    @BindView(R.id.fl_action)
    FrameLayout flAction;

    private boolean isKeyboardShowing;

    private KeyboardHeightProvider keyboardHeightProvider;

    /**
     * Asks the bottom panel for a new layout pass whenever the soft keyboard opens or closes.
     */
    SoftKeyboardListener softKeyboardListener = new SoftKeyboardListener() {
        @Override
        public void onSoftKeyboardClosed() {
            bottomView.requestLayout();
        }

        @Override
        public void onSoftKeyboardOpened(int i) {
            bottomView.requestLayout();
        }
    };
    /**
     * HTML last loaded from the server for this note. It stays null for a new note, and
     * exitNoteEdit compares noteHtml against it.
     */
    private String originalNoteContent;

    private JsBridge jsBridge;

    /**
     * Set only after this fragment pushes a save. The activity-scoped view model may already hold
     * an older create/update result, which LiveData replays to a new observer, and this flag keeps
     * that replay from closing the screen.
     */
    private boolean noteSaved;
    /**
     * Same guard for the delete result: only a delete confirmed on this screen lets the delete
     * observer reset the note id and leave.
     */
    private boolean noteDeleteRequested;

    /**
     * Writes a half-size JPEG at quality 100. Width and height are halved by integer division, so
     * 1081×720 becomes 540×360; the original is drawn scaled into the new bitmap, encoded in
     * memory, then written over file. Any exception is printed and swallowed, including the one
     * thrown when a side is 1 pixel and halves to 0, so the caller gets no signal that nothing was
     * written.
     */
    public static void compressBitmapToFile(Bitmap originalBitmap,File file) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth()/2, originalBitmap.getHeight()/2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect rect = new Rect(0,0,originalBitmap.getWidth()/2,originalBitmap.getHeight()/2);
            canvas.drawBitmap(originalBitmap, null, rect, null);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both keys are always put, so later containsKey checks are true for any fragment built here.
     * A noteId of 0 therefore still arrives as a present key with value 0.
     */
    public static RichEditorFragment create(int noteId, String eventId) {
        LogUtils.i("备注   event_id:%s, note_id:%s", eventId, noteId);
        RichEditorFragment fragment = new RichEditorFragment();
        Bundle savedInstanceState = new Bundle();
        savedInstanceState.putInt("EVENT_NOTE_ID", noteId);
        savedInstanceState.putString("EVENT_ID", eventId);
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    /**
     * Leaves without asking when the page never returned any HTML (noteHtml is null) or the
     * returned HTML equals what was loaded. Otherwise only the dialog's positive button leaves.
     * Leaving goes through setBackTrigger, whose observer in onActivityCreated calls navigateBack.
     */
    private void exitNoteEdit() {
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        UserEventNoteViewModel userEventNoteViewModel = ViewModelProviders.of(this, appRepository).get(UserEventNoteViewModel.class);

        if (noteHtml == null || noteHtml.equals(originalNoteContent)) {
            userEventNoteViewModel.setBackTrigger();
        } else  {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle(getContext().getString(R.string.noteNotSaveConfirm));
            alertDialog.setMessage(getContext().getString(R.string.deleteConfirmDesc));
            alertDialog.setPositiveButton(getContext().getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    LogUtils.i("Click confirm===");
                    userEventNoteViewModel.setBackTrigger();
                }
            });
            alertDialog.setNegativeButton(getContext().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    LogUtils.i("Click cancel==============");
                }
            });
            AlertDialog dialog = alertDialog.create();
            dialog.show();
            //确定按钮
            Button btnPositive = dialog.getButton(dialog.BUTTON_POSITIVE);
            // getButton returns the button only after show(), so the colour is applied here and
            // not on the builder.
            btnPositive.setTextColor(ResourceUtils2.getColor(getContext(), R.color.colorTheme));
        }
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_event_note;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.createCreationExtras(this);
    }

    @Override
    public void loadData() {

    }

    private void initView() {
        mWebView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundCard));
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on the editor page: any navigation the page
                // starts is dropped instead of loaded.
                return true;
            }
        });
        mWebView.setWebChromeClient(new CustomWebChromeClient());

        // Javascript settings
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Lets the page's scripts use localStorage and sessionStorage.
        mWebView.getSettings().setDomStorageEnabled(true);

        // webview 调用 java方法 RichEditorBridge

        jsBridge = new JsBridge();
        // Page scripts reach the bridge as the global MRichEditor. Only its @JavascriptInterface
        // methods are callable from there.
        mWebView.addJavascriptInterface(jsBridge, "MRichEditor");

        // Picks the dark or light editor page once, at setup, from the current theme.
        if (CalendarHelper.isDarkModeStatus(getContext())) {
            mWebView.loadUrl("file:///android_asset/new-notes-dark.html");
        } else {
            mWebView.loadUrl("file:///android_asset/new-notes.html");
        }

        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());

        // Deferred with post so start runs from the container's message queue after view setup,
        // not in the middle of it.
        flContainer.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });

    }

    /**
     * Example: a 4000×3000 photo is scaled to 2000×1500 and recycled. The page first gets a base64
     * preview tagged with a fresh key. The same bitmap is then saved as JPEG into the external
     * cache and uploaded under that key once a token for the dislike-notes bucket arrives.
     */
    private void insertPictureAndUpload(final Bitmap bitmap) {
        LogUtils.i("insert and upload picture is %s", bitmap);

        // Named after the current time in milliseconds, so two pictures added within the same
        // millisecond would share one file.
        File fileImage = new PrivacyFile(PathUtils.getExternalAppCachePath(), System.currentTimeMillis() + ".jpg");
        Bitmap newBitmap = ImageUtils.compressByScale(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2, true);
        // The bytes are taken before save, because save is asked to recycle newBitmap, and it
        // cannot be encoded again after that.
        byte[] imageBytes = ImageUtils.bitmap2Bytes(newBitmap);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        LoginViewModel loginViewModel = ViewModelProviders.of(getActivity(), appRepository).get(LoginViewModel.class);

        String key = CalendarHelper.generateUniqueFileName();
        String imageUrl = HostSettings.host(R.string.note_image_host) + key;
        // The preview goes in before any network work, so the image shows at once.
        // photoUploadSuccess later refers back to it through the same key.
        insertImageData(key, Base64Utils.base64Encode2String(imageBytes));

        // The token request is made only when the file was written. On failure the inline preview
        // stays and nothing is uploaded.
        if(ImageUtils.save(newBitmap, fileImage, Bitmap.CompressFormat.JPEG, true)) {
            loginViewModel.getQiniuUploadTokenByBucketName("dislike-notes").enqueue(new ImageUploadCallback(this, fileImage, key, imageUrl));
        }
    }

    /**
     * 加载JS，java调用js
     *
     * @param js js函数
     */
    private void load(String js) {
        // Runs the script in the page with no result callback, so nothing comes back through here.
        // Like other WebView calls it belongs on the UI thread.
        mWebView.evaluateJavascript(js, null);
    }

    /*延迟后模拟输入一个空格再删除*/
    private void performInputSpaceAndDel() {
        // Runs on its own thread because Instrumentation.sendKeyDownUpSync may not be called from
        // the main thread. After 100 ms it injects a space and then a delete, so the focused input
        // changes and returns to its previous text. An interrupt during the wait skips both keys.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_SPACE);

                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }.start();
    }

    /**
     * Most recent HTML handed back through htmlCallback. It is null until the page answers a
     * getNote call.
     */
    private String noteHtml;

    /**
     * Registers htmlCallback on the bridge, then asks the page's refreshHTML for its HTML, passing
     * the action as a quoted string. Action 1 makes load run "javascript:refreshHTML('1')", and
     * htmlCallback saves only for type 1.
     */
    public void getNote(RichEditorBridge jsBridge, RichEditorBridge.HtmlCallback htmlCallback, int action) {
        jsBridge.setOnGetHtmlListener(htmlCallback);
        LogUtils.i("call actionType: %s", action);
        load("javascript:refreshHTML('" + action + "')");
    }

    @OnClick(R.id.btn_camera)
    void getPicFromCamera() {
        // The camera opens only after the CAMERA permission is granted. A denial or a cancelled
        // capture leaves the note unchanged.
        PermissionHelper.requestPermissions(getActivity(), Collections.singletonList("android.permission.CAMERA"), "相机", "拍照", new PermissionHelper.PermissionCallback() {
            @Override
            public void success() {

                PictureSelector.create(getActivity())
                        .openCamera(SelectMimeType.ofImage())
                        .setOutputCameraDir(PathUtils.getExternalAppCachePath())
                        .forResult(new ResultCallback<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {

                                // Only the first captured item is used.
                                String photoPath = result.get(0).getAvailablePath();

                                Bitmap bitmap  = ImageUtils.getBitmap(photoPath);

                                insertPictureAndUpload(bitmap);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void fail() {

            }
        });
    }

    @OnClick(R.id.btn_insert_image)
    void onClickInsertImage() {
        // The gallery opens only after both storage permissions are granted. The picker shows no
        // camera tile and copies picks into the app sandbox.
        PermissionHelper.requestPermissions(this, Arrays.asList("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"), "存储", "读取本地图片", new PermissionHelper.PermissionCallback() {
            @Override
            public void success() {
                PictureSelector.create((Fragment) RichEditorFragment.this)
                        .openGallery(SelectMimeType.ofImage())
                        .isDisplayCamera(false)
                        .setSelectorUIStyle(PictureSelectorStyles.getWechatStyle())
                        .setRecyclerAnimationMode(2)
                        .setImageEngine(ImageEngines.createGlideEngine())
                        .setLanguage(-1)
                        .isPageSyncAlbumCount(true)
                        .isPreviewImage(true)
                        .isPageStrategy(true, 20)
                        .isPreviewFullScreenMode(true)
                        .isPreviewZoomEffect(true)
                        .isMaxSelectEnabledMask(true)
                        .isDisplayTimeAxis(true)
                        .isFastSlidingSelect(true)
                        .setSelectionMode(1)
                        .setSandboxFileEngine((context, srcPath, mineType, call) -> {
                            // 调用copyPathToSandbox方法拷贝至沙盒文件夹内，再回调结果
                            if (call != null) {
                                // Copies the picked file into the app sandbox and reports the
                                // source path together with the copy's path. When no callback is
                                // given, nothing is copied.
                                call.onCallback(srcPath, SandboxFileUtils.copyPathToSandbox(context, srcPath, mineType));
                            }
                        }).forResult(new ResultCallback<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // As with the camera, only the first selected item is inserted.
                                String photoPath = result.get(0).getAvailablePath();

                                LogUtils.e(photoPath);
                                Bitmap bitmap  = ImageUtils.getBitmap(photoPath);

                                insertPictureAndUpload(bitmap);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void initViews() {
        initView();

        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateBack();
                    }
                });

        toolbar.addRightButton(getResources().getString(R.string.button_confirm))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button starts a save: action 1 makes htmlCallback pass the
                        // page's HTML to saveNoteContent.
                        getNote(jsBridge, htmlCallback, 1);
                    }
                });
        toolbar.setCenterTitle(R.string.eventNotes);
    }

    /**
     * Every reply updates noteHtml, which exitNoteEdit compares against the loaded content. Only
     * type 1 also saves, so any other type just refreshes the local copy.
     */
    private RichEditorBridge.HtmlCallback htmlCallback = new RichEditorBridge.HtmlCallback() {
        @Override
        public void getHtml(int type, String html) {
            LogUtils.i("actionType is %s, note content: %s", type, html);

            noteHtml = html;
            if(type == 1) {
                saveNoteContent(html);
            }
        }
    };

    @Override
    public void setListeners() {
    }

    @Override
    public void observe() {

    }


    /**
     * Adds domreadyInit to the methods the page can call through MRichEditor. Its only effect is a
     * log line when the page reports its DOM ready.
     */
    class JsBridge extends RichEditorBridge {
        @JavascriptInterface
        public void domreadyInit() {
            LogUtils.i("javascript callback domreadyInit");
        }
    }

    /**
     * Builds the note from the fragment arguments and the page HTML, then posts it to the
     * activity-scoped view model. The create/update observer in onActivityCreated handles the
     * result. A new note goes out with note id 0, because create always stores the key.
     */
    private void saveNoteContent(String html) {
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        UserEventNoteViewModel userEventNoteViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserEventNoteViewModel.class);
        UserEventNote userEventNote = new UserEventNote();
        Bundle bundle = getArguments();
        if(bundle != null) {
            if (bundle.containsKey("EVENT_NOTE_ID")) {
                userEventNote.setNoteId(bundle.getInt("EVENT_NOTE_ID"));
            }

            if(bundle.containsKey("EVENT_ID")) {
                userEventNote.setUserEventId(bundle.getString("EVENT_ID"));
            }
        }

        userEventNote.setContent(html);
        userEventNoteViewModel.setUserEventNoteLiveData(userEventNote);

        // Set after posting, so the create/update observer accepts results from this point on.
        noteSaved = true;
    }

    @OnClick(R.id.btn_delete)
    void onClickDeleteNote() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(getContext().getString(R.string.deleteNoteConfirm));
        alertDialog.setMessage(getContext().getString(R.string.deleteConfirmDesc));
        alertDialog.setPositiveButton(getContext().getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
                UserEventNoteViewModel userEventNoteViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserEventNoteViewModel.class);

                Bundle bundle = getArguments();
                if(bundle != null) {
                    if (bundle.containsKey("EVENT_NOTE_ID")) {
                        userEventNoteViewModel.setDeleteEventIdLiveData("" + bundle.getInt("EVENT_NOTE_ID"));
                        noteDeleteRequested = true;
                    }
                }
            }
        });
        alertDialog.setNegativeButton(getContext().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.i("Click cancel==============");
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        //确定按钮
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextColor(ResourceUtils2.getColor(getContext(), R.color.colorTheme));
    }

    /**
     * String.valueOf turns a null content into the text "null", so loadNote is still called with a
     * valid string literal.
     */
    public void loadNote(String content) {
        load("javascript:loadNote(" + toJsStringLiteral(String.valueOf(content)) + ")");
    }

    /**
     * JSONObject.quote gives a double-quoted literal with quotes, backslashes and control
     * characters escaped, so He said "hi" becomes "He said \"hi\"". U+2028 and U+2029 are escaped
     * as well, because older JavaScript treats them as line terminators inside string literals.
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value)
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    /**
     * Passes the remote URL and the key used by insertImageData's startAddPhoto call, so both page
     * calls refer to the same image. Both values are placed inside single quotes as they are.
     */
    public void photoUploadSuccess(String imgUrl, String key) {
        load("javascript:photoUploadSuccess('" + imgUrl + "', '" + key + "')");
    }

    /**
     * Prefixes the base64 text with a PNG data-URI header and passes it with the key. For bytes
     * "iVBO…" and key k1 the script is startAddPhoto('data:image/png;base64,iVBO…', 'k1').
     */
    public void insertImageData(String key, String bytesData) {
        String mimeType = "data:image/png;base64,";
        String imageBase64 = bytesData;
        load("javascript:startAddPhoto('" + mimeType + imageBase64 + "'" + ", '" + key + "')");
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // The height-based guess is replaced by the input manager's isActive answer whenever the
        // manager is available.
        isKeyboardShowing = height > 0;

        InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            isKeyboardShowing = inputMethodManager.isActive();
        }

        Log.i("RichEditor", String.format("键盘高度：%s, is Key borad showing %s", height, isKeyboardShowing));

        // With the keyboard up, flAction takes the keyboard height, for example 800 px, and is
        // made INVISIBLE. It then occupies that space in the layout without drawing anything.
        if (height != 0 && isKeyboardShowing) {
            flAction.setVisibility(View.INVISIBLE);

            ViewGroup.LayoutParams layoutParams = flAction.getLayoutParams();
            layoutParams.height = height;
            flAction.setLayoutParams(layoutParams);
        } else {
            // Once the keyboard is gone, an INVISIBLE flAction is collapsed to GONE to release the
            // reserved space. A VISIBLE one is left as it is.
            if(flAction.getVisibility() != View.VISIBLE) {
                flAction.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // All three view models are scoped to the activity, so results and triggers are shared
        // with the screens that host this editor.
        UserEventNoteViewModel userEventNoteViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserEventNoteViewModel.class);
        UserEventViewModel userEventViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserEventViewModel.class);
        TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), appRepository).get(TimelineViewModel.class);

        Bundle bundle = getArguments();
        if(bundle != null) {
            // Only an existing note, with an id above 0, is requested from the server and offered
            // for deletion. A new note with id 0 keeps the delete button in its layout state.
            if (bundle.containsKey("EVENT_NOTE_ID") && bundle.getInt("EVENT_NOTE_ID") > 0) {
                userEventNoteViewModel.setEventNoteId("" + bundle.getInt("EVENT_NOTE_ID"));
                deleteButton.setVisibility(View.VISIBLE);
            }
        }

        // Puts the fetched note into the page and remembers its HTML as the baseline for
        // exitNoteEdit's unsaved-change check.
        userEventNoteViewModel.getEventNoteFromServer().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserEventNote>>() {
            @Override
            public void onChanged(Resource<UserEventNote> userEventNoteResource) {
                UserEventNote userEventNote = userEventNoteResource.data;
                if(userEventNote != null) {
                    loadNote(userEventNote.getContent());
                    originalNoteContent = userEventNote.getContent();
                }
            }
        });

        userEventNoteViewModel.getCreateUpdateResult().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserEventNote>>() {
            @Override
            public void onChanged(Resource<UserEventNote> userEventNoteResource) {
                UserEventNote userEventNote = userEventNoteResource.data;
                if(userEventNote != null) {
                    LogUtils.i("备注功能  创建note成功，返回noteId: %s", userEventNote.getNoteId());
                    Bundle bundle = getArguments();
                    if(bundle != null) {
                        // Only a note created by this screen's save, one that started with id 0,
                        // has its new server id published. This lets the next save update the note
                        // instead of creating another.
                        if (bundle.containsKey("EVENT_NOTE_ID") && noteSaved && bundle.getInt("EVENT_NOTE_ID") == 0) {
                            userEventNoteViewModel.setNoteIdLiveData(userEventNote.getNoteId());
                        }

                        // After a save, the timeline is told to reload and the editor closes.
                        // Results that arrive before noteSaved is set are ignored.
                        if (bundle.containsKey("EVENT_ID") && noteSaved) {
                            timelineViewModel.invalidateDataSource();
                            navigateBack();
                        }
                    }
                }
            }
        });

        userEventNoteViewModel.getDeleteResult().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> serverResponseResource) {
                ServerResponse serverResponse = serverResponseResource.data;
                if(serverResponse != null) {
                    Bundle bundle = getArguments();
                    if(bundle != null) {
                        if (bundle.containsKey("EVENT_ID") && noteDeleteRequested) {
                            // The event no longer has a note: a later save of it must not keep the id.
                            userEventNoteViewModel.setNoteIdLiveData(0);
                            timelineViewModel.invalidateDataSource();
                            navigateBack();
                        }
                    }
                }
            }
        });

        // Fired by exitNoteEdit through setBackTrigger, either directly or after the
        // unsaved-changes dialog.
        userEventNoteViewModel.getBackTrigger().observe(getViewLifecycleOwner(), new LiveDataObserver<String>() {
            @Override
            public void onChanged(String unused) {
                navigateBack();
            }
        });
    }

    /**
     * 页面加载完成后设置noteId
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // When the page reports 100 %, the existing note id is set again, so the load that
            // onActivityCreated requested can meet a fully loaded page. This can run more than
            // once if progress reaches 100 again.
            if (newProgress == 100) {
                LogUtils.i("CustomWebChromeClient onProgressChanged");
                AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
                UserEventNoteViewModel userEventNoteViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserEventNoteViewModel.class);
                Bundle bundle = getArguments();
                if(bundle != null) {
                    if (bundle.containsKey("EVENT_NOTE_ID") && bundle.getInt("EVENT_NOTE_ID") > 0) {
                        userEventNoteViewModel.setEventNoteId("" + bundle.getInt("EVENT_NOTE_ID"));
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard height provider that initView created and started.
        keyboardHeightProvider.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached while paused so keyboard changes do not reach a fragment that is not in front.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reattached on every resume, pairing with the detach in onPause.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }
}

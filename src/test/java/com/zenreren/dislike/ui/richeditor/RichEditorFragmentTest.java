package com.zenreren.dislike.ui.richeditor;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ResourceUtils;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserEventNote;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;

import com.sun.net.httpserver.HttpServer;

import stubserver.StandInServer;
import unnamed.AppRepository;
import unnamed.RepositoryProvider;
import unnamed.UserEventNoteViewModel;

/** The note editor: the page's part is played by calling the MRichEditor bridge as the page does. */
@RunWith(RobolectricTestRunner.class)
public class RichEditorFragmentTest {
    /**
     * Replaced in every setUp and stopped in tearDown, so no test sees another's data.
     */
    private StandInServer server;
    private String uin;
    /**
     * Id of the event created in setUp; every fragment built by open is tied to it.
     */
    private String eventId;
    private StandIn.Host host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
        UserEvent event = new UserEvent();
        event.setEventTitle("读书");
        event.setEventType(2);
        // The event has to exist before any note is attached to it, and await blocks until the
        // repository call returns its Resource.
        eventId = await(RepositoryProvider.provideUserEventRepository().createUserEvent(event)).data.getUserEventId();
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A noteId of 0 opens a new note: the first test shows it loads new-notes.html and hides the
     * delete button. A positive id reloads that stored note.
     */
    private RichEditorFragment open(int noteId) {
        RichEditorFragment fragment = RichEditorFragment.create(noteId, eventId);
        host.startFragment(fragment);
        // Waits for the view because the WebView and toolbar fields are only set once the fragment
        // has created its view.
        until(() -> fragment.getView() != null);
        return fragment;
    }

    /**
     * The most recent script passed to evaluateJavascript, or null if none has been run yet.
     */
    private static String js(RichEditorFragment f) {
        return shadowOf(f.mWebView).getLastEvaluatedJavascript();
    }

    private static RichEditorBridge bridge(RichEditorFragment f) {
        return (RichEditorBridge) shadowOf(f.mWebView).getJavascriptInterface("MRichEditor");
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string, or null.
     * The loop condition also checks the ViewGroup type, so leaf views end the search at once.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The ViewModel is scoped to the host activity, so every call returns the same instance. That
     * lets a test read or seed the note id it holds.
     */
    private UserEventNoteViewModel noteViewModel() {
        return ViewModelProviders.of(host, AppRepository.getInstance(host.getApplication())).get(UserEventNoteViewModel.class);
    }

    /**
     * Tapping confirm makes the fragment call refreshHTML('1') on the page. The test answers as
     * the page would, with getHtml and the same type "1". Saving ends with the host finishing.
     */
    private int saveThroughPage(RichEditorFragment f, String html) {
        withText(f.toolbar, host.getString(R.string.button_confirm)).performClick();
        assertEquals("javascript:refreshHTML('1')", js(f));
        bridge(f).getHtml("1", html);
        until(host::isFinishing);
        // The note id is read back from the ViewModel, and a null value counts as 0.
        return noteViewModel().getNoteIdLiveData().getValue() == null ? 0 : noteViewModel().getNoteIdLiveData().getValue();
    }

    @Test
    public void newNoteSavedThroughThePageGivesTheEventItsNoteId() {
        RichEditorFragment f = open(0);
        assertEquals("file:///android_asset/new-notes.html", shadowOf(f.mWebView).getLastLoadedUrl());
        assertEquals(View.GONE, f.deleteButton.getVisibility());

        // The page hands back this HTML, so the save goes through the same path a real edit does.
        int noteId = saveThroughPage(f, "<p>第一章</p>");

        assertTrue(noteId > 0);
        // The server has to have stored the new note id on the event itself, not just the note.
        assertTrue(server.eventsJson(uin).contains("\"noteId\":" + noteId));
        assertEquals("<p>第一章</p>", await(RepositoryProvider.provideUserEventRepository().getUserEventNote("" + noteId)).data.getContent());
    }

    @Test
    public void reopenedNoteLoadsIntoThePageAndEditsUpdateIt() {
        UserEventNote note = new UserEventNote();
        note.setUserEventId(eventId);
        note.setContent("<p>旧的 \"引号\"</p>");
        int noteId = await(RepositoryProvider.provideUserEventRepository().createUpdateUserEventNote(note)).data.getNoteId();

        RichEditorFragment f = open(noteId);
        // Loading a stored note is asynchronous, so the test waits until the last script is a
        // loadNote call.
        until(() -> js(f) != null && js(f).startsWith("javascript:loadNote"));
        // The content is passed as a quoted string literal. Each double quote becomes \" and
        // "</p>" becomes "<\/p>", so the stored text cannot close the string or a script tag
        // early.
        assertEquals("javascript:loadNote(\"<p>旧的 \\\"引号\\\"<\\/p>\")", js(f));
        assertEquals(View.VISIBLE, f.deleteButton.getVisibility());

        saveThroughPage(f, "<p>新的</p>");
        assertEquals("<p>新的</p>", await(RepositoryProvider.provideUserEventRepository().getUserEventNote("" + noteId)).data.getContent());
    }

    @Test
    public void deletingAsksFirstThenRemovesTheNoteAndClearsTheEventsNoteId() {
        UserEventNote note = new UserEventNote();
        note.setUserEventId(eventId);
        note.setContent("<p>x</p>");
        int noteId = await(RepositoryProvider.provideUserEventRepository().createUpdateUserEventNote(note)).data.getNoteId();
        // Seeds the shared ViewModel with the note id, so the later check that it becomes 0 proves
        // the delete cleared it.
        noteViewModel().setNoteIdLiveData(noteId);
        RichEditorFragment f = open(noteId);

        f.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.deleteNoteConfirm), shadowOf(dialog).getTitle().toString());
        // Nothing is deleted while the confirm dialog is only showing; the event still carries the
        // note id.
        assertTrue(server.eventsJson(uin).contains("\"noteId\":" + noteId));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        until(host::isFinishing);
        assertEquals(Integer.valueOf(0), noteViewModel().getNoteIdLiveData().getValue());
        assertTrue(server.eventsJson(uin).contains("\"noteId\":0"));
        // After deletion, fetching the note from the repository comes back as ERROR.
        assertEquals(Resource.Status.ERROR, await(RepositoryProvider.provideUserEventRepository().getUserEventNote("" + noteId)).status);
    }

    /** Taps the gallery button and hands back a picture as the picker does (sandbox copy, then the result). */
    private void pickFromGallery() throws Exception {
        // Storage permissions are granted up front so the gallery button goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        File picked = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40x30 PNG is written so the picker and upload code have a decodable file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        do { // the picker ignores a tap within 600 ms of its last one (kept across tests)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } while (DoubleUtils.isFastDoubleClick());
        // A further 600 ms passes after the loop's last isFastDoubleClick call. The button tap
        // below is then clear of the window measured from that call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.findViewById(R.id.btn_insert_image).performClick();
        // The picker installs its result listener asynchronously after the tap, so the test waits
        // for it before using the config.
        until(() -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        SelectorConfig picker = SelectorProviders.getInstance().getSelectorConfig();
        LocalMedia media = LocalMedia.generateLocalMedia(picked.getPath(), "image/png");
        // The sandbox copy is run as the picker would do it, and its callback records the copied
        // path on the media item before the result is delivered.
        picker.uriToFileTransformEngine.onUriToFileAsyncTransform(host, picked.getPath(), "image/png",
                (src, sandbox) -> media.setSandboxPath(sandbox));
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        picker.onResultCallListener.onResult(result);
    }

    @Test
    public void pictureFromTheGalleryIsInsertedUploadedAndConfirmed() throws Exception {
        RichEditorFragment f = open(0);
        pickFromGallery();

        // The picture is put into the page at once as a data: URI, before any upload has finished.
        assertTrue(js(f).startsWith("javascript:startAddPhoto('data:image/"));
        until(() -> js(f).startsWith("javascript:photoUploadSuccess"));
        String key = server.uploads().keySet().iterator().next();
        assertTrue(key.startsWith(uin));
        assertEquals("javascript:photoUploadSuccess('" + server.baseUrl() + key + "', '" + key + "')", js(f));
    }

    @Test
    public void noUploadTokenLeavesThePictureInlineAndSaysServerError() throws Exception {
        RichEditorFragment f = open(0);
        // With the server down the upload token request fails. The last script stays the
        // startAddPhoto call, so the picture remains inline.
        server.stop();
        pickFromGallery();

        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(R.string.serverError), ShadowToast.getTextOfLatestToast());
        assertTrue(js(f).startsWith("javascript:startAddPhoto('data:image/"));
    }

    @Test
    public void anErrorStatusForTheUploadTokenSaysServerError() throws Exception {
        RichEditorFragment f = open(0);
        int port = server.port();
        server.stop();
        // A server on the same loopback port answers every path with 500 and no body (length -1).
        // The token request therefore gets an error status rather than a connection failure.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            pickFromGallery();
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(host.getString(R.string.serverError), ShadowToast.getTextOfLatestToast());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void pagesDefineWhatTheEditorCallsAndDifferOnlyInColours() {
        String light = ResourceUtils.readAssets2String("new-notes.html");
        String dark = ResourceUtils.readAssets2String("new-notes-dark.html");
        for (String part : new String[]{"function loadNote(content)", "function refreshHTML(type)", "function startAddPhoto(data, key)",
                "function photoUploadSuccess(url, key)", "MRichEditor.getHtml(String(type), editor.innerHTML)", "MRichEditor.domreadyInit()"}) {
            assertTrue(part, light.contains(part));
        }
        // Removing every six-digit uppercase hex colour such as "#1A2B3C" must leave the two pages
        // identical, while the next check requires the originals to differ.
        assertEquals(light.replaceAll("#[0-9A-F]{6}", ""), dark.replaceAll("#[0-9A-F]{6}", ""));
        assertTrue(!light.equals(dark));
    }
}

/*
 * Drives each screen end to end under Robolectric: build an activity with extras, wait for its
 * list, check rows by their text, click, and inspect the next started intent. Device.serve runs
 * before every test, and the tests also rely on Device.waitFor and Device.root. The helpers take
 * extras as alternating key and value strings. The tests follow the chain from home to chapters,
 * then cover downloads, offline reading, the policy page, the offline dialog, failed requests,
 * back buttons and a false status.
 */
package com.dordalor.ncertbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.ncertbook.adapter.Dowload_Adapter;
import com.unity3d.services.banners.BannerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each screen run through its activity and adapter against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Its shadow records every started activity, which started() reads.
     */
    Application app = RuntimeEnvironment.getApplication();
    /**
     * UnitActivity saves into and reads from this folder, so tests plant or delete files here to
     * set a row's state.
     */
    File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    @Before
    public void pointAtServer() throws Exception {
        Device.serve();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails the test when Device.waitFor returns false.
        assertTrue(Device.waitFor(done));
    }

    /** Starts the activity and waits until its list, found by id, is shown. */
    static <T extends Activity> RecyclerView list(Class<T> type, Intent intent, int id) throws InterruptedException {
        // setup runs create, start, resume and visible, so onCreate has already queued its request
        // before the waiting begins.
        RecyclerView list = Robolectric.buildActivity(type, intent).setup().get().findViewById(id);
        // Visibility is the signal, because each screen shows its list only after a "true" reply
        // has been parsed.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The item at index, counting across the rows of the list. */
    static View item(RecyclerView list, int index) {
        // Each child of the list is taken as a row whose children are the items. With rows of 2
        // and 3 items, for example, index 3 skips row 0 (3 - 2 = 1) and returns child 1 of row 1.
        // An index past the last item runs off the end and throws.
        for (int r = 0; ; r++) {
            ViewGroup row = (ViewGroup) list.getChildAt(r);
            if (index < row.getChildCount()) {
                return row.getChildAt(index);
            }
            index -= row.getChildCount();
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Asserts that the next started activity is of the type, with these extras, and returns its intent. */
    Intent started(Class<?> type, String... extras) {
        // Pops the next recorded start, so each call consumes exactly one intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The extras must come in key, value pairs, and every listed key is compared with its
        // expected value.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
        }
        return next;
    }

    Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(app, type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void homeListsCategoriesWithCovers() throws Exception {
        RecyclerView list = list(MainActivity.class, intent(MainActivity.class), R.id.main_recyclerview);
        // There are two categories: item 0 leads to ClassActivity, and item 1 is the policy entry
        // used in policyCategoryOpensPolicyPage.
        assertEquals(2, list.getChildCount());
        // The row shows a line break before the bracket, while the extra passed on at the click
        // carries a space there instead.
        assertEquals("NCERT किताबें\n( Hindi Medium )", text(item(list, 0), R.id.name));
        ImageView cover = item(list, 0).findViewById(R.id.engbook);
        // Covers load asynchronously, so the test waits for a drawable instead of checking at
        // once.
        waitFor(() -> cover.getDrawable() != null);
        item(list, 0).performClick();
        started(ClassActivity.class, "ids", "1", "names", "NCERT किताबें ( Hindi Medium )");
    }

    @Test
    public void categoryShowsClassesInGridWithBanner() throws Exception {
        RecyclerView list = list(ClassActivity.class, intent(ClassActivity.class, "ids", "1", "names", "Hindi"), R.id.class_recyclerview);
        assertEquals("Hindi", text(list.getRootView(), R.id.book_name));
        // There is one child, yet item index 1 exists: the single child is a grid row holding
        // several classes, which item() counts across.
        assertEquals(1, list.getChildCount());
        assertEquals("कक्षा 7", text(item(list, 1), R.id.class_name));
        ViewGroup banner = list.getRootView().findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner container must already hold a BannerView once the list has loaded.
        assertTrue(banner.getChildAt(0) instanceof BannerView);
        item(list, 0).performClick();
        started(ChapterActivity.class, "class_id", "11", "names", "कक्षा 6");
    }

    @Test
    public void classShowsSubjectsByFirstLetter() throws Exception {
        RecyclerView list = list(ChapterActivity.class, intent(ChapterActivity.class, "class_id", "11", "names", "कक्षा 6"), R.id.booksrecycler);
        // The classes view shows the subject's first letter, ह from हिंदी.
        assertEquals("ह", text(item(list, 0), R.id.classes));
        assertEquals("हिंदी", text(item(list, 0), R.id.class_name));
        item(list, 0).performClick();
        // These four extras are the same ones subjectShowsBookCovers starts BookActivity with.
        started(BookActivity.class, "subj_id", "21", "classid", "11", "categ_id", "1", "names", "हिंदी");
    }

    @Test
    public void subjectShowsBookCovers() throws Exception {
        RecyclerView list = list(BookActivity.class, intent(BookActivity.class, "names", "हिंदी", "subj_id", "21", "classid", "11", "categ_id", "1"), R.id.books_image_recyclerview);
        assertEquals("दूर्वा", text(item(list, 1), R.id.b_name));
        ImageView cover = item(list, 1).findViewById(R.id.imagess);
        waitFor(() -> cover.getDrawable() != null);
        item(list, 1).performClick();
        // img is passed on as a full URL, path plus the file name, which is why UnitActivity loads
        // it without adding a prefix.
        started(UnitActivity.class, "book_id", "32", "name", "दूर्वा", "img", Container.path + "book2.png");
    }

    RecyclerView chapters() throws InterruptedException {
        // Shared start for the chapter tests: book 31 with its name and full cover URL.
        return list(UnitActivity.class, intent(UnitActivity.class, "name", "वसंत", "book_id", "31", "img", Container.path + "book1.png"), R.id.containt_recyclerview);
    }

    @Test
    public void bookShowsChaptersNameAndCover() throws Exception {
        RecyclerView list = chapters();
        assertEquals("वसंत", text(list.getRootView(), R.id.book_name));
        assertEquals("Chapter 2", text(item(list, 1), R.id.chapter_name));
        ImageView cover = list.getRootView().findViewById(R.id.b_image);
        waitFor(() -> cover.getDrawable() != null);
    }

    @Test
    public void readOnlineOpensPdfAndShowsInterstitial() throws Exception {
        item(chapters(), 0).findViewById(R.id.read_btn).performClick();
        // The interstitial is seen as a toast of "Ad: " plus the placement id, shown before
        // PdfActivity starts.
        assertEquals("Ad: " + Container.Interstitial, ShadowToast.getTextOfLatestToast());
        Intent read = started(PdfActivity.class, "file", "chapter1.pdf", "ch_name", "Chapter 1");
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, read).setup().get();
        // Confirms that path and file are joined with no separator.
        assertEquals(Container.path + "chapter1.pdf", shadowOf((WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void downloadSavesPdfAndRowReadsOffline() throws Exception {
        File saved = new File(downloads, "Chapter 1.pdf");
        // Deleting first makes the row start at "Download", since a copy left by an earlier run
        // would already show it offline.
        saved.delete();
        RecyclerView list = chapters();
        assertEquals("Download", text(item(list, 0), R.id.down_btn));
        item(list, 0).findViewById(R.id.download_btn).performClick();
        // Polls until the background copy finishes and the rebind relabels the row.
        waitFor(() -> text(item(list, 0), R.id.down_btn).equals("Read Offline"));
        try (InputStream in = new URL(Container.path + "chapter1.pdf").openStream()) {
            // The saved file must match the served PDF byte for byte.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void readOfflineHandsFileToPdfViewer() throws Exception {
        downloads.mkdirs();
        // Planting a file named for chapter 2 only makes row 1 read offline.
        Files.write(new File(downloads, "Chapter 2.pdf").toPath(), "%PDF-1.4".getBytes());
        RecyclerView list = chapters();
        item(list, 1).findViewById(R.id.down_btn).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver proves the Uri resolves to the planted file.
        try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            assertEquals("%PDF-1.4", new String(in.readAllBytes()));
        }
        Dowload_Adapter adapter = ((UnitActivity) list.getContext()).dowload_adapter;
        // Binding row 1 and then row 0 into one holder checks recycling: row 0 has no file, so its
        // label must return to "Download" and its click must start nothing.
        Dowload_Adapter.viewholder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Download", text(row.itemView, R.id.down_btn));
        row.itemView.findViewById(R.id.down_btn).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void policyCategoryOpensPolicyPage() throws Exception {
        item(list(MainActivity.class, intent(MainActivity.class), R.id.main_recyclerview), 1).performClick();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, started(PolicyActivity.class)).setup().get();
        // The policy screen loads main_uri plus "policy".
        assertEquals(Container.main_uri + "policy", shadowOf((WebView) policy.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsDialogWhoseTryOpensHome() {
        // With no active network, each screen is expected to show its dialog instead of loading.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> type : List.of(ClassActivity.class, ChapterActivity.class)) {
            Robolectric.buildActivity(type).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.try_btn).performClick();
            // started() consumes the intent, so each loop pass checks only its own start.
            started(MainActivity.class);
        }
    }

    @Test
    public void failedRequestStopsSpinnerWithMessage() throws Exception {
        // Every screen's request now goes to a path under Device.root and takes the error path.
        Container.main_uri = Device.root + "down/";
        List<Class<? extends Activity>> types = List.of(MainActivity.class, ClassActivity.class, ChapterActivity.class, BookActivity.class, UnitActivity.class);
        for (int i = 0; i < types.size(); i++) {
            View spinner = Robolectric.buildActivity(types.get(i)).setup().get().findViewById(R.id.progressBar);
            waitFor(() -> spinner.getVisibility() == View.GONE);
            // One toast per screen: after screen i, counted from 0, there have been i + 1 toasts,
            // so 5 after UnitActivity.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        assertEquals("Could not load. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonLeavesEachScreen() {
        for (Class<? extends Activity> type : List.of(ClassActivity.class, ChapterActivity.class, BookActivity.class,
                UnitActivity.class, PdfActivity.class, PolicyActivity.class)) {
            // Built without extras, so only the back button's behaviour is checked, not any loaded
            // content.
            Activity screen = Robolectric.buildActivity(type).setup().get();
            screen.findViewById(R.id.back_btn).performClick();
            // onBackPressed finishes the activity, and the type name labels which screen failed.
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void falseStatusLeavesListHidden() throws Exception {
        ClassActivity screen = Robolectric.buildActivity(ClassActivity.class, intent(ClassActivity.class, "ids", "99")).setup().get();
        // There is no visible change to wait for, so the test alternates idling the main looper
        // and sleeping, about one second in total (20 × 50 ms).
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.GONE, screen.findViewById(R.id.class_recyclerview).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
        // No banner is added either, so it appears only alongside a successful list.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.banner_container)).getChildCount());
    }
}

/*
 * Exercises the astrologer list and edit screens on top of Firestore. Each test saves entries into
 * the "Astrologers" collection, opens the list with or without the "isAuthrised" extra, and drives
 * its search, add button and rows; setUp gives the signed-in user's id and email through system
 * properties and tearDown clears them. The list shows only entries whose package is PACKAGE,
 * sorted by place then name, and the title carries the count. Since snapshots and saves arrive
 * later, tests wait with idleUntil rather than a single idle. The last test binds the adapter
 * directly to check a recycled row's photo.
 */
package bramevik.prophet.astrology.telugu.cloud;

import static bramevik.prophet.astrology.telugu.cloud.CloudTestSupport.idleUntil;
import static bramevik.prophet.astrology.telugu.cloud.CloudTestSupport.row;
import static bramevik.prophet.astrology.telugu.cloud.CloudTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import bramevik.prophet.astrology.telugu.R;

@RunWith(RobolectricTestRunner.class)
public class AstrologerListViewTest {
    /**
     * Entries saved with any other package name stay out of the list.
     */
    private static final String PACKAGE = "bramevik.prophet.astrology.telugu";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Entries saved from the edit screen take this id as their publisher id, and an entry
        // carrying it opens for editing.
        System.setProperty("firebase.auth.uid", "uid-ravi");
        System.setProperty("firebase.auth.email", "ravi@example.org");
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.auth.uid");
        System.clearProperty("firebase.auth.email");
    }

    /** Writes an entry as AstrologerEdit does. */
    private static void save(String packageName, String name, String place, String publisherId, String publisherMail) {
        // document() with no path makes a new reference with a generated id, which is also stored
        // inside the entry.
        DocumentReference docRef = FirebaseFirestore.getInstance().collection("Astrologers").document();
        // The details are "Vedic " plus the name, as read back later.
        docRef.set(new Astrologer(packageName, name, place, "Main road", null, "99999", "Vedic " + name, docRef.getId(),
                publisherId, publisherMail, name, 0, 0, null));
    }

    private static Activity list(boolean authorised) {
        // The extra decides whether the add button opens the edit screen; setup runs create, start
        // and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AstrologerListView.class).putExtra("isAuthrised", authorised);
        return Robolectric.buildActivity(AstrologerListView.class, intent).setup().get();
    }

    private static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void listsThisPackagesEntriesByPlaceThenNameAndFilters() throws Exception {
        save(PACKAGE, "Kiran", "Warangal", "uid-k", "k@example.org");
        save(PACKAGE, "Zaheer", "Adilabad", "uid-z", "z@example.org");
        save(PACKAGE, "Bala", "Warangal", "uid-b", "b@example.org");
        save("other.app", "Anand", "Adilabad", "uid-a", "a@example.org");

        Activity activity = list(false);
        // Adilabad sorts before Warangal, and within Warangal names go alphabetically; the other
        // package's entry is left out.
        assertEquals(Arrays.asList("Zaheer", "Bala", "Kiran"), rowTexts(recycler(activity), R.id.astrologer_name));
        assertEquals("Astrologers(3)", activity.getTitle().toString());

        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        MenuItem search = toolbar.getMenu().findItem(R.id.itemSearch);
        // Expanded so that the search view is live before the query is set.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("waran", false);
        assertTrue(idleUntil(() -> recycler(activity).getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("Bala", "Kiran"), rowTexts(recycler(activity), R.id.astrologer_name));
    }

    @Test
    public void addButtonNeedsAuthorisation() {
        Activity refused = list(false);
        // Without authorisation the click shows a snackbar and starts nothing.
        refused.findViewById(R.id.fab_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = refused.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(snackbar.getText().toString().contains("SUBSCRIBE"));
        assertNull(shadowOf(refused).getNextStartedActivity());

        Activity allowed = list(true);
        allowed.findViewById(R.id.fab_add).performClick();
        Intent edit = shadowOf(allowed).getNextStartedActivity();
        assertEquals(AstrologerEdit.class.getName(), edit.getComponent().getClassName());
        // No extra: the user has no entry yet, so the edit screen opens empty.
        assertFalse(edit.hasExtra("AstrologerObj"));
    }

    @Test
    public void astrologerEditRefusesEmptyNameAndSavesTheUsersEntry() throws Exception {
        save(PACKAGE, "Kiran", "Warangal", "uid-k", "k@example.org");
        Activity activity = list(true);
        AstrologerEdit edit = Robolectric.buildActivity(AstrologerEdit.class,
                new Intent(activity, AstrologerEdit.class)).setup().get();

        // With the name left empty, the screen stays open with a toast and nothing is written.
        edit.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Name should not be empty"));
        assertEquals(1, recycler(activity).getAdapter().getItemCount());

        ((EditText) edit.findViewById(R.id.editTextName)).setText("Ravi");
        ((EditText) edit.findViewById(R.id.editTextPlace)).setText("Guntur");
        ((EditText) edit.findViewById(R.id.editTextDetails)).setText("Marriage matching");
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(idleUntil(edit::isFinishing));
        assertTrue(idleUntil(() -> recycler(activity).getAdapter().getItemCount() == 2));
        // Guntur sorts before Warangal.
        assertEquals(Arrays.asList("Ravi", "Kiran"), rowTexts(recycler(activity), R.id.astrologer_name));

        // The entry is the user's: the add button now opens it for editing.
        activity.findViewById(R.id.fab_add).performClick();
        // The saved entry carries the signed-in user's id and this app's package.
        Astrologer own = (Astrologer) shadowOf(activity).getNextStartedActivity().getSerializableExtra("AstrologerObj");
        assertEquals("Marriage matching", own.getDetails());
        assertEquals(PACKAGE, own.getPackageName());
        assertEquals("uid-ravi", own.getPublisherID());
    }

    private static Astrologer opened(Activity list, String name) {
        // Clicks the row showing the name and returns the entry sent to the edit screen.
        row(recycler(list), R.id.astrologer_name, name).performClick();
        return (Astrologer) shadowOf(list).getNextStartedActivity().getSerializableExtra("AstrologerObj");
    }

    @Test
    public void anotherPublishersEntryOpensWithoutSaveAndTheUsersOwnStillSaves() throws Exception {
        save(PACKAGE, "Kiran", "Warangal", "uid-k", "k@example.org");
        save(PACKAGE, "Ravi", "Guntur", "uid-ravi", "ravi@example.org");
        Activity activity = list(false);

        Intent other = new Intent(activity, AstrologerEdit.class).putExtra("AstrologerObj", opened(activity, "Kiran"));
        AstrologerEdit edit = Robolectric.buildActivity(AstrologerEdit.class, other).setup().get();
        assertEquals("Kiran", ((EditText) edit.findViewById(R.id.editTextName)).getText().toString());
        // Another publisher's entry opens read-only: no save button, details disabled and the
        // photo not clickable.
        assertEquals(View.GONE, edit.findViewById(R.id.btnSave).getVisibility());
        assertFalse(edit.findViewById(R.id.editTextDetails).isEnabled());
        assertFalse(edit.findViewById(R.id.imgPhoto).hasOnClickListeners());
        edit.finish();
        // Reopened from the list, the entry is unchanged.
        Astrologer kiran = opened(activity, "Kiran");
        assertEquals("uid-k", kiran.getPublisherID());
        assertEquals("Vedic Kiran", kiran.getDetails());

        Intent own = new Intent(activity, AstrologerEdit.class).putExtra("AstrologerObj", opened(activity, "Ravi"));
        edit = Robolectric.buildActivity(AstrologerEdit.class, own).setup().get();
        ((EditText) edit.findViewById(R.id.editTextDetails)).setText("Muhoortham");
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(idleUntil(edit::isFinishing));
        // Each try clicks the row again, so the condition holds once the saved details reach the
        // list.
        assertTrue(idleUntil(() -> "Muhoortham".equals(opened(activity, "Ravi").getDetails())));
    }

    @Test
    public void searchBeforeTheFirstSnapshotIsIgnoredAndAStoppedScreenStopsListening() throws Exception {
        save(PACKAGE, "Kiran", "Warangal", "uid-k", "k@example.org");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AstrologerListView.class);
        ActivityController<AstrologerListView> controller = Robolectric.buildActivity(AstrologerListView.class, intent);
        // Created and started but not resumed.
        AstrologerListView activity = controller.create().start().get();
        // The menu is up but the first snapshot has not arrived: typing must not crash.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.itemSearch).getActionView()).setQuery("kir", false);
        controller.resume().visible();
        assertTrue(idleUntil(() -> "Astrologers(1)".equals(activity.getTitle().toString())));

        // Stopped (as on the way to the edit screen), the screen no longer listens; back, it listens once.
        controller.pause().stop();
        save(PACKAGE, "Bala", "Warangal", "uid-b", "b@example.org");
        // Saved while stopped; after idling, the title still shows one entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Astrologers(1)", activity.getTitle().toString());
        controller.restart().start().resume();
        assertTrue(idleUntil(() -> "Astrologers(2)".equals(activity.getTitle().toString())));
    }

    @Test
    public void rowRecycledToAnEntryWithoutPhotoKeepsTheCameraWhenTheOldLoadEnds() throws Exception {
        File photo = folder.newFile("kiran.png");
        // A real image file, so that the photo load has something to decode.
        ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", photo);
        Astrologer kiran = new Astrologer(PACKAGE, "Kiran", "Warangal", "", Uri.fromFile(photo).toString(), "", "", "a1", "uid-k", "k@example.org", "Kiran", 0, 0, null);
        Astrologer bala = new Astrologer(PACKAGE, "Bala", "Warangal", "", null, "", "", "a2", "uid-b", "b@example.org", "Bala", 0, 0, null);
        List<Astrologer> rows = new ArrayList<>(Collections.singletonList(kiran));
        // The adapter reads the list it is given, so setting row 0 swaps the entry without a new
        // adapter.
        AstrologerAdapter adapter = new AstrologerAdapter(rows);
        RecyclerView parent = recycler(list(false));
        AstrologerAdapter.AstrologerHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Measured and laid out so that the image view has a size to load into.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        holder.itemView.layout(0, 0, 1080, 400);

        // The first bind starts loading the photo; the second binds the same holder to an entry
        // without a photo.
        adapter.onBindViewHolder(holder, 0);
        rows.set(0, bala);
        adapter.onBindViewHolder(holder, 0);
        // Kiran's photo would land here if its load were still running.
        assertFalse(idleUntil(() -> shadowOf(holder.imageViewPhoto.getDrawable()).getCreatedFromResId() != R.drawable.icon_camera));
    }
}

/*
 * Robolectric tests of the customer list screen. Each test writes customer records into the
 * Customers collection, starts CustomerListView with a Gender extra, and reads rows back through
 * the CloudTestSupport helpers. setUp and tearDown set and clear system properties for the
 * signed-in user and a storage folder, so every test runs as the same user against a fresh
 * temporary folder. The tests cover filtering by owner and gender, search, returning a selection
 * to the caller, and editing or deleting through EditMemberDialog. In the edit and delete tests,
 * the list that is already open is expected to notice the change without being rebuilt.
 */
package bramevik.prophet.astrology.telugu.cloud;

import static bramevik.prophet.astrology.telugu.cloud.CloudTestSupport.idleUntil;
import static bramevik.prophet.astrology.telugu.cloud.CloudTestSupport.row;
import static bramevik.prophet.astrology.telugu.cloud.CloudTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import bramevik.prophet.astrology.telugu.General;
import bramevik.prophet.astrology.telugu.R;

@RunWith(RobolectricTestRunner.class)
public class CustomerListViewTest {
    /**
     * Place strings are stored on records as they are; the select test expects the same string
     * back unchanged in the SelectedPlace extra.
     */
    private static final String HYDERABAD = "HYDERABAD,17:26N,78:27E,+5:30,Indian Standard Time";
    private static final String VIJAYAWADA = "VIJAYAWADA,16:31N,80:37E,+5:30,Indian Standard Time";

    /**
     * Gives each test a new directory that is removed afterwards; setUp points
     * firebase.storage.dir at it, so the delete test can check the photo file directly on disk.
     */
    @Rule
    public TemporaryFolder storageDir = new TemporaryFolder();

    @Before
    public void setUp() {
        // Records count as the user's own only when saved with this uid; the first test expects
        // the record saved under uid-other to stay out of the list.
        System.setProperty("firebase.auth.uid", "uid-ravi");
        System.setProperty("firebase.auth.email", "ravi@example.org");
        System.setProperty("firebase.storage.dir", storageDir.getRoot().getPath());
    }

    @After
    public void tearDown() {
        // Clearing the properties keeps them from leaking into later tests that run in the same
        // JVM.
        System.clearProperty("firebase.auth.uid");
        System.clearProperty("firebase.auth.email");
        System.clearProperty("firebase.storage.dir");
    }

    /** Writes a record as the compatibility screen's SaveToCloude does. */
    private static Customer save(String name, Gender gender, Date time, String place, String uid) {
        // Reads the email from the current user, so setUp must already have provided a signed-in
        // user.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // document() with no path creates a reference with a generated id; that id becomes the
        // customer's id, so later steps can address the record through getCustomerID.
        DocumentReference docRef = FirebaseFirestore.getInstance().collection("Customers").document();
        Customer customer = new Customer(name, gender, time, place, "Aswini", null, null, uid, user.getEmail(), docRef.getId(), null);
        docRef.set(customer);
        return customer;
    }

    /**
     * setup() drives the activity through create, start and resume, so the list has loaded before
     * the activity is returned.
     */
    private static Activity list(String gender) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerListView.class).putExtra("Gender", gender);
        return Robolectric.buildActivity(CustomerListView.class, intent).setup().get();
    }

    private static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Sita is saved before Lakshmi but is expected after her, so rows must come out sorted by
     * name. The title counts only the two own female records.
     */
    @Test
    public void listsOwnRecordsOfTheAskedGenderAndSearchNarrowsThem() throws Exception {
        save("Sita", Gender.Female, new Date(), VIJAYAWADA, "uid-ravi");
        save("Lakshmi", Gender.Female, new Date(), HYDERABAD, "uid-ravi");
        save("Rama", Gender.Male, new Date(), HYDERABAD, "uid-ravi");
        save("Radha", Gender.Female, new Date(), HYDERABAD, "uid-other");

        Activity female = list("Female");
        assertEquals(Arrays.asList("Lakshmi", "Sita"), rowTexts(recycler(female), R.id.customer_name));
        assertEquals("Female Members(2)", female.getTitle().toString());
        assertEquals(Collections.singletonList("Rama"), rowTexts(recycler(list("Male")), R.id.customer_name));

        // The menu lives on the toolbar the appcompat action bar uses, looked up by that library's
        // id.
        Toolbar toolbar = female.findViewById(androidx.appcompat.R.id.action_bar);
        android.view.MenuItem search = toolbar.getMenu().findItem(R.id.itemSearch);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("vijaya", false);
        // Filtering finishes on another thread, so this polls: up to 300 rounds of idling plus a
        // 10 ms sleep, about 3 seconds, before giving up.
        assertTrue(idleUntil(() -> recycler(female).getAdapter().getItemCount() == 1));
        assertEquals(Collections.singletonList("Sita"), rowTexts(recycler(female), R.id.customer_name));
    }

    @Test
    public void selectReturnsThePlaceAndTimeOfTheRecord() {
        // A fixed time keeps the formatted Time extra comparable; 3600_000L * 30 adds thirty hours
        // to the base value.
        Date time = new Date(631152000000L + 3600_000L * 30);
        save("Lakshmi", Gender.Female, time, HYDERABAD, "uid-ravi");
        Activity female = list("Female");

        // The select icon returns a result, while a click on the row itself opens the editor, as
        // the next test shows.
        row(recycler(female), R.id.customer_name, "Lakshmi").findViewById(R.id.imgSelect).performClick();

        assertTrue(female.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(female).getResultCode());
        Intent result = shadowOf(female).getResultIntent();
        assertEquals(HYDERABAD, result.getStringExtra("SelectedPlace"));
        // The screen must format the time with General.GetDateStringBig for this comparison to
        // match.
        assertEquals(General.GetDateStringBig(time), result.getStringExtra("Time"));
    }

    @Test
    public void editMemberUpdatesNameAndGender() throws Exception {
        save("Lakshmi", Gender.Female, new Date(), HYDERABAD, "uid-ravi");
        Activity female = list("Female");
        row(recycler(female), R.id.customer_name, "Lakshmi").performClick();
        // Captures the started intent without running it; the dialog is then built from that
        // intent, so its extras alone must carry the record.
        Intent edit = shadowOf(female).getNextStartedActivity();
        assertEquals(EditMemberDialog.class.getName(), edit.getComponent().getClassName());

        EditMemberDialog dialog = Robolectric.buildActivity(EditMemberDialog.class, edit).setup().get();
        // The dialog has to preselect the gender radio from the record it received.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioFemale)).isChecked());
        ((EditText) dialog.findViewById(R.id.editTextName)).setText("Lakshman");
        ((RadioButton) dialog.findViewById(R.id.radioMale)).setChecked(true);
        dialog.findViewById(R.id.btnUpdate).performClick();
        assertTrue(dialog.isFinishing());

        // The open list hears the change: the record has left the female list.
        assertTrue(idleUntil(() -> recycler(female).getAdapter().getItemCount() == 0));
        // A freshly opened male list must show the renamed record, proving the update was stored
        // and not only shown.
        assertEquals(Collections.singletonList("Lakshman"), rowTexts(recycler(list("Male")), R.id.customer_name));
    }

    @Test
    public void editMemberDeletesPhotoAndRecord() throws Exception {
        Customer customer = save("Lakshmi", Gender.Female, new Date(), HYDERABAD, "uid-ravi");
        // The photo file is expected at customerpics/<id>.jpg under the storage folder, which is
        // why the same relative path is built by hand next.
        FirebaseStorage.getInstance().getReference("customerpics/" + customer.getCustomerID() + ".jpg").putBytes(new byte[]{1, 2, 3});
        File photo = new File(storageDir.getRoot(), "customerpics/" + customer.getCustomerID() + ".jpg");
        customer.setImgPath(android.net.Uri.fromFile(photo).toString());
        FirebaseFirestore.getInstance().collection("Customers").document(customer.getCustomerID()).update("imgPath", customer.getImgPath());
        Activity female = list("Female");
        // Confirms the record is listed before the delete, so the later drop to zero means
        // something.
        assertEquals(1, recycler(female).getAdapter().getItemCount());

        // The Customer object itself travels in the CustomerObj extra.
        Intent intent = new Intent(female, EditMemberDialog.class).putExtra("CustomerObj", customer);
        EditMemberDialog dialog = Robolectric.buildActivity(EditMemberDialog.class, intent).setup().get();
        dialog.findViewById(R.id.btnDelete).performClick();
        // Delete first asks for confirmation; only the positive button goes ahead.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the delete callbacks run before the photo file is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(photo.exists());
        assertTrue(dialog.isFinishing());
        assertTrue(idleUntil(() -> recycler(female).getAdapter().getItemCount() == 0));
    }
}

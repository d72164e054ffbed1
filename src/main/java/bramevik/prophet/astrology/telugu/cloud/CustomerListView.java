/*
 * Shows a live, name-sorted list of Customers documents whose astrologerID is the signed-in user's
 * uid and whose gender matches the intent's Gender extra, with search, photo preview and
 * selection. onCreate builds the query, onStart attaches a snapshot listener and onStop removes
 * it, so updates arrive only while the screen is started. Every snapshot refills customerList in
 * place, installs a new adapter with its three click callbacks, and updates the count in the
 * title. It then restores the scroll position saved at the last pause.
 */
package bramevik.prophet.astrology.telugu.cloud;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

import bramevik.prophet.astrology.telugu.General;
import bramevik.prophet.astrology.telugu.R;

/**
 * Lists the signed-in user's saved members of one gender (intent extra "Gender") live from
 * Firestore. The select icon returns the member's place and birth time to the caller as
 * "SelectedPlace" and "Time"; a row opens the member for editing.
 */
public class CustomerListView extends AppCompatActivity {
    private CustomerAdapter customerAdapter;
    /**
     * Cleared and refilled in place on each snapshot. The click callbacks read from it by
     * position.
     */
    private final List<Customer> customerList = new ArrayList<>();
    Query query = null;
    ListenerRegistration registration;
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView recyclerView;
    /**
     * Together with state, holds the layout position captured in onPause, which each later
     * snapshot applies after setting the new adapter.
     */
    boolean hasSavedState = false;
    Parcelable state;
    String gender;
    FirebaseUser user;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.user = FirebaseAuth.getInstance().getCurrentUser();
        this.gender = getIntent().getStringExtra("Gender");

        setContentView(R.layout.cloud_customer_view);
        setTitle(gender + " Members");
        this.recyclerView = findViewById(R.id.recycler_view);
        // Tells the RecyclerView that item changes never change its own size, so it can skip
        // measuring itself again.
        this.recyclerView.setHasFixedSize(true);
        this.mLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(this.mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The user's own records of the asked gender; Gender is stored by its name.
        this.query = FirebaseFirestore.getInstance().collection("Customers").whereEqualTo("astrologerID", user.getUid()).whereEqualTo("gender", gender).orderBy("name", Query.Direction.ASCENDING);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cloud_customer_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.itemSearch).getActionView();
        // Shows a done key on the keyboard. Filtering happens as the text changes, not on submit.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after the first snapshot arrives, so text typed before
                // then filters nothing.
                if (customerAdapter != null) {
                    customerAdapter.getFilter().filter(newText);
                }
                return false;
            }

            public boolean onQueryTextSubmit(String str) {
                return false;
            }
        });
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than Up returns false without calling super, which leaves the search item
        // to its own action view.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        finish();
        return true;
    }

    protected void onPause() {
        super.onPause();
        // Saved on every pause and never reset, so each later snapshot returns the list to the
        // position of the most recent pause.
        this.state = this.mLayoutManager.onSaveInstanceState();
        this.hasSavedState = true;
    }

    protected void onStart() {
        super.onStart();
        // Firestore delivers the current result right away and again after each change, on the
        // main thread by default.
        this.registration = this.query.addSnapshotListener((querySnapshot, firebaseFirestoreException) -> {
            // On an error the list on screen stays as it was, and the registration is kept until
            // onStop.
            if (firebaseFirestoreException != null) {
                Log.w("CustomerListView", "Listen failed.", firebaseFirestoreException);
                return;
            }
            // Each snapshot is the full result, so the list is rebuilt and the search starts over.
            customerList.clear();
            for (QueryDocumentSnapshot queryDocumentSnapshot : querySnapshot) {
                if (queryDocumentSnapshot.exists()) {
                    customerList.add(queryDocumentSnapshot.toObject(Customer.class));
                }
            }
            // A new adapter per snapshot rebinds every row and drops any search text already
            // applied.
            customerAdapter = new CustomerAdapter(customerList, true);
            recyclerView.setAdapter(customerAdapter);
            // With Gender "Female" and three matching documents, the title becomes "Female
            // Members(3)".
            setTitle(gender + " Members(" + customerAdapter.getItemCount() + ")");
            if (hasSavedState) {
                // Restored after setAdapter, so the layout manager has items to scroll to.
                mLayoutManager.onRestoreInstanceState(state);
            }
            customerAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getApplicationContext(), EditMemberDialog.class);
                // The whole Customer object is passed to EditMemberDialog as "CustomerObj".
                intent.putExtra("CustomerObj", customerList.get(position));
                startActivity(intent);
            });
            customerAdapter.setSelectClickListener(position -> {
                // The place string holds name, latitude, longitude and time zone as saved by the
                // compatibility screen; the time is in the form General.ExtractTime reads back.
                Customer customer = customerList.get(position);
                Intent intent = new Intent();
                intent.putExtra("SelectedPlace", customer.getPlace());
                intent.putExtra("Time", General.GetDateStringBig(customer.getTime()));
                // The caller gets RESULT_OK with both extras only here. Leaving by Up or back sets
                // no result, which reaches the caller as cancelled.
                setResult(RESULT_OK, intent);
                finish();
            });
            customerAdapter.setOnPhotoClickListener(position -> showPhoto(customerList.get(position)));
        });
    }

    protected void onStop() {
        super.onStop();
        // Pairs with onStart, which adds a new listener on each start. Without the removal, every
        // restart would stack another listener and rebuild the list several times per change.
        if (this.registration != null) {
            this.registration.remove();
            this.registration = null;
        }
    }

    private void showPhoto(Customer customer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The empty handler still adds the Close button, and tapping it dismisses the dialog.
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        View dialogView = getLayoutInflater().inflate(R.layout.image_dialog, null);
        // Requested before show, because window features can only be requested before the content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final ImageView imageView = dialogView.findViewById(R.id.photoImg);
        ((TextView) dialogView.findViewById(R.id.name_text)).setText(customer.getName());
        final ProgressBar progressBar = dialogView.findViewById(R.id.prograssBar);
        if (customer.getImgPath() != null) {
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(this).load(customer.getImgPath()).listener(new RequestListener<Drawable>() {
                // Both callbacks hide the spinner and return false, so Glide still places the
                // image or its error drawable into the view.
                public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }

                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(imageView);
        } else {
            // With no stored path no load starts; the camera icon is shown and the spinner stays
            // hidden.
            imageView.setImageResource(R.drawable.icon_camera);
            progressBar.setVisibility(View.INVISIBLE);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dialog.setView(dialogView);
        dialog.show();
    }
}

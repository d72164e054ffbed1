/*
 * Shows a live list of astrologers whose packageName equals this app's package, sorted by place
 * and then by name. From it the user can search, open an entry for editing, view its photo or add
 * their own entry. onCreate builds the query and the views. onStart attaches a Firestore snapshot
 * listener that refills astrologerList and creates a fresh adapter for it on every change, and
 * onStop removes that listener. The scroll position saved in onPause is reapplied after the next
 * snapshot.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import bramevik.prophet.astrology.telugu.R;

public class AstrologerListView extends AppCompatActivity {
    private AstrologerAdapter astrologerAdapter;
    /**
     * Filled by each snapshot and narrowed in place by the adapter's search filter. Adapter
     * positions therefore index it directly.
     */
    private final List<Astrologer> astrologerList = new ArrayList();
    Query query = null;
    ListenerRegistration registration;
    CoordinatorLayout coordinatorlayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private int mSelectedAstrologerIndex;
    RecyclerView recyclerView;
    Astrologer astrologer = null;
    /**
     * Set in onPause and cleared once the saved scroll position has been applied after a snapshot.
     */
    boolean hasSavedState = false;
    Parcelable state;
    String Chat_count = "0";
    boolean isAuthrised = false;
    FirebaseUser user;

    /**
     * Example: "42" gives true, while "4.2" and "" give false. "2147483648" also gives false
     * because it is past the int range.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException | NullPointerException unused) {
            return false;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.user = FirebaseAuth.getInstance().getCurrentUser();

        setContentView(R.layout.cloud_astrologer_view);
        this.coordinatorlayout = findViewById(R.id.coordinatorlayout);
        setTitle("Astrologers");
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setSaveEnabled(true);
        this.recyclerView.setHasFixedSize(true);
        this.mLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(this.mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        FloatingActionButton floatingActionButton = findViewById(R.id.fab_add);
        // Defaults to false when the starting Intent lacks the extra, which sends the add button
        // to the Snackbar.
        this.isAuthrised = getIntent().getBooleanExtra("isAuthrised", false);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the edit screen with the first entry, in current list order, whose
                // publisher mail contains the user's email; this is a substring test, not
                // equality. If no entry matches, the screen opens without the AstrologerObj extra.
                // The list may be narrowed by search at this point, so an entry hidden by the
                // filter is not found.
                if (isAuthrised) {
                    Intent intent = new Intent(getApplicationContext(), AstrologerEdit.class);
                    Iterator it = astrologerList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Astrologer astrologer = (Astrologer) it.next();
                        if (astrologer.getPublisherMailID().contains(user.getEmail())) {
                            intent.putExtra("AstrologerObj", astrologer);
                            break;
                        }
                    }
                    startActivity(intent);
                    return;
                }
                final Snackbar snackbar = Snackbar.make(coordinatorlayout, "You don't have permission to post your details! Please SUBSCRIBE to lift this limitation.", Snackbar.LENGTH_LONG);
                snackbar.setAction("CLOSE", new View.OnClickListener() {
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
                snackbar.show();
            }
        });
        // Firestore needs a composite index for an equality filter on packageName combined with
        // ordering on place and name; without one the listener receives an error. The query is
        // only built here and runs in onStart.
        this.query = FirebaseFirestore.getInstance().collection("Astrologers").whereEqualTo("packageName", getPackageName()).orderBy("place", Query.Direction.ASCENDING).orderBy("name", Query.Direction.ASCENDING);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cloud_astrologer_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.itemSearch).getActionView();
        // Sets the keyboard action to Done. Returning false from both callbacks leaves the
        // SearchView's default handling in place.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Text typed before the first snapshot has no rows to narrow.
                if (AstrologerListView.this.astrologerAdapter != null) {
                    AstrologerListView.this.astrologerAdapter.getFilter().filter(newText);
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
        // Only the action bar's up button is handled here, and it closes the screen.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        finish();
        return true;
    }

    protected void onPause() {
        super.onPause();
        // Saved because the next onStart sets a new adapter after the first snapshot, which would
        // otherwise lose the scroll position.
        this.state = this.mLayoutManager.onSaveInstanceState();
        this.hasSavedState = true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    protected void onStart() {
        super.onStart();
        // Firestore calls this once with the current results and again after each change, each
        // time with the full result set.
        this.registration = this.query.addSnapshotListener(new EventListener<QuerySnapshot>() {
            public void onEvent(@Nullable QuerySnapshot querySnapshot, @Nullable FirebaseFirestoreException firebaseFirestoreException) {
                // On error the previous list and adapter stay on screen.
                if (firebaseFirestoreException != null) {
                    Log.w("YourTag", "Listen failed.", firebaseFirestoreException);
                    return;
                }
                // Rebuilt from scratch each time so that deleted documents drop out.
                astrologerList.clear();
                for (QueryDocumentSnapshot queryDocumentSnapshot : querySnapshot) {
                    if (queryDocumentSnapshot.exists()) {
                        astrologerList.add(queryDocumentSnapshot.toObject(Astrologer.class));
                    }
                }
                // A new adapter per snapshot copies the refreshed list as its full set. Search
                // text still in the SearchView is not reapplied until it changes.
                astrologerAdapter = new AstrologerAdapter(astrologerList);
                recyclerView.setAdapter(astrologerAdapter);
                // Counts the whole snapshot, since no filter has run on this adapter yet.
                setTitle("Astrologers(" + astrologerAdapter.getItemCount() + ")");
                if (hasSavedState) {
                    // Applied after setAdapter so the restored position refers to the new rows.
                    // Clearing the flag limits it to once per pause.
                    mLayoutManager.onRestoreInstanceState(state);
                    hasSavedState = false;
                }
                // Handlers are attached to every new adapter, because each snapshot replaces the
                // old one.
                astrologerAdapter.setOnItemClickListener(new AstrologerAdapter.OnItemClickListener() {
                    public void onItemClick(int position) {
                        mSelectedAstrologerIndex = position;
                        // astrologerList is shared with the adapter and narrowed by its filter, so
                        // position indexes the row that was tapped.
                        Astrologer astrologer = astrologerList.get(position);
                        Intent intent = new Intent(getApplicationContext(), AstrologerEdit.class);
                        intent.putExtra("AstrologerObj", astrologer);
                        startActivity(intent);
                    }
                });
                astrologerAdapter.setOnPhotoClickListener(new AstrologerAdapter.OnPhotoClickListener() {
                    public void onPhotoClick(int position) {
                        mSelectedAstrologerIndex = position;
                        final Astrologer astrologer = astrologerList.get(position);
                        AlertDialog.Builder builder = new AlertDialog.Builder(AstrologerListView.this);
                        // The empty handler is enough, because AlertDialog dismisses itself when a
                        // button is pressed.
                        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        });
                        final AlertDialog dialog = builder.create();
                        View dialogView = getLayoutInflater().inflate(R.layout.image_dialog, null);
                        // Must come before show, which is when the dialog's window content is
                        // installed.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final ImageView imageView = dialogView.findViewById(R.id.photoImg);
                        ((TextView) dialogView.findViewById(R.id.name_text)).setText(astrologer.getName());
                        final ProgressBar progressBar = dialogView.findViewById(R.id.prograssBar);
                        // Follows the same pattern as the rows: a spinner during the Glide load,
                        // hidden by either callback, and the camera drawable when there is no
                        // path.
                        if (astrologer.getImgPath() != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            Glide.with(AstrologerListView.this).load(astrologer.getImgPath()).listener(new RequestListener<Drawable>() {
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
                            imageView.setImageResource(R.drawable.icon_camera);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        dialog.setView(dialogView);
                        dialog.show();
                    }
                });
            }
        });
    }

    // Stops the listener added in onStart; the next onStart adds it again.
    protected void onStop() {
        super.onStop();
        // Clearing the field keeps a repeated call from removing the same registration again.
        if (this.registration != null) {
            this.registration.remove();
            this.registration = null;
        }
    }
}

/*
 * Edits an existing astrologer entry in Firestore, or creates a new one, with an optional photo in
 * Firebase Storage. onCreate chooses the document reference: a new auto-id reference when no
 * astrologer is passed, otherwise the passed entry's id. The form stays editable only for a new
 * entry or for the entry's own publisher. Tapping the photo opens a content chooser, and
 * onActivityResult shows the picked image and keeps its uri. save either writes at once or first
 * uploads the shown image, naming the Storage file after the same document id. write builds a new
 * Astrologer from the fields and stores it in that document.
 */
package bramevik.prophet.astrology.telugu.cloud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import bramevik.prophet.astrology.telugu.R;

/**
 * Edits the astrologer passed in "AstrologerObj", or without it creates the signed-in user's
 * entry in the Firestore "Astrologers" collection; the photo goes to "astrologerpics/<id>.jpg".
 * Another publisher's entry is only shown: it cannot be edited or saved from here.
 */
public class AstrologerEdit extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that links onActivityResult to the chooser started in onClick.
     */
    private static final int CHOOSE_IMAGE = 101;
    EditText etName, etPlace, etAddress, etMobileNo, etDetails;
    ImageView imageViewPhoto;
    ProgressBar progressBar;
    Button bSave;
    /**
     * Set only after a picked image decodes. save treats it as the sign that a new photo must be
     * uploaded, though the upload reads the bitmap from the ImageView.
     */
    Uri uriImage;
    /**
     * URL stored with the entry: the passed entry's existing one, a new upload's download URL, or
     * null when neither exists.
     */
    String ImageUrl;
    FirebaseUser user;
    private Astrologer mAstrologer;
    private DocumentReference docRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_astrologer_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Astrologer Details");

        // A signed-in user is a precondition: getUid is called on it below for a passed entry, and
        // again in write.
        user = FirebaseAuth.getInstance().getCurrentUser();
        etName = findViewById(R.id.editTextName);
        etPlace = findViewById(R.id.editTextPlace);
        etAddress = findViewById(R.id.editTextAddress);
        etMobileNo = findViewById(R.id.editTextMobileNo);
        etDetails = findViewById(R.id.editTextDetails);
        progressBar = findViewById(R.id.progressbar);
        imageViewPhoto = findViewById(R.id.imgPhoto);
        bSave = findViewById(R.id.btnSave);
        bSave.setOnClickListener(this);

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        mAstrologer = (Astrologer) getIntent().getSerializableExtra("AstrologerObj");
        if (mAstrologer == null) {
            // document() with no id only creates a reference with a new random id. Nothing is
            // stored until write, and that id also names the photo file.
            docRef = db.collection("Astrologers").document();
            // Gives write a latitude and longitude to copy, as an existing entry would.
            mAstrologer = new Astrologer();
            imageViewPhoto.setOnClickListener(this);
            return;
        }
        docRef = db.collection("Astrologers").document(mAstrologer.getAstrologerID());
        etName.setText(mAstrologer.getName());
        etPlace.setText(mAstrologer.getPlace());
        etAddress.setText(mAstrologer.getAddress());
        etMobileNo.setText(mAstrologer.getMobileNo());
        etDetails.setText(mAstrologer.getDetails());
        ImageUrl = mAstrologer.getImgPath();
        if (ImageUrl != null)
            Glide.with(this).load(ImageUrl).into(imageViewPhoto);
        // Only the publisher may change the photo and save. Everyone else gets disabled fields and
        // no save button.
        if (user.getUid().equals(mAstrologer.getPublisherID())) {
            imageViewPhoto.setOnClickListener(this);
        } else {
            for (EditText editText : new EditText[]{etName, etPlace, etAddress, etMobileNo, etDetails})
                editText.setEnabled(false);
            bSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSave) {
            save();
        } else if (id == R.id.imgPhoto) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Astrologer Photo"), CHOOSE_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or an empty result leaves the shown photo and uriImage unchanged.
        if (requestCode == CHOOSE_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // If decoding throws, uriImage stays as it was, so a failed pick triggers no new
                // upload.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                imageViewPhoto.setImageBitmap(bitmap);
                uriImage = data.getData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uploads a newly chosen photo first (as EditMemberDialog does), then writes the entry with
     * this app's package and the signed-in user as publisher, and closes the screen.
     */
    private void save() {
        if (etName.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Not saved! Name should not be empty", Toast.LENGTH_LONG).show();
            return;
        }
        if (uriImage == null) {
            write();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        StorageReference storageRef = FirebaseStorage.getInstance().getReference("astrologerpics/" + docRef.getId() + ".jpg");
        // The upload takes the bitmap shown in the ImageView, not the file behind uriImage. The
        // cast holds for the bitmap set in onActivityResult.
        Bitmap bitmap = ((BitmapDrawable) imageViewPhoto.getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 30 of 100 keeps the upload small at some cost in detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        // continueWithTask rethrows an upload failure, so getDownloadUrl runs only after a
        // successful put. Both outcomes reach the single completion listener below.
        storageRef.putBytes(baos.toByteArray()).continueWithTask(task -> {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            return storageRef.getDownloadUrl();
        }).addOnCompleteListener(task -> {
            progressBar.setVisibility(View.GONE);
            // On upload failure the entry is still saved with its previous photo.
            if (task.isSuccessful()) {
                ImageUrl = task.getResult().toString();
            }
            write();
        });
    }

    private void write() {
        // The name is trimmed and the other fields are saved as typed. The id, the publisher's
        // uid, email and name, and this app's package are set again on every save, and the last
        // constructor argument is always null.
        Astrologer astrologer = new Astrologer(getPackageName(), etName.getText().toString().trim(), etPlace.getText().toString(),
                etAddress.getText().toString(), ImageUrl, etMobileNo.getText().toString(), etDetails.getText().toString(),
                docRef.getId(), user.getUid(), user.getEmail(), user.getDisplayName(),
                mAstrologer.getLatitude(), mAstrologer.getLongitude(), null);
        // set without merge replaces the whole document with this object's fields.
        docRef.set(astrologer).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // The screen closes only after a successful write. On failure it stays open with
                // the user's input, so the save can be retried.
                finish();
            } else {
                Toast.makeText(this, "Not saved! Please try again", Toast.LENGTH_LONG).show();
            }
        });
    }
}

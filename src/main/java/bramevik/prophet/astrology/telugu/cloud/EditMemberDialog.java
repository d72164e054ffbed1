/*
 * Shows one cloud-stored customer and lets the user edit name, mobile number, gender and photo, or
 * delete the record. The customer arrives as a serialized extra, and onCreate fills the views from
 * it. Taps go through onClick to the image chooser, update or DeleteMember. A picked photo comes
 * back through onActivityResult, which shows it and records its Uri so that update uploads the
 * displayed bitmap to Firebase Storage before writing the Firestore document. Update and delete
 * both work on the Customers document and the customerpics/<id>.jpg file keyed by the customer ID,
 * and close the screen with finish.
 */
package bramevik.prophet.astrology.telugu.cloud;

import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import bramevik.prophet.astrology.telugu.General;
import bramevik.prophet.astrology.telugu.R;

public class EditMemberDialog extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the picker started in showImageChooser; onActivityResult ignores results
     * that carry any other code.
     */
    private static final int CHOOSE_IMAGE = 101;
    RadioButton rbMala, rbFemale, rbUnknown;
    RadioGroup rgGenter;
    EditText etName, etMobileNo;
    TextView tvPlace, tvTime, tvStar;
    ImageView imageViewPhoto;
    ProgressBar progressBar;
    Button bUpdate, bDelete;
    /**
     * Stays null until a picked image has been decoded and shown; update uploads a photo only when
     * this is set.
     */
    Uri uriImage;
    Context mContext;
    /**
     * Value written as imgPath; it starts as the customer's stored path and is replaced only after
     * a successful upload returns a download URL.
     */
    String ImageUrl;
    private Customer mCustomer;

    /**
     * Asks for confirmation, then removes the customer's Firestore document and, when an image
     * path is recorded, the matching Storage file; the screen closes when a document delete
     * succeeds.
     */
    private void DeleteMember()
    {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete Warning");
        builder.setIcon(android.R.drawable.ic_delete);
        String msg = "Are you sure want to delete " + mCustomer.getName() + " ?";
        builder.setMessage(msg);
        builder.setPositiveButton("Delete", (dialog, which) -> {

            if (mCustomer.getImgPath()!=null) {
                StorageReference storageRef = FirebaseStorage.getInstance().getReference("customerpics/" + mCustomer.getCustomerID() + ".jpg");
                // The document delete runs whether the file delete succeeds or fails, so a missing
                // photo file does not stop the record from being removed.
                storageRef.delete().addOnSuccessListener(aVoid-> {
                    db.collection("Customers").document(mCustomer.getCustomerID()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                finish();
                            }
                        }
                    });
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        db.collection("Customers").document(mCustomer.getCustomerID()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    finish();
                                }
                            }
                        });
                    }
                });
            }

            // This delete is issued whether or not the photo branch above ran, so a customer with
            // no image path is removed here.
            db.collection("Customers").document(mCustomer.getCustomerID()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        finish();
                    }
                }
            });

        });

        builder.setNegativeButton("Cancel", (dialog, which) -> {
            // Do nothing
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
    private void showImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Member Photo"), CHOOSE_IMAGE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or one without a content Uri, leaves the current photo and uriImage
        // unchanged.
        if (requestCode == CHOOSE_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // If decoding fails the error is only logged and uriImage keeps the
                // earlier choice, so update() never uploads a photo that was not shown.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                imageViewPhoto.setImageBitmap(bitmap);
                uriImage = data.getData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnUpdate) {
            // update() closes the screen itself, after a new photo has been uploaded.
            update();
        } else if (id == R.id.imgPhoto) {
            showImageChooser();
        } else if (id == R.id.btnDelete) {
            DeleteMember();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_customer_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String appTitle = "Member Details";
        setTitle(appTitle);

        mContext = this;
        rgGenter = findViewById(R.id.radioGender);
        etName = findViewById(R.id.editTextName);
        tvPlace = findViewById(R.id.tvBirthPlace);
        tvTime = findViewById(R.id.tvBirthTime);
        etMobileNo = findViewById(R.id.editTextMobileNo);
        tvStar = findViewById(R.id.tvStar);
        rbMala = findViewById(R.id.radioMale);
        rbFemale = findViewById(R.id.radioFemale);
        rbUnknown = findViewById(R.id.radioUnknown);

        // Expects the caller to put a Customer under "CustomerObj"; without it mCustomer is null
        // and the getGender call below throws.
        mCustomer = (Customer) getIntent().getSerializableExtra("CustomerObj");
        // Any gender other than Male or Female, including null, checks the Unknown button, which
        // matches the fallback in update.
        if(mCustomer.getGender()==Gender.Male)
            rbMala.setChecked(true);
        else if(mCustomer.getGender()==Gender.Female)
            rbFemale.setChecked(true);
        else
            rbUnknown.setChecked(true);

        etName.setText(mCustomer.getName());
        tvPlace.setText(mCustomer.getPlace());
        tvTime.setText(General.GetDateStringBig(mCustomer.getTime()));
        tvStar.setText(mCustomer.getBirthStar());
        etMobileNo.setText(mCustomer.getMobileNo());
        bUpdate = findViewById(R.id.btnUpdate);
        bUpdate.setOnClickListener(this);
        bDelete = findViewById(R.id.btnDelete);
        bDelete.setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar);
        imageViewPhoto = findViewById(R.id.imgPhoto);
        imageViewPhoto.setOnClickListener(this);

        // Keeping the existing path here means an update without a new photo writes the same
        // imgPath back instead of clearing it.
        ImageUrl = mCustomer.getImgPath();
        if(mCustomer.getImgPath()!=null)
            Glide.with(mContext).load(ImageUrl).into(imageViewPhoto);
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
     * Reads the edited fields and writes name, gender, mobileNo and imgPath to the customer's
     * document. With a new photo, the write waits for the upload and the download-URL lookup.
     * Without one, the write is sent and the screen closes at once, without waiting for the
     * result.
     */
    public void update(){
        final DocumentReference customerRef = FirebaseFirestore.getInstance().collection("Customers").document(mCustomer.getCustomerID());  // Reference the name of the database path to update
        StorageReference storageRef = FirebaseStorage.getInstance().getReference("customerpics/"+mCustomer.getCustomerID() + ".jpg");

        Gender gender;
        // When no button is checked this returns -1, which falls through to Unknown.
        int selId = rgGenter.getCheckedRadioButtonId();
        if(selId==R.id.radioMale)
            gender = Gender.Male;
        else if(selId==R.id.radioFemale)
            gender = Gender.Female;
        else
            gender = Gender.Unknown;

        if (uriImage != null) {
            progressBar.setVisibility(View.VISIBLE);
            imageViewPhoto.setDrawingCacheEnabled(true);
            imageViewPhoto.buildDrawingCache();
            // The cast holds because onActivityResult set this view's image from a Bitmap before
            // assigning uriImage; the upload sends these displayed pixels, not the original file.
            Bitmap bitmap = ((BitmapDrawable) imageViewPhoto.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 30 of 100 keeps the upload small, and the fixed storage name overwrites any
            // earlier photo for this customer.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            byte[] data = baos.toByteArray();
            UploadTask uploadTask = storageRef.putBytes(data);
            // Rethrowing makes the chained task fail, so an upload error reaches the else branch
            // below instead of asking for a URL that was never created.
            uploadTask.continueWithTask(task -> {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return storageRef.getDownloadUrl();
            }).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ImageUrl = task.getResult().toString();
                    // Here finish waits for the write to succeed; if the write fails, the screen
                    // stays open with the progress bar already hidden.
                    customerRef.update("name", etName.getText().toString(), "gender", gender, "mobileNo", etMobileNo.getText().toString(), "imgPath", ImageUrl).addOnCompleteListener(task1 -> {
                        if (task1.isSuccessful()) {
                            finish();
                        }
                    });
                    progressBar.setVisibility(View.GONE);
                } else {
                    // After an upload or URL failure, ImageUrl still holds the old path, so the
                    // text fields are saved and the stored photo stays as it was.
                    customerRef.update("name", etName.getText().toString(), "gender", gender, "mobileNo", etMobileNo.getText().toString(), "imgPath", ImageUrl);
                    finish();
                }
            });
        }
        else {
            customerRef.update("name",etName.getText().toString(), "gender", gender,"mobileNo", etMobileNo.getText().toString(), "imgPath", ImageUrl);
            finish();
        }
    }
}

// Stand-in for the Google Places SDK's autocomplete screen, not the real library: no place service is
// reachable here, so the user types the place's name and its latitude/longitude in decimal degrees
// and picks it with "Select"; the result intent carries what Autocomplete.getPlaceFromIntent reads.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {
    EditText name, lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Search a place");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        name = field(root, "Place name", InputType.TYPE_CLASS_TEXT);
        int decimal = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        lat = field(root, "Latitude (-90 to 90)", decimal);
        lng = field(root, "Longitude (-180 to 180)", decimal);
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(v -> select());
        root.addView(select);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> { setResult(RESULT_CANCELED); finish(); });
        root.addView(cancel);
        setContentView(root);
    }

    private EditText field(LinearLayout root, String hint, int type) {
        EditText e = new EditText(this);
        e.setHint(hint);
        e.setInputType(type);
        root.addView(e);
        return e;
    }

    void select() {
        String n = name.getText().toString().trim();
        double la, lo;
        try {
            la = Double.parseDouble(lat.getText().toString().trim());
            lo = Double.parseDouble(lng.getText().toString().trim());
        } catch (NumberFormatException e) {
            lat.setError("Enter latitude and longitude as numbers");
            return;
        }
        if (n.isEmpty()) { name.setError("Enter the place name"); return; }
        if (Math.abs(la) > 90) { lat.setError("Latitude must be within -90..90"); return; }
        if (Math.abs(lo) > 180) { lng.setError("Longitude must be within -180..180"); return; }
        Intent result = new Intent()
                .putStringArrayListExtra(Autocomplete.EXTRA_FIELDS, getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS))
                .putExtra(Autocomplete.EXTRA_ID, n + "@" + la + "," + lo)
                .putExtra(Autocomplete.EXTRA_NAME, n)
                .putExtra(Autocomplete.EXTRA_LAT, la)
                .putExtra(Autocomplete.EXTRA_LNG, lo);
        setResult(RESULT_OK, result);
        finish();
    }
}

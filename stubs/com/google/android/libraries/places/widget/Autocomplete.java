// Stand-in for the Google Places SDK's Autocomplete (com.google.android.libraries.places), not the real
// library: the intent opens AutocompleteActivity (also a stand-in), where the user enters a place, and
// getPlaceFromIntent reads the chosen place back with only the fields that were asked for.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_MODE = "places_mode";
    static final String EXTRA_FIELDS = "places_fields";
    static final String EXTRA_ID = "places_id";
    static final String EXTRA_NAME = "places_name";
    static final String EXTRA_LAT = "places_lat";
    static final String EXTRA_LNG = "places_lng";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        ArrayList<String> fields = intent.getStringArrayListExtra(EXTRA_FIELDS);
        String id = fields.contains(Place.Field.ID.name()) ? intent.getStringExtra(EXTRA_ID) : null;
        String name = fields.contains(Place.Field.NAME.name()) ? intent.getStringExtra(EXTRA_NAME) : null;
        LatLng latLng = fields.contains(Place.Field.LAT_LNG.name())
                ? new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)) : null;
        return new Place(id, name, latLng);
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field f : fields) names.add(f.name());
            // The mode is passed along, but this stub's activity never reads it, so FULLSCREEN and
            // OVERLAY show the same screen, unlike the real SDK, where the two modes differ in
            // layout.
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }
}

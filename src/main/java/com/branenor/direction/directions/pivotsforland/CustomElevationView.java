/*
 * A plain View with no drawing or state of its own; the two-argument constructor lets it be
 * inflated from a layout file.
 */
package com.branenor.direction.directions.pivotsforland;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The elevation profile's place under the distance map. Map4DistanceMapActivity keeps it hidden.
 */
public class CustomElevationView extends View {

    public CustomElevationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Holds a RecyclerView adapter together with an arbitrary payload object, each stored once by the
 * constructor in a public final field.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pairs an Adapter with a payload.
 */
public class AdapterPayload {

    public final RecyclerView.Adapter adapter;
    public final Object payload;

    public AdapterPayload(RecyclerView.Adapter adapter, Object payload) {
        this.adapter = adapter;
        this.payload = payload;
    }
}

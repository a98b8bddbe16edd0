/*
 * Holds the views of fragment_events: a text field, a filter button, two image toggles and the
 * event list. It also keeps the HomeViewModel set on it.
 */
package com.torlador.tv.streaming.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.torlador.tv.streaming.R;
import com.torlador.tv.streaming.viewModel.HomeViewModel;

/** Binding of fragment_events. */
public class FragmentEventsBinding extends LayoutBinding {
    /**
     * Each field is null when no view under the root has its id. If the view has another type, the
     * constructor throws ClassCastException.
     */
    public final EditText eventEdittext;
    public final Button filterEvents;
    public final ImageView ivLinear;
    public final ImageView ivGrid;
    public final RecyclerView eventRecycler;
    /**
     * Only stored. Setting it refreshes no view, since executeBindings does nothing.
     */
    protected HomeViewModel mModel;

    public FragmentEventsBinding(DataBindingComponent component, View root) {
        // The ids are looked up once, here, after the super constructor has tagged the root.
        super(component, root);
        eventEdittext = root.findViewById(R.id.event_edittext);
        filterEvents = root.findViewById(R.id.filter_events);
        ivLinear = root.findViewById(R.id.iv_linear);
        ivGrid = root.findViewById(R.id.iv_grid);
        eventRecycler = root.findViewById(R.id.event_recycler);
    }

    public HomeViewModel getModel() {
        return mModel;
    }

    public void setModel(HomeViewModel model) {
        mModel = model;
    }
}

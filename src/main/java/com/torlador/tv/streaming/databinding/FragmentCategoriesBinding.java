/*
 * Holds the views of fragment_categories: a text field, a filter button, two image toggles and the
 * category list. It also keeps the HomeViewModel set on it.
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

/** Binding of fragment_categories. */
public class FragmentCategoriesBinding extends LayoutBinding {
    /**
     * Null when the layout has no view with this id. If the view has a different type, the
     * constructor throws ClassCastException.
     */
    public final EditText eventEdittext;
    public final Button filterCateg;
    public final ImageView ivLinear;
    public final ImageView ivGrid;
    public final RecyclerView categRecycler;
    /**
     * A plain field: setModel stores the model without touching any view, because LayoutBinding
     * runs no bindings.
     */
    protected HomeViewModel mModel;

    public FragmentCategoriesBinding(DataBindingComponent component, View root) {
        // Every view is looked up once here, so views replaced in the layout later are not seen.
        super(component, root);
        eventEdittext = root.findViewById(R.id.event_edittext);
        filterCateg = root.findViewById(R.id.filter_categ);
        ivLinear = root.findViewById(R.id.iv_linear);
        ivGrid = root.findViewById(R.id.iv_grid);
        categRecycler = root.findViewById(R.id.categ_recycler);
    }

    public HomeViewModel getModel() {
        return mModel;
    }

    public void setModel(HomeViewModel model) {
        mModel = model;
    }
}

/*
 * Holds the views of fragment_more: four text views, a switch and the version text. They are found
 * by id once and are not tied to any variable.
 */
package com.torlador.tv.streaming.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.torlador.tv.streaming.R;

/** Binding of fragment_more. */
public class FragmentMoreBinding extends LayoutBinding {
    public final TextView patte1;
    public final TextView patte2;
    public final TextView patte3;
    public final TextView patte4;
    /**
     * The view with id switch1 must be a SwitchCompat, or the assignment throws
     * ClassCastException.
     */
    public final SwitchCompat switch1;
    public final TextView versionText;

    public FragmentMoreBinding(DataBindingComponent component, View root) {
        super(component, root);
        patte1 = root.findViewById(R.id.patte1);
        patte2 = root.findViewById(R.id.patte2);
        patte3 = root.findViewById(R.id.patte3);
        patte4 = root.findViewById(R.id.patte4);
        switch1 = root.findViewById(R.id.switch1);
        // Null when the layout has no view with the id version_text.
        versionText = root.findViewById(R.id.version_text);
    }
}

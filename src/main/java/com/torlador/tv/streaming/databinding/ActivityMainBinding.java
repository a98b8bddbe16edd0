/*
 * Holds the views of activity_main, found once by id when the binding is built, plus a
 * HomeViewModel stored as its variable.
 */
package com.torlador.tv.streaming.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.torlador.tv.streaming.R;
import com.torlador.tv.streaming.viewModel.HomeViewModel;

import me.ibrahimsn.lib.SmoothBottomBar;

/** Binding of activity_main. */
public class ActivityMainBinding extends LayoutBinding {
    /**
     * A field is null when the layout has no view with that id. If the view there has another
     * type, the assignment in the constructor throws ClassCastException.
     */
    public final Toolbar myToolbar;
    public final Button rateBtn;
    public final LinearLayout fbAdView;
    public final ProgressBar lottieHome;
    public final LinearLayout splashLayout;
    public final TextView splashHeading;
    public final TextView splashBody;
    public final Button splashButton;
    public final SmoothBottomBar curveBottomBar;
    /**
     * Only stored. LayoutBinding runs no bindings, so setting it changes no view.
     */
    protected HomeViewModel mModelmain;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        // The super constructor tags the root view with this binding before any view is looked up.
        super(component, root);
        // findViewById searches the whole tree under root and returns the first view with a
        // matching id.
        myToolbar = root.findViewById(R.id.my_toolbar);
        rateBtn = root.findViewById(R.id.rate_btn);
        fbAdView = root.findViewById(R.id.fb_ad_view);
        lottieHome = root.findViewById(R.id.lottie_home);
        splashLayout = root.findViewById(R.id.splash_layout);
        splashHeading = root.findViewById(R.id.splash_heading);
        splashBody = root.findViewById(R.id.splash_body);
        splashButton = root.findViewById(R.id.splash_button);
        curveBottomBar = root.findViewById(R.id.curve_bottom_bar);
    }

    public HomeViewModel getModelmain() {
        return mModelmain;
    }

    public void setModelmain(HomeViewModel modelmain) {
        // No rebind or notification follows; getModelmain simply returns what was stored here.
        mModelmain = modelmain;
    }
}

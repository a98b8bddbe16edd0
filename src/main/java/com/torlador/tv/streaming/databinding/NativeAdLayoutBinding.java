/*
 * Holds the Facebook native ad container of native_ad_layout, looked up by id when the binding is
 * built.
 */
package com.torlador.tv.streaming.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.facebook.ads.NativeAdLayout;
import com.torlador.tv.streaming.R;

/** Binding of native_ad_layout. */
public class NativeAdLayoutBinding extends LayoutBinding {
    public final NativeAdLayout fbNativeAdContainer;

    public NativeAdLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Null if the layout has no view with this id.
        fbNativeAdContainer = root.findViewById(R.id.fb_native_ad_container);
    }
}

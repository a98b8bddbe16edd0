/*
 * Maps each of six layouts to its binding class for the data-binding runtime, in two steps.
 * getLayoutId turns the tag on a layout's root, such as "layout/fragment_more_0", into the layout
 * id R.layout.fragment_more. getDataBinder turns that id into a new binding over the inflated root
 * view. Both return a fallback (0 or null) for any layout not listed.
 */
package androidx.databinding;

import android.view.View;

import com.torlador.tv.streaming.R;
import com.torlador.tv.streaming.databinding.ActivityMainBinding;
import com.torlador.tv.streaming.databinding.FragmentCategoriesBinding;
import com.torlador.tv.streaming.databinding.FragmentEventsBinding;
import com.torlador.tv.streaming.databinding.FragmentMoreBinding;
import com.torlador.tv.streaming.databinding.ItemChannelsLayoutBinding;
import com.torlador.tv.streaming.databinding.NativeAdLayoutBinding;

/**
 * The mapper that DataBindingUtil creates, as the data-binding compiler would write it: it maps
 * each bound layout (root tag "layout/NAME_0") to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case builds a new binding, whose constructor looks up its views under that root. A
        // layout id other than these six gives null, and the caller has to handle it.
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(component, view);
            case R.layout.fragment_events:
                return new FragmentEventsBinding(component, view);
            case R.layout.fragment_categories:
                return new FragmentCategoriesBinding(component, view);
            case R.layout.fragment_more:
                return new FragmentMoreBinding(component, view);
            case R.layout.item_channels_layout:
                return new ItemChannelsLayoutBinding(component, view);
            case R.layout.native_ad_layout:
                return new NativeAdLayoutBinding(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only an array holding exactly one root is bound, by passing that view to the overload
        // above. An empty array, or one with two or more views, gives null.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A Java string switch compares with equals, so the tag must match exactly, case included.
        // An unknown tag gives 0, which is never a valid layout id. A null tag throws
        // NullPointerException.
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/fragment_events_0":
                return R.layout.fragment_events;
            case "layout/fragment_categories_0":
                return R.layout.fragment_categories;
            case "layout/fragment_more_0":
                return R.layout.fragment_more;
            case "layout/item_channels_layout_0":
                return R.layout.item_channels_layout;
            case "layout/native_ad_layout_0":
                return R.layout.native_ad_layout;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id is given a name, so every id, known or not, gives null.
        return null;
    }
}

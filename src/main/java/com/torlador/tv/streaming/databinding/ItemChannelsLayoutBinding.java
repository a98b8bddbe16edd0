/*
 * Holds the views of one channel row (an image, a name, a date and a time) and keeps the Channel
 * set on it.
 */
package com.torlador.tv.streaming.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.torlador.tv.streaming.R;
import com.torlador.tv.streaming.network.Channel;

/** Binding of item_channels_layout. */
public class ItemChannelsLayoutBinding extends LayoutBinding {
    public final ImageView channelImageShow;
    public final TextView channelName;
    public final TextView dateOfChannel;
    public final TextView timeOfChannel;
    /**
     * Setting this fills no text or image, as LayoutBinding runs no bindings. Whatever binds the
     * row must set these views itself.
     */
    protected Channel mModel;

    public ItemChannelsLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup gives null if the row layout has no view with that id.
        channelImageShow = root.findViewById(R.id.channel_image_show);
        channelName = root.findViewById(R.id.channel_name);
        dateOfChannel = root.findViewById(R.id.date_of_channel);
        timeOfChannel = root.findViewById(R.id.time_of_channel);
    }

    public Channel getModel() {
        return mModel;
    }

    public void setModel(Channel model) {
        mModel = model;
    }
}

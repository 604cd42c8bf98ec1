/*
 * Shows a list of Subscription rows in a RecyclerView and reports taps on a row or on its button
 * to a Callback2. Every position gets the one subscription view type, so onCreateViewHolder always
 * inflates the same cell. onBindViewHolder fills that cell from the list with a title, a resized
 * image loaded with Glide, a description, and a button whose look depends on whether
 * getUserSubscribed() is 1. The list passed in is held by reference and read again at click time.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislikecn.R;

import java.util.List;

import unnamed.ImageUrlUtils;
import unnamed.ResourceUtils2;
import unnamed.ViewBackgroundUtils;

public class SubscriptionAdapter extends RecyclerView.Adapter {
    private final Callback2 callback;
    /**
     * A null list gives getItemCount() of zero, so no row is bound or clicked.
     */
    private List subscriptions;
    private Context context;
    private final int unusedViewType = 1;
    /**
     * The only value getItemViewType returns, so it is the only type ever inflated and bound.
     */
    private final int subscriptionViewType = 2;

    public  SubscriptionAdapter(List<Subscription> subscriptions, Context context, Callback2 callback) {
        this.subscriptions = subscriptions;
        this.context = context;
        this.callback = callback;
    }

    public Callback2 getCallback() {
        return callback;
    }

    @Override
    public int getItemCount() {
        return subscriptions == null ? 0 : subscriptions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Only subscriptionViewType is handled; the cast below relies on onCreateViewHolder having
        // built a SubscriptionViewHolder for that same type.
        switch (viewType) {
            case subscriptionViewType : {
                SubscriptionViewHolder subscriptionViewHolder = (SubscriptionViewHolder) holder;
                Subscription subscription = (Subscription) subscriptions.get(position);


                subscriptionViewHolder.titleView.setText(subscription.getSubscriptionTitle());

                // The image URL is combined with a fixed 200 by 200 processing string before
                // loading, and the Glide timeout of 600000 ms allows ten minutes.
                String imageSizedUrl = ImageUrlUtils.clipPictureWithQiniuApi(subscription.getSubscriptionImageUrl(), "imageView2/1/w/200/h/200/format/jpg/q/75|imageslim");
                Glide.with(context).load(imageSizedUrl).apply(RequestOptions.timeoutOf(600000)).into(subscriptionViewHolder.imageView);


                subscriptionViewHolder.descriptionView.setText(subscription.getSubscriptionDescription());


              // Exactly 1 marks the user as subscribed: the subscribed note is shown and the
              // button gets the selected border, the view label and the theme color. Any other
              // value hides the note and restores the subscribe styling, which matters because a
              // recycled row keeps the previous row's settings otherwise.
              if ( subscription.getUserSubscribed() == 1 ) {
                  subscriptionViewHolder.subscribedDescView.setVisibility(View.VISIBLE);
                  ViewBackgroundUtils.setBackgroundKeepingPadding(subscriptionViewHolder.subscribeButton, R.drawable.bg_radius_button_border_selected);
                  subscriptionViewHolder.subscribeButton.setText(this.context.getResources().getString(R.string.button_view));
                  subscriptionViewHolder.subscribeButton.setTextColor(ResourceUtils2.getColor(this.context,R.color.colorTheme));

              } else {
                  subscriptionViewHolder.subscribedDescView.setVisibility(View.GONE);
                  ViewBackgroundUtils.setBackgroundKeepingPadding(subscriptionViewHolder.subscribeButton, R.drawable.bg_radius_button_border);
                  subscriptionViewHolder.subscribeButton.setText(this.context.getResources().getString(R.string.button_subscribe));
                  subscriptionViewHolder.subscribeButton.setTextColor(ResourceUtils2.getColor(this.context,R.color.colorReverse));

              }
            }
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        switch (viewType) {
            case subscriptionViewType: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscriptoin_list_cell, parent, false);
                return new SubscriptionViewHolder(itemView);
            }
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Always the subscription type, whatever the position.
        return subscriptionViewType;
    }


    public interface Callback2 {
        void onClick(Subscription subscription);
    }

    public class SubscriptionViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView imageView;
        TextView descriptionView;
        TextView subscribeButton;
        TextView subscribedDescView;

        /**
         * Looks up the cell's views once and routes clicks on both the subscribe button and the
         * whole row to the same onClick, so both report the same subscription.
         */
        public SubscriptionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.subscription_title);
            imageView = view.findViewById(R.id.subscription_image);
            descriptionView = view.findViewById(R.id.subscription_description);
            subscribeButton = view.findViewById(R.id.subscription_button);
            subscribeButton.setOnClickListener(this);
            view.setOnClickListener(this);
            subscribedDescView = view.findViewById(R.id.subscribed_desc);


        }

        @Override
        public void onClick(View view) {
            // The position is read at click time so it matches the current list; a holder that is
            // no longer bound reports NO_POSITION and the click is dropped instead of indexing the
            // list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            LogUtils.i("subscription onclick %s", subscriptions.get(position));
            getCallback().onClick((Subscription) subscriptions.get(position));
        }
    }
}

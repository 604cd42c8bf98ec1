/*
 * Builds a mixed feed from a SubscriptionWrapper: position 0 is a panel of top subscriptions,
 * position 1 a horizontal strip of categories, and every later position one subscription cell. The
 * items list mirrors that order, and getItemViewType picks the type from the position alone. Taps
 * reach a Listener either as a subscription, from the panel or a cell, or as a category from the
 * nested CategoryAdapter. The layout manager and category adapter built when the strip is bound
 * are kept in fields and used later by the category click handler. updateSubscription swaps the
 * subscription rows while keeping the first two.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.vo.SubscriptionWrapper;
import com.zenreren.dislikecn.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import unnamed.DensityUtils;
import unnamed.ImageUrlUtils;
import unnamed.ResourceUtils;
import unnamed.ViewBackgroundUtils;

public class SubscriptionListAdapter extends RecyclerView.Adapter {
    private final Listener callback;
    private List items;
    private Context context;
    private final int topViewType = 1;
    private final int categoryViewType = 2;
    private final int subscriptionViewType = 3;
    private CategoryAdapter categoryAdapter;
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Source for the top panel and the categories at bind time; updateSubscription keeps using it
     * for the first two entries.
     */
    private SubscriptionWrapper wrapper;
    /**
     * Set on each bind of the category strip and read by CategoryViewHolder.onClick, so category
     * clicks rely on the strip having been bound at least once.
     */
    private LinearLayoutManagerWithScrollSpeed layoutManager;

    public SubscriptionListAdapter(SubscriptionWrapper wrapper, Context context, RecyclerView.RecycledViewPool recycledViewPool, Listener callback) {

        // Index 0 holds the whole top list and index 1 the whole categories list as single
        // entries, so each fills one row; subscriptions follow from index 2, matching
        // getItemViewType.
        this.wrapper = wrapper;
        this.items = new ArrayList();
        this.items.add(wrapper.getTop());
        this.items.add(wrapper.getCategories());
        this.items.addAll(wrapper.getSubscriptions());


        this.context = context;
        this.callback = callback;
        this.recycledViewPool = recycledViewPool;


    }


    /**
     * Counts of 10000 or more are divided by 10000 as a double and printed with %s before the 万
     * suffix, so 12345 gives 1.2345 万 and 10000 gives 1.0 万. Smaller counts use a grouping pattern
     * with a trailing space, so 1234 gives 1,234 followed by a space where the default locale
     * groups with commas.
     */
    public static String spiltNumber(int count) {
        if (count >= 10000) {
            return String.format("%s 万", (double) count / (double) 10000);

        } else {
            // format for thousand splitter
            return new DecimalFormat("#,### ").format(count);
        }
    }

    public Listener getCallback() {
        return callback;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case subscriptionViewType: {
                // Any failure while filling the cell, such as a failed cast or a null field, is
                // printed and the row keeps whatever it showed before.
                try {
                    SubscriptionListAdapter.SubscriptionCellHolder subscriptionViewHolder = (SubscriptionCellHolder) holder;

                    Subscription subscription = (Subscription) items.get(position);

                    subscriptionViewHolder.titleView.setText(subscription.getSubscriptionTitle());

                    String imageSizedUrl = ImageUrlUtils.clipPictureWithQiniuApi(subscription.getSubscriptionImageUrl(), "imageView2/1/w/200/h/200/format/jpg/q/75|imageslim");

                    // Rounds only the left corners with a 10dp radius, skips the disk cache, and
                    // allows 600000 ms (ten minutes) before timing out.
                    Glide
                            .with(context)
                            .load(imageSizedUrl)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtils.dp2px(context, 10), 0, RoundedCornersTransformation.CornerType.LEFT)))
                            .apply(RequestOptions.timeoutOf(600000))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(subscriptionViewHolder.imageView);

                    subscriptionViewHolder.descriptionView.setText(subscription.getSubscriptionDescription());

                    // The formatted count is inserted into the subscribedCount string resource.
                    String countString = spiltNumber(subscription.getSubscribedCount());
                    subscriptionViewHolder.subscribedCountView.setText(ResourceUtils.getString(R.string.subscribedCount, countString));

                    // Only a tag value of 1 shows the new badge; setting GONE otherwise resets
                    // recycled cells.
                    subscriptionViewHolder.newIcon.setVisibility(subscription.getTagNew() == 1 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case categoryViewType: {
                CategoriesHolder categoriesHolder = (CategoriesHolder) holder;

                // A new layout manager and CategoryAdapter are built on every bind of this row and
                // stored in the fields, replacing the ones from any earlier bind; the adapter
                // reads the wrapper's categories, not the entry at items index 1.
                this.layoutManager = new LinearLayoutManagerWithScrollSpeed(this.context);
                this.layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                categoriesHolder.categoriesView.setLayoutManager(this.layoutManager);
                this.categoryAdapter = new CategoryAdapter(this.context, wrapper.getCategories());
                categoriesHolder.categoriesView.setAdapter(this.categoryAdapter);

                break;
            }
            case topViewType: {
                TopPanelHolder topPanelHolder = (TopPanelHolder) holder;
                // Cleared first so that rebinding the panel does not append a second copy of the
                // top cells.
                topPanelHolder.topPanel.removeAllViews();

                for (int i = 0; i < wrapper.getTop().size(); i++) {
                    Subscription subscription = (Subscription) wrapper.getTop().get(i);
                    // One cell per top subscription, inflated with the panel's layout params but
                    // not attached; addView at the end of the loop attaches it.
                    View topItemView = LayoutInflater.from(context).inflate(R.layout.subscriptoin_top_list_cell, topPanelHolder.topPanel, false);

                    View lastPlaceholder = topItemView.findViewById(R.id.last_item_placeholder);
                    AppCompatImageView imageView = topItemView.findViewById(R.id.subscription_image);
                    TextView titleView = topItemView.findViewById(R.id.subscription_title);

                    // Top images use a larger 800 by 450 processing string than the 200 by 200
                    // used for the list cells.
                    String imageSizedUrl = ImageUrlUtils.clipPictureWithQiniuApi(subscription.getSubscriptionImageUrl(), "imageView2/1/w/800/h/450/format/jpg/q/75|imageslim");


                    Glide.with(context)
                            .load(imageSizedUrl)

                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10))))
                            .apply(RequestOptions.timeoutOf(600000))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);


                    // The font is loaded from assets for every top cell on every bind.
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSerifSC-Black.otf");
                    titleView.setTypeface(typeface);

                    titleView.setText(subscription.getSubscriptionTitle());
                    // Only the last cell shows its placeholder view; with a single top item, that
                    // one cell shows it.
                    if (i == wrapper.getTop().size() - 1) {
                        lastPlaceholder.setVisibility(View.VISIBLE);

                    } else {
                        lastPlaceholder.setVisibility(View.GONE);
                    }

                    // The listener captures this iteration's subscription, so each cell reports
                    // its own entry.
                    topItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getCallback().onClickSubscription(subscription);
                        }
                    });


                    topPanelHolder.topPanel.addView(topItemView);
                }


                break;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        switch (viewType) {
            case subscriptionViewType: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscriptoin_new_list_cell, parent, false);
                return new SubscriptionCellHolder(itemView);
            }
            case categoryViewType: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscriptoin_recyclerview_category_cell, parent, false);
                return new CategoriesHolder(itemView);
            }
            case topViewType: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscriptoin_recyclerview_top_cell, parent, false);
                return new TopPanelHolder(itemView);
            }
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the top panel, 1 the categories, and 2 onward are subscriptions, in line
        // with how items is filled.
        if (position == 0) return this.topViewType;
        if (position == 1) {
            return this.categoryViewType;
        }

        return this.subscriptionViewType;
    }

    /**
     * Rebuilds items with the wrapper's current top and categories plus the new subscriptions,
     * then reports the change as an insert followed by a remove. With 3 old subscriptions (5
     * items) and 4 new ones, 4 rows are inserted at 2, which pushes the old 3 to positions 6 to 8,
     * and then 3 rows are removed starting at 6.
     */
    public void updateSubscription(List<Subscription> subscriptions) {
        // Read before items is replaced, since the removal count comes from the old size.
        int originalCount = this.items.size();

        this.items = new ArrayList();
        this.items.add(wrapper.getTop());
        this.items.add(wrapper.getCategories());
        this.items.addAll(subscriptions);


        notifyItemRangeInserted(2, subscriptions.size());
        notifyItemRangeRemoved(subscriptions.size() + 2, originalCount - 2);
    }

    public interface Listener {
        void onClickSubscription(Subscription subscription);

        void onClickCategory(SubscriptionType type);

    }

    /**
     * The strip shares the pool passed to the outer adapter and keeps up to 20 off-screen views in
     * its own cache.
     */
    public class CategoriesHolder extends RecyclerView.ViewHolder {
        RecyclerView categoriesView;

        public CategoriesHolder(View view) {
            super(view);
            categoriesView = view.findViewById(R.id.category_buttons);
            categoriesView.setRecycledViewPool(recycledViewPool);
            categoriesView.setItemViewCacheSize(20);
        }
    }

    public class TopPanelHolder extends RecyclerView.ViewHolder {
        LinearLayout topPanel;

        public TopPanelHolder(View view) {
            super(view);
            topPanel = view.findViewById(R.id.top_panel);
        }
    }

    /**
     * Holds the category list by reference, so the selection flags set here change the same
     * objects the wrapper returns.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        List<SubscriptionType> types;
        Context context;


        public CategoryAdapter(Context context, List<SubscriptionType> categories) {
            this.types = categories;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SubscriptionType type = types.get(position);

            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

            categoryViewHolder.titleView.setText(type.getTypeName());
            // Both states set background and text color, so a recycled button never keeps the
            // other state's look.
            if (type.isSelected()) {
                ViewBackgroundUtils.setBackgroundNoPadding(categoryViewHolder.titleView, R.drawable.bg_subscription_type_cell_selected);

                categoryViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.colorReverse));
            } else {
                ViewBackgroundUtils.setBackgroundNoPadding(categoryViewHolder.titleView, R.drawable.bg_subscription_type_cell);

                categoryViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.colorFore));
            }
            // The first and last buttons show their outer placeholders; with one category, that
            // button shows both.
            if (position == 0) {
                categoryViewHolder.firstPlaceholder.setVisibility(View.VISIBLE);
            } else {
                categoryViewHolder.firstPlaceholder.setVisibility(View.GONE);

            }

            if (position == this.types.size() - 1) {
                categoryViewHolder.lastPlaceholder.setVisibility(View.VISIBLE);
            } else {
                categoryViewHolder.lastPlaceholder.setVisibility(View.GONE);
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;


            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscriptoin_type_button_cell, parent, false);
            return new CategoryViewHolder(itemView);

        }


        /**
         * Clicks are taken on the category_buttons container inside each cell.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            LinearLayout buttonsContainer;
            TextView titleView;
            View firstPlaceholder;
            View lastPlaceholder;


            public CategoryViewHolder(View view) {
                super(view);
                buttonsContainer = view.findViewById(R.id.category_buttons);
                titleView = view.findViewById(R.id.subscription_type_title);

                buttonsContainer.setOnClickListener(this);
                this.firstPlaceholder = view.findViewById(R.id.first_item_placeholder);
                this.lastPlaceholder = view.findViewById(R.id.last_item_placeholder);

            }

            @Override
            public void onClick(View view) {
                try {
                    int position = getAdapterPosition();
                    // Casts the clicked view's parent to RecyclerView; if this or any later step
                    // throws, the catch prints it and no callback runs.
                    RecyclerView recyclerView = (RecyclerView) view.getParent();


                    LogUtils.i("layoutManager.findLastCompletelyVisibleItemPosition() %s", layoutManager.findLastCompletelyVisibleItemPosition());
                    LogUtils.i("layoutManager.findFirstVisibleItemPosition() %s", layoutManager.findLastCompletelyVisibleItemPosition());
                    layoutManager.setMillisecondsPerInch(200);


                    // If the clicked button is at or past the last fully visible one, the strip
                    // scrolls to the next button, or stays on the clicked one when it is last;
                    // with 6 categories, clicking index 5 targets 5 itself.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() <= position) {
                        int toPosition = position + 1;
                        if (toPosition >= types.size()) {
                            toPosition = position;
                        }

                        recyclerView.smoothScrollToPosition(toPosition);
                    }
                    // Reads the layout manager again after the first scroll request. When the
                    // clicked button lies before the last fully visible one, the target is the
                    // previous button, but a result of 0 or less falls back to the clicked
                    // position, so clicking index 1 targets 1.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() > position) {
                        int toPosition = position - 1;
                        if (toPosition <= 0) {
                            toPosition = position;
                        }

                        recyclerView.smoothScrollToPosition(toPosition);
                    }
                    // Clears every other selected category and redraws only the rows that changed,
                    // so the clicked category is the only one selected once it is set below.
                    for (int i = 0; i < types.size(); i++) {
                        SubscriptionType type = types.get(i);
                        if (type.isSelected() && i != position) {
                            type.setSelected(false);
                            notifyItemChanged(i);
                        }
                    }


                    SubscriptionType type = types.get(position);
                    type.setSelected(true);
                    notifyItemChanged(position);

                    // The listener gets the same SubscriptionType object that is now marked
                    // selected.
                    getCallback().onClickCategory(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Only the whole cell listens for clicks; bottomView is looked up but given no listener here.
     */
    public class SubscriptionCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView imageView;
        TextView descriptionView;
        TextView subscribedCountView;
        LinearLayout bottomView;
        ImageView newIcon;

        public SubscriptionCellHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.subscription_title);
            imageView = view.findViewById(R.id.subscription_image);
            descriptionView = view.findViewById(R.id.subscription_description);
            subscribedCountView = view.findViewById(R.id.subscribedCount);
            bottomView = view.findViewById(R.id.bottom_view);
            newIcon = view.findViewById(R.id.iv_new);

            view.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            try {
                // When the holder is unbound, getAdapterPosition returns NO_POSITION (-1),
                // items.get throws, and the catch prints it instead of calling the listener.
                int position = getAdapterPosition();
                LogUtils.i("subscription onclick %s", items.get(position));
                getCallback().onClickSubscription((Subscription) items.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

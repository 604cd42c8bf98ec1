/*
 * A full-width dialog at the bottom of the screen with chat, moments and cancel buttons. A share
 * button builds a web page message from the subscription passed to setSubscription and closes the
 * dialog. It then loads the subscription image through Glide and hands the message to
 * WXEntryActivity.initShareSend once that load succeeds or fails. setSubscription has to be called
 * before a button is tapped; otherwise the tap only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.wxapi.WXEntryActivity;
import com.zenreren.dislikecn.R;

/**
 * Bottom dialog that shares a subscription's page to a WeChat chat or to moments, the way
 * InviteFragment shares the invite link: a web page message with the subscription's image as
 * thumbnail (sent without one if the image can't be had).
 */
public class ShareDialogFragment extends DialogFragment {
    public static final String TAG = ShareDialogFragment.class.getSimpleName();
    private SubscriptionDetail subscription;

    public static ShareDialogFragment getInstance(Context context) {
        return new ShareDialogFragment();
    }

    public void setSubscription(SubscriptionDetail subscription) {
        this.subscription = subscription;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bottom gravity, a MATCH_PARENT width and a WRAP_CONTENT height below make the dialog a
        // full-width sheet at the foot of the screen, animated in with AnimBottom.
        Dialog dialog = new Dialog(requireActivity(), R.style.BottomDialog);
        dialog.setContentView(R.layout.dialog_fragment_share);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawableResource(R.drawable.bg_card_round_top_border);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The two share buttons run the same path and differ only in the type string they pass.
        dialog.findViewById(R.id.weixin_message).setOnClickListener(v -> share("img"));
        dialog.findViewById(R.id.weixin_moments).setOnClickListener(v -> share("moments"));
        dialog.findViewById(R.id.share_dialog_cancel).setOnClickListener(v -> dismiss());
        return dialog;
    }

    /** "moments" shares to moments, anything else to a chat (WXEntryActivity.initShareSend). */
    private void share(String shareType) {
        // Without a subscription there is nothing to share, so the tap only closes the dialog.
        if (subscription == null) {
            dismiss();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared page is identified by the subscription id, carried as its query parameter.
        webpage.webpageUrl = "https://app.example/subscription.html?subscriptionId=" + subscription.getSubscriptionId();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = subscription.getSubscriptionTitle();
        msg.description = subscription.getSubscriptionDescription();
        // The dialog is dismissed before the image loads, so the Glide request is tied to the
        // application context. A request tied to the fragment would be cleared with the fragment's
        // lifecycle, and the share would never be sent.
        dismiss();
        Glide.with(requireContext().getApplicationContext())
                .asBitmap()
                .load(ImageUrlUtils.clipPictureWithQiniuApi(subscription.getSubscriptionImageUrl(), "imageView2/1/w/100/h/100/q/75|imageslim"))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Whatever size was loaded, the thumbnail is scaled to 200 by 200 before
                        // being PNG-encoded into the message.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 200, 200, true);
                        msg.thumbData = ResourceUtils2.bmpToByteArray(thumbBmp, true);
                        WXEntryActivity.initShareSend(msg, shareType, DislikeApplication.wxApi);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // If the load fails, the message goes out without a thumbnail, so a
                        // missing image never stops the share.
                        WXEntryActivity.initShareSend(msg, shareType, DislikeApplication.wxApi);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}

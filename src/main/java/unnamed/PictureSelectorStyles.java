/*
 * Builds the picture picker's dark style from three colour resources and the picker's drawables
 * and strings. A title bar, bottom bar and main selection style are filled one by one and then
 * joined into the returned PictureSelectorStyle.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.zenreren.dislikecn.R;

/** The picture picker's looks: the dark style with numbered picks and a green send button. */
public final class PictureSelectorStyles {
    private PictureSelectorStyles() {
    }

    /**
     * Makes a new style on each call and reads the colours through the application context, so the
     * result does not depend on a live activity.
     */
    public static PictureSelectorStyle getWechatStyle() {
        // Black is the list background; grey and white mark the unpicked and picked states of the
        // bar texts.
        int black = ContextCompat.getColor(Utils.getApp(), R.color.ps_color_black);
        int grey = ContextCompat.getColor(Utils.getApp(), R.color.ps_color_grey);
        int white = ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white);

        // The title bar has no cancel button and keeps the album title, with its arrow, on the
        // left.
        TitleBarStyle title = new TitleBarStyle();
        title.setHideCancelButton(true);
        title.setAlbumTitleRelativeLeft(true);
        title.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        title.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        title.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        // The bottom bar shows the preview text in grey while nothing is picked and, once
        // something is picked, the counted preview text in white.
        BottomNavBarStyle bottom = new BottomNavBarStyle();
        bottom.setBottomPreviewNormalText(R.string.ps_preview);
        bottom.setBottomPreviewNormalTextColor(grey);
        bottom.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottom.setBottomPreviewSelectTextColor(white);
        // No pick-count tip is shown beside the complete button.
        bottom.setCompleteCountTips(false);

        // The main style numbers the picks in the grid, while preview shows a checkbox with a
        // strip of the picked images.
        SelectMainStyle main = new SelectMainStyle();
        main.setSelectNumberStyle(true);
        main.setPreviewSelectNumberStyle(false);
        main.setPreviewDisplaySelectGallery(true);
        main.setSelectBackground(R.drawable.ps_default_num_selector);
        main.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        main.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        main.setSelectNormalTextColor(grey);
        // The send button uses grey text on its normal background before any pick and switches to
        // the counted send text in white once something is picked.
        main.setSelectNormalText(R.string.ps_send);
        main.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        main.setSelectText(R.string.ps_send_num);
        main.setSelectTextColor(white);
        main.setMainListBackgroundColor(black);
        // The complete button goes in the top bar of the grid, and preview's select control in its
        // bottom bar.
        main.setCompleteSelectRelativeTop(true);
        main.setPreviewSelectRelativeBottom(true);

        PictureSelectorStyle style = new PictureSelectorStyle();
        style.setTitleBarStyle(title);
        style.setBottomBarStyle(bottom);
        style.setSelectMainStyle(main);
        return style;
    }
}

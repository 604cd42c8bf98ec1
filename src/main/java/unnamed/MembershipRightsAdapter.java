/*
 * Shows MembershipRight items as rows of the list_view_membership_rights_item layout, filling each
 * row's title, description and icon in BaseQuickAdapter's convert callback.
 */
package unnamed;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.dislikecn.R;

import java.util.List;

//会员权益列表适配器
public class MembershipRightsAdapter extends BaseQuickAdapter<MembershipRight, BaseViewHolder> {


    public MembershipRightsAdapter() {
        super(R.layout.list_view_membership_rights_item);
    }

    /**
     * Starts with the given list as the adapter's data; the no-argument constructor passes no
     * list.
     */
    public MembershipRightsAdapter(List<MembershipRight> list) {
        super(R.layout.list_view_membership_rights_item, list);
    }

    // 绑定权益的标题、描述和图标
    @Override
    protected void convert(BaseViewHolder helper, MembershipRight item) {
        // The icon is resolved by name on every bind, so getIcon has to hold a drawable resource
        // name.
        helper.setText(R.id.membership_rights_title, item.getTitle())
            .setText(R.id.membership_rights_desc, item.getDesc())
            .setImageResource(R.id.membership_rights_icon, ResourceUtils.getDrawableIdByName(item.getIcon()));
    }
}

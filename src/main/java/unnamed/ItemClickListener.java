package unnamed;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/** A row click of a BaseQuickAdapter list: BRVAH's {@link OnItemClickListener}. */
public interface ItemClickListener extends OnItemClickListener {
}

package unnamed;

/** A click on a view inside a BaseQuickAdapter row: BRVAH's OnItemChildClickListener. */
public interface OnItemChildClickListener
        extends com.chad.library.adapter.base.listener.OnItemChildClickListener {
}

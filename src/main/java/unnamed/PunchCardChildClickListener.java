package unnamed;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/** A click on a view inside a punch card: BRVAH's {@link OnItemChildClickListener}. */
public interface PunchCardChildClickListener extends OnItemChildClickListener {
}

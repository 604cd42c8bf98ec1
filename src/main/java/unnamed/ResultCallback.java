/*
 * Declares a cancel callback and an ArrayList result callback on top of OnResultCallbackListener.
 */
package unnamed;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public interface ResultCallback<T> extends OnResultCallbackListener<T> {
  void onCancel();
  void onResult(ArrayList<T> photos);
}

/*
 * Button handler for the missing-input warning shown by SubmitClickListener; a click simply
 * dismisses that warning dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SubmitClickListener submitClickListener;

    DismissClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Shows a full-screen popup whose layout comes from a view binding, and that popup dismisses
 * itself when its close button is tapped.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.R;
import app.databinding.PopupBinding;

public class ClosePopup extends PopupWindow {

    public ClosePopup(Activity context) {
        super(context);

        // setup popup view
        PopupBinding binding = PopupBinding.inflate(context.getLayoutInflater());
        binding.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(binding.getRoot());

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so key events such as Back keep going to the activity rather than to this
        // popup.
        setFocusable(false);
        setOutsideTouchable(true);
        // A background drawable is what lets outside touches dismiss a PopupWindow; being
        // transparent, it leaves the inflated layout's look unchanged.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setAnimationStyle(R.style.popupAnimation);
    }
}

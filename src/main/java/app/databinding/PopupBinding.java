/*
 * Binds the popup layout, whose only required child is the close button; the root must be a
 * FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

/**
 * View binding for layout popup, written in the form the view binding generator produces.
 */
public final class PopupBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button closeButton;

    private PopupBinding(@NonNull FrameLayout rootView, @NonNull Button closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so that the layout's own root comes back, then adds it to the
        // parent by hand when asked; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupBinding bind(@NonNull View rootView) {
        Button closeButton = rootView.findViewById(R.id.close_button);
        if (closeButton == null) {
            // If the close button is not found, binding stops here with its resource name in the
            // message, before the root is cast.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.close_button)));
        }
        return new PopupBinding((FrameLayout) rootView, closeButton);
    }
}

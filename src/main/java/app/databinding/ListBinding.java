/*
 * Binds the list layout: inflate builds the view tree, and bind looks up the close button,
 * recycler view, title and total views and keeps them as fields. The first view not found stops
 * binding with a NullPointerException that names its resource ID, and the root must be a
 * LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

/**
 * View binding for layout list, written in the form the view binding generator produces.
 */
public final class ListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView totalView;

    private ListBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleView, @NonNull TextView totalView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.totalView = totalView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so that inflate returns the layout's own root; the
        // parent only supplies layout parameters, and adding is done by hand, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up, so after a break it names the one that was not
        // found.
        int id;
        missingId: {
            id = R.id.close_button;
            Button closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.total_view;
            TextView totalView = rootView.findViewById(id);
            if (totalView == null) {
                break missingId;
            }
            // Reached only when all four lookups succeed; the cast throws if the root is not a
            // LinearLayout.
            return new ListBinding((LinearLayout) rootView, closeButton, recyclerView, titleView, totalView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Typed access to the views of the category fragment layout: inflate builds the view tree and bind
 * checks that the RecyclerView and the banner FrameLayout exist before wrapping them with the
 * LinearLayout root.
 */
package com.history.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.history.R;

/** View binding of layout/fragment_category.xml, in the form the view binding generator writes. */
public final class FragmentCategoryBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout bannerContainer;

    private FragmentCategoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.bannerContainer = bannerContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; when attachToParent is true it is added by hand,
        // so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryBinding bind(@NonNull View rootView) {
        // Each required id is checked in turn; the first missing one throws NullPointerException
        // naming its resource.
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        FrameLayout bannerContainer = rootView.findViewById(R.id.banner_container);
        if (bannerContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.banner_container));
        }
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new FragmentCategoryBinding((LinearLayout) rootView, recyclerView, bannerContainer);
    }
}

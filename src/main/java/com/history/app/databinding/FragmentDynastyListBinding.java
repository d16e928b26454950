/*
 * Typed access to the views of the dynasty list layout: inflate builds the tree, bind finds the
 * RecyclerView and the ImageView iv_top and fails fast if either is missing, and getRoot returns
 * the FrameLayout root.
 */
package com.history.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.history.R;

/** View binding of layout/fragment_dynasty_list.xml, in the form the view binding generator writes. */
public final class FragmentDynastyListBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView ivTop;

    /**
     * Private so every instance comes from bind, after both views were found.
     */
    private FragmentDynastyListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ImageView ivTop) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.ivTop = ivTop;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDynastyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDynastyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind always gets the layout's own root rather than the
        // parent; with attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_dynasty_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDynastyListBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        ImageView ivTop = rootView.findViewById(R.id.iv_top);
        if (ivTop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_top));
        }
        // A root that is not a FrameLayout makes this cast throw ClassCastException, after both
        // ids were already found.
        return new FragmentDynastyListBinding((FrameLayout) rootView, recyclerView, ivTop);
    }
}

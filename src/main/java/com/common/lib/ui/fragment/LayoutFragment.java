/*
 * Passes a layout id through BaseFragment to the androidx Fragment constructor, which inflates
 * that layout as the fragment's view.
 */
package com.common.lib.ui.fragment;

import com.common.lib.ui.base.BaseFragment;

/**
 * A fragment whose view is inflated from the given layout.
 */
public class LayoutFragment extends BaseFragment {

    public LayoutFragment(int layoutId) {
        super(layoutId);
    }
}

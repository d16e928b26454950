/*
 * Gives fragments the host BaseActivity's AdManager, so a fragment and its activity share one, or
 * else the manager from AdSdk.
 */
package com.common.lib.ui.base;

import androidx.fragment.app.Fragment;

import app.module.core.ads.AdManager;
import app.module.core.ads.AdSdk;

import com.draveto.module.smartapp.base.BaseActivity;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The host activity's ad manager, or a new one when the host is not a BaseActivity.
     */
    public AdManager getAdManager() {
        // A detached fragment has a null activity, which fails instanceof and so also falls back
        // to AdSdk.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getAdManager();
        }
        return AdSdk.getManager();
    }
}

/*
 * Hosts the shared common settings page as a child fragment inside settings_fragment and shows a
 * banner ad under it.
 */
package app.ui.category;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.common.lib.ui.fragment.LayoutFragment;
import com.common.lib.ui.settings.page.CommonSettingsFragment;
import com.lanbenia.history.R;

public class SettingsFragment extends LayoutFragment {

    public SettingsFragment() {
        super(R.layout.settings_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the child fragment manager restores the child it already had, so the
        // replace runs only on first creation.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.common_settings, CommonSettingsFragment.newInstance()).commit();
        }
        getAdManager().showBanner(view.findViewById(R.id.banner_container));
    }
}

/*
 * Shows dynasty categories as a vertical list in the fixed order of dynastyNames, with a button
 * that scrolls back to the top. onCreateView inflates the binding and then calls setupList, which
 * reads the list from the arguments, sorts it, wires the top button to onClick and attaches a
 * DynastyAdapter. The category name is stored in the arguments next to the list.
 */
package app.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.lib.ui.base.BaseFragment;
import com.history.app.databinding.FragmentDynastyListBinding;
import com.lanbenia.history.R;
import com.draveto.roomlibrary.entity.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DynastyListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments, so each instance keeps its own list, also when it is recreated.
     */
    public ArrayList<Category> categories;
    // 朝代的显示顺序
    public String[] dynastyNames = {
            "夏朝历史", "商朝历史", "周朝历史", "夏商周", "春秋战国", "秦朝历史",
            "汉朝历史", "三国历史", "晋朝历史", "南北朝", "隋朝历史", "唐朝历史",
            "五代十国", "宋朝历史", "元朝历史", "明朝历史", "清朝历史", "民国历史", "近代史"
    };
    public FragmentDynastyListBinding binding;

    /**
     * The name and the list go into the arguments.
     */
    public static DynastyListFragment newInstance(String categoryName, ArrayList<Category> categories) {
        Bundle args = new Bundle();
        args.putString("CATEGORY_NAME", categoryName);
        args.putSerializable("CATEGORIES", categories);
        DynastyListFragment fragment = new DynastyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    public final void setupList() {
        final List<String> names = Arrays.asList(dynastyNames);
        // requireArguments throws if the fragment has no arguments, so instances are expected to
        // come from newInstance.
        categories = (ArrayList<Category>) requireArguments().getSerializable("CATEGORIES");
        if (categories != null) {
            // "隋朝历史" has index 10 and "唐朝历史" index 11, so the Sui entry is placed before the Tang
            // entry.
            Collections.sort(categories, new Comparator<Category>() {
                @Override
                public int compare(Category o1, Category o2) {
                    // Names missing from dynastyNames get index -1 and sort before every listed
                    // name. The list passed in is sorted in place.
                    return Integer.compare(names.indexOf(o1.name), names.indexOf(o2.name));
                }
            });
        }
        binding.ivTop.setOnClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getActivity supplies the activity whose ViewModelProvider the adapter uses for its view
        // model.
        DynastyAdapter adapter = new DynastyAdapter(getActivity(), categories);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top) {
            // Scrolls with animation back to the first dynasty.
            binding.recyclerView.smoothScrollToPosition(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentDynastyListBinding.inflate(getLayoutInflater());
        setupList();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

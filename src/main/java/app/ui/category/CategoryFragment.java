/*
 * Shows the subcategories of one category as a three-column grid of name-and-icon tiles, with a
 * banner ad in the same layout. onCreateView inflates the binding, then calls initArguments before
 * setupRecycler, because the adapter is built from categories and the click handler uses
 * viewModel, both set by initArguments. onViewCreated picks the banner tag from categoryName once
 * the view exists. A tap posts the category name on the bus and passes it to the shared view
 * model, which opens or downloads its data.
 */
package app.ui.category;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.common.lib.ui.base.BaseFragment;
import com.history.app.Categories;
import com.history.app.base.BaseRecyclerAdapter;
import com.history.app.base.BaseViewHolder;
import com.history.app.base.CategoryIcons;
import com.history.app.databinding.FragmentCategoryBinding;
import app.viewmodel.history.DatabaseDownloadViewModel;
import com.lanbenia.history.R;
import com.draveto.roomlibrary.entity.Category;

import java.util.ArrayList;

public class CategoryFragment extends BaseFragment {

    public FragmentCategoryBinding binding;
    public DatabaseDownloadViewModel viewModel;
    public String categoryName;
    /**
     * Read from the arguments, so each instance keeps its own list, also when it is recreated.
     */
    public ArrayList<Category> categories;

    /**
     * The keys "CATEGORIES" and "CATEGORY_NAME" must match the ones initArguments reads back.
     */
    public static CategoryFragment newInstance(String categoryName, ArrayList<Category> secondCategories) {
        Bundle args = new Bundle();
        args.putSerializable("CATEGORIES", secondCategories);
        args.putString("CATEGORY_NAME", categoryName);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    public final void initArguments() {
        // A ViewModelProvider built on the activity gives every fragment of that activity the same
        // DatabaseDownloadViewModel, and with it the same loading dialog. It is fetched before the
        // null check, so it is set even when there are no arguments.
        viewModel = new ViewModelProvider(getActivity()).get(DatabaseDownloadViewModel.class);
        Bundle bundle = getArguments();
        if (bundle == null) return;
        categories = (ArrayList<Category>) bundle.getSerializable("CATEGORIES");
        // A missing name becomes "", which the equals checks in onViewCreated compare against.
        categoryName = bundle.getString("CATEGORY_NAME", "");
    }

    public final void setupRecycler() {
        // GridSpacingDecoration reads its span count from this manager, so the 3 here sets the
        // column layout the offsets are computed for.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        final BaseRecyclerAdapter<Category> adapter = new BaseRecyclerAdapter<Category>(getContext(),
                categories, R.layout.list_item_second_category) {

            @Override
            public void bindData(BaseViewHolder holder, Category data, int position) {
                String name = data.name;
                holder.setText(R.id.tv_name, name);
                // The icon map is keyed by the category's display name.
                String iconPath = CategoryIcons.getMap().get(name);
                // Items without an icon mapping get the layout's default image (none), also in a
                // holder recycled from another category.
                if (TextUtils.isEmpty(iconPath)) {
                    holder.setImage(R.id.iv_category, 0);
                    return;
                }
                holder.setImage(R.id.iv_category, ResourceUtils.getDrawableIdByName(iconPath));
            }
        };
        binding.recyclerView.setAdapter(adapter);

        // 设置条目间距
        int firstRowTopMargin = SizeUtils.dp2px(17.0F);
        int horizontalInsets = SizeUtils.dp2px(12.0F);
        // Added once per setupRecycler call, so the offsets are applied a single time.
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(firstRowTopMargin, horizontalInsets));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final RecyclerView recyclerView, final BaseViewHolder holder, final int position) {
                // The position comes from the clicked holder and is looked up again in the
                // adapter's data.
                Category category = adapter.getItem(position);
                if (category == null) return;
                // The bus event is posted before openOrDownload is called.
                BusUtils.post("BUS_TAG_UM_EVENT", category.name);
                viewModel.openOrDownload(getContext(), category.name);
            }
        });
    }

    /**
     * Sets outer margins per grid cell: the first column gets a left inset, the last column a
     * right inset, and the first row a larger top gap. With 3 spans, position 0 gets left and
     * firstRowTop, position 2 gets right and firstRowTop, and position 4 (middle column, second
     * row) gets only rowTop.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int firstRowTop, sideSpacing, rowTop;

        public GridSpacingDecoration(int firstRowTop, int horzInset) {
            this.firstRowTop = firstRowTop;
            this.sideSpacing = horzInset;
            // Every row after the first gets this fixed 6dp top gap.
            rowTop = SizeUtils.dp2px(6.0F);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            final int childAdapterPosition = parent.getChildAdapterPosition(view);
            // The cast needs the recycler to use a GridLayoutManager, as setupRecycler sets.
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            final int rest = childAdapterPosition % spanCount;
            if (rest == 0) {
                outRect.left = sideSpacing;
            }
            // Position p is in the last column when p + 1 is a multiple of the span count; for 3
            // spans that is 2, 5, 8.
            if ((childAdapterPosition + 1) % spanCount == 0) {
                outRect.right = sideSpacing;
            }
            if (childAdapterPosition < spanCount) {
                outRect.top = firstRowTop;
            } else {
                outRect.top = rowTop;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and not attached to the container; the
        // fragment adds the returned root.
        binding = FragmentCategoryBinding.inflate(getLayoutInflater());
        initArguments();
        setupRecycler();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String bannerTag = "";
        // Only entries 1 to 3 of Categories.NAMES get a banner tag; any other name keeps the empty
        // tag, which is still passed to loadBanner.
        if (categoryName.equals(Categories.NAMES[1])) {
            bannerTag = "ad_banner_baike";
        } else if (categoryName.equals(Categories.NAMES[2])) {
            bannerTag = "ad_banner_renwu";
        } else if (categoryName.equals(Categories.NAMES[3])) {
            bannerTag = "ad_banner_mishi";
        }

        getAdManager().loadBanner(bannerTag, binding.bannerContainer);
    }
}

/*
 * Lists dynasty categories as a vertical timeline whose items alternate between a right-hand and a
 * left-hand layout. getItemViewType chooses the layout from the position's parity after the base
 * adapter's empty and footer cases, and onCreateViewHolder inflates the right-hand layout itself,
 * leaving other types to the base adapter. bindData strips "历史" from the name, stacks longer names
 * one character per line in smaller text, hides the connector below the last item, and wires the
 * icon and the click that goes to the shared view model.
 */
package app.ui.category;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.history.app.base.BaseRecyclerAdapter;
import com.history.app.base.BaseViewHolder;
import com.history.app.base.CategoryIcons;
import app.viewmodel.history.DatabaseDownloadViewModel;
import com.lanbenia.history.R;
import com.draveto.roomlibrary.entity.Category;

import java.util.List;

public class DynastyAdapter extends BaseRecyclerAdapter<Category> {
    // 偶数位置的条目使用右侧布局
    public final int rightItemType = 100;
    public final DatabaseDownloadViewModel viewModel;

    public DynastyAdapter(FragmentActivity activity, List<Category> dataList) {
        super(activity, dataList, R.layout.list_item_dynasty_left);
        // Built on the activity, so this is the same view model instance the category fragments of
        // that activity use.
        viewModel = new ViewModelProvider(activity).get(DatabaseDownloadViewModel.class);
    }

    @Override
    public int getItemViewType(int position) {
        // Empty-view and footer cases are checked before parity so those rows keep their own
        // types.
        if (hasEmptyView() && getData().isEmpty()) {
            return 0;
        } else if (hasFooterView() && getItemCount() - 1 == position) {
            return 2;
        }
        // Position 0 uses the right-hand layout and position 1 the left-hand one given to the base
        // constructor, and so on in turn.
        if (position % 2 == 0) {
            return rightItemType;
        } else {
            return 1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == rightItemType) {
            View view = inflater.inflate(R.layout.list_item_dynasty_right, parent, false);
            return BaseViewHolder.create(context, view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindData(BaseViewHolder holder, Category data, int position) {
        String originText = data.name;
        // Only the first "历史" is removed; "秦朝历史" becomes "秦朝", while "春秋战国" stays as it is.
        String text = originText.replaceFirst("历史", "").trim();
        int num = text.length();
        TextView nameTv = holder.getView(R.id.tv_name);
        // 超过两个字时逐字换行竖排，并按字数缩小字号
        if (num > 2) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < num; i++) {
                sb.append(text.charAt(i));
                if (i != num - 1) {
                    sb.append("\n");
                }
            }
            text = sb.toString();
            int size;
            if (num > 3) {
                size = R.dimen.dynasty_item_min_size;
            } else {
                size = R.dimen.dynasty_item_mid_size;
            }
            // getDimension returns pixels, so the unit is given as pixels to keep the value from
            // being scaled again.
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(size));
        } else {
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dynasty_item_max_size));
        }
        nameTv.setText(text);
        View bottomLink = holder.getView(R.id.v_bottom_link);
        // Compared with the data size, not getItemCount, so a footer row does not move which item
        // hides its connector.
        if (position == getData().size() - 1) {
            bottomLink.setVisibility(View.GONE);
        } else {
            bottomLink.setVisibility(View.VISIBLE);
        }

        // The icon lookup uses the full original name, not the stripped text.
        String iconPath = CategoryIcons.getMap().get(originText);
        // Without an icon mapping the item gets neither an image nor a click listener; those a
        // recycled holder had from another category are cleared.
        if (TextUtils.isEmpty(iconPath)) {
            holder.setImage(R.id.iv_category, 0);
            holder.setOnClickListener(R.id.card_dynasty, null);
            return;
        }

        holder.setImage(R.id.iv_category, ResourceUtils.getDrawableIdByName(iconPath));
        holder.setOnClickListener(R.id.card_dynasty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this holder was bound.
                Category category = getItem(position);
                if (category == null) return;
                BusUtils.post("BUS_TAG_UM_EVENT", category.name);
                viewModel.openOrDownload(context, category.name);
            }
        });
    }
}

package app.core.client.ui.pages.shop;

import app.R;

/**
 * The goods row's backgrounds: the chosen row and any other.
 */
public class DrawableIds {
    public static final int item_selected_bg_with_border = R.drawable.item_selected_bg_with_border;
    public static final int item_default_bg = R.drawable.item_default_bg;
}

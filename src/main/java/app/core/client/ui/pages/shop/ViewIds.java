package app.core.client.ui.pages.shop;

import app.R;

/**
 * The views of the goods row (layout item_goods).
 */
public class ViewIds {
    public static final int name = R.id.name;
    public static final int description = R.id.description;
    public static final int price = R.id.price;
    public static final int check_icon = R.id.check_icon;
}

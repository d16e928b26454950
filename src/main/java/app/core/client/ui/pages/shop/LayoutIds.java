package app.core.client.ui.pages.shop;

import app.R;

public class LayoutIds {
    public static final int item_goods = R.layout.item_goods;
}

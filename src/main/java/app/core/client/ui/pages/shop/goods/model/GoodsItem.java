/*
 * Plain mutable row data; the price is kept as text, not as a number.
 */
package app.core.client.ui.pages.shop.goods.model;

/**
 * One row of the goods list: what GoodsAdapter shows, and whether it is the chosen one.
 */
public class GoodsItem {
    public String name;
    public String description;
    public String price;
    public boolean selected;
}

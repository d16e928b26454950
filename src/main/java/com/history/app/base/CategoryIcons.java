/*
 * Fixed lookup table, filled once in a static block, from a second-category name to the name of
 * its icon drawable; keys must match category names exactly.
 */
package com.history.app.base;

import java.util.HashMap;
import java.util.Map;

/** Category name (second category) -> drawable resource name of its icon. */
public class CategoryIcons {

    private static final Map<String, String> MAP = new HashMap<>();

    static {
        MAP.put("唐朝历史", "ic_cat_tang");
        MAP.put("秦朝历史", "ic_cat_qin");
        MAP.put("明朝历史", "ic_cat_ming");
        MAP.put("三国历史", "ic_cat_sanguo");
        MAP.put("汉朝历史", "ic_cat_han");
        MAP.put("五代十国", "ic_cat_wudai");
        MAP.put("宋朝历史", "ic_cat_song");
        MAP.put("科举制度", "ic_cat_keju");
        MAP.put("古代官职", "ic_cat_guanzhi");
        MAP.put("传统节日", "ic_cat_jieri");
        MAP.put("古代兵器", "ic_cat_bingqi");
        MAP.put("帝王将相", "ic_cat_diwang");
        MAP.put("文人墨客", "ic_cat_wenren");
        MAP.put("巾帼英雄", "ic_cat_jinguo");
        MAP.put("宫廷秘史", "ic_cat_gongting");
        MAP.put("野史趣闻", "ic_cat_yeshi");
        MAP.put("未解之谜", "ic_cat_mi");
    }

    public static Map<String, String> getMap() {
        // Returns the shared map itself, not a copy, so a caller's put or remove changes it for
        // everyone; get gives null for a name not listed.
        return MAP;
    }
}

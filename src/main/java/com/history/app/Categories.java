/*
 * Five fixed titles indexed by tab position 0 to 4.
 */
package com.history.app;

/**
 * The home tabs' titles; tabs 0 to 3 are also the first categories of the data.
 */
public class Categories {
    public static final String[] NAMES = {"朝代", "百科", "人物", "秘史", "我的"};
}

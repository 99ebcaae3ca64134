package com.valridex.oreservation.navigationdrawer;

/**
 * One drawer entry: the internal name that MainToolBar switches on, an icon and the shown label.
 */
public class DrawerItem {
    private String itemName;
    private int imgResID;
    private String title;

    public DrawerItem(String itemName, int imgResID, String title) {
        this.itemName = itemName;
        this.imgResID = imgResID;
        this.title = title;
    }

    public String getItemName() {
        return itemName;
    }

    public int getImgResID() {
        return imgResID;
    }

    public String getTitle() {
        return title;
    }
}

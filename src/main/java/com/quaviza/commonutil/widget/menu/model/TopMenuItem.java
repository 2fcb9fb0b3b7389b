package com.quaviza.commonutil.widget.menu.model;

/**
 * describe:右上角弹出菜单的一项。H5 通过 setNavBar 传入 JSON 数组
 * {@code [{"icon":"<base64>","title":"..","callback":"..","param":".."}]}; a tap calls the page's
 * {@code callback} with {@code param}. Native items may show a drawable instead ({@link #iconResId}).
 */
public class TopMenuItem {
    /** Icon picture as Base64 (PNG/JPEG bytes). */
    public String icon;
    /** Drawable id of the icon for native items; 0 when {@link #icon} is used. */
    public int iconResId;
    public String title;
    public String callback;
    public String param;

    public TopMenuItem(String icon, String title, String callback) {
        this.icon = icon;
        this.title = title;
        this.callback = callback;
    }

    public TopMenuItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }
}

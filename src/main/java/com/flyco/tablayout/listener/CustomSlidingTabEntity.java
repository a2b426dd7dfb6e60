/*
 * Describes one tab for a custom sliding tab layout: its title, a CUSTOM_TAB_TYPE, and one
 * resource id per type. Each create method sets the title, the id field that belongs to its type
 * and the matching type on this same instance, then returns it. This lets a tab be built as new
 * CustomSlidingTabEntity().createMidEntity(title, id). The id fields default to 0, and the create
 * methods never reset them.
 */
package com.flyco.tablayout.listener;

public class CustomSlidingTabEntity {
    private String title;
    /**
     * Picks which of the five id fields applies. It is null until a create method or
     * setCustomTabType sets it.
     */
    private CUSTOM_TAB_TYPE customTabType;
    private int tabBeginEndResId;//整个tab中最左边
    private int tabMidResId;//中间部分
    private int tabMidEndResId;//中间尾部
    private int tabMidConnEndResId;//中间最后
    private int tabOneEndResId;//占满整个

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CUSTOM_TAB_TYPE getCustomTabType() {
        return customTabType;
    }

    public void setCustomTabType(CUSTOM_TAB_TYPE customTabType) {
        this.customTabType = customTabType;
    }

    public int getTabBeginEndResId() {
        return tabBeginEndResId;
    }

    public void setTabBeginEndResId(int tabBeginEndResId) {
        this.tabBeginEndResId = tabBeginEndResId;
    }

    public int getTabMidResId() {
        return tabMidResId;
    }

    public void setTabMidResId(int tabMidResId) {
        this.tabMidResId = tabMidResId;
    }

    public int getTabMidEndResId() {
        return tabMidEndResId;
    }

    public void setTabMidEndResId(int tabMidEndResId) {
        this.tabMidEndResId = tabMidEndResId;
    }

    public int getTabMidConnEndResId() {
        return tabMidConnEndResId;
    }

    public void setTabMidConnEndResId(int tabMidConnEndResId) {
        this.tabMidConnEndResId = tabMidConnEndResId;
    }

    public int getTabOneEndResId() {
        return tabOneEndResId;
    }

    public void setTabOneEndResId(int tabOneEndResId) {
        this.tabOneEndResId = tabOneEndResId;
    }

    /**
     * Changes this object and returns it rather than building a new one. An id set by an earlier
     * create call stays, so calling createMidEntity and then createOneEndEntity leaves both ids
     * set, with type TAB_ONE_END.
     */
    public CustomSlidingTabEntity createOneEndEntity(String title, int tabOneEndResId) {
        this.title = title;
        this.tabOneEndResId = tabOneEndResId;
        this.customTabType = CUSTOM_TAB_TYPE.TAB_ONE_END;
        return this;
    }

    public CustomSlidingTabEntity createBeginEndEntity(String title, int tabBeginEndResId) {
        this.title = title;
        this.tabBeginEndResId = tabBeginEndResId;
        this.customTabType = CUSTOM_TAB_TYPE.TAB_BEGIN_END;
        return this;
    }

    /**
     * Fills only tabMidResId; the other four ids keep whatever they held before.
     */
    public CustomSlidingTabEntity createMidEntity(String title, int tabMidResId) {
        this.title = title;
        this.tabMidResId = tabMidResId;
        this.customTabType = CUSTOM_TAB_TYPE.TAB_MID;
        return this;
    }

    public CustomSlidingTabEntity createMidEndEntity(String title, int tabMidEndResId) {
        this.title = title;
        this.tabMidEndResId = tabMidEndResId;
        this.customTabType = CUSTOM_TAB_TYPE.TAB_MID_END;
        return this;
    }

    public CustomSlidingTabEntity createMidConnEndEntity(String title, int tabMidConnEndResId) {
        this.title = title;
        this.tabMidConnEndResId = tabMidConnEndResId;
        this.customTabType = CUSTOM_TAB_TYPE.TAB_MID_CONN_END;
        return this;
    }

    /**
     * Five values, each paired with one id field of the same name: for example TAB_MID_CONN_END
     * with tabMidConnEndResId and TAB_ONE_END with tabOneEndResId.
     */
    public enum CUSTOM_TAB_TYPE {
        TAB_BEGIN_END, TAB_MID, TAB_MID_END, TAB_MID_CONN_END, TAB_ONE_END
    }

}

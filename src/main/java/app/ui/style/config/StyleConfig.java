/*
 * Gathers the style values a UI element is drawn with: title, subtitle, positive, negative and
 * text colors, title and content sizes, gravity, an icon resource id, an attribute map and int
 * arrays for colors, offsets, margins and stops. Every field is public and mutable, so values can
 * be set through the accessors or written directly, and nothing checks or links them. Defaults are
 * applied per instance when it is constructed.
 */
package app.ui.style.config;

import android.graphics.Color;

import java.util.Map;

public class StyleConfig {
    /**
     * Only a getter exists, so this stays null unless the field is assigned directly; callers of
     * getAttributes must handle null.
     */
    public Map<String,String> attributes;
    public boolean selected = false;
    public boolean enabled = false;
    /**
     * Color.parseColor turns each six-digit hex string into an opaque ARGB int at construction, so
     * every new instance starts with these same colors.
     */
    public int titleColor = Color.parseColor("#383838");
    public int subtitleColor = Color.parseColor("#333333");
    public int positiveColor = Color.parseColor("#429C53");
    public int negativeColor = Color.parseColor("#BB1616");
    public int[] colors;
    public int[] offsets;
    public int textColor = Color.parseColor("#ffffff");
    /**
     * margins and stops have getters but no setters here, so they stay null unless the public
     * field is written.
     */
    public int[] margins;
    /**
     * Sizes are plain ints with no unit fixed here; 13 and 12 are only the starting values.
     */
    public int titleSize = 13;
    public int contentSize=12;
    public int[] stops;
    public int gravity = 0;
    // 默认图标资源 id
    public int iconRes = 2131165357;


    public int getIconRes() {
        return iconRes;
    }

    public int[] getStops() {
        return stops;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setGravity(int gravity){
        this.gravity = gravity;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public int getNegativeColor() {
        return negativeColor;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }


    public int[] getOffsets() {
        return offsets;
    }

    public void setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
    }






    public boolean isEnabled() {
        return enabled;
    }

    public int getTitleColor() {
        return titleColor;
    }



    public boolean isSelected() {
        return selected;
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;
    }

    public void setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
    }

    public int[] getMargins() {
        return margins;
    }


    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }








    /**
     * Keeps the caller's array itself, not a copy, so later edits to that array show up through
     * getColors.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }


    public void setDismissible(boolean dismissible){

    }


    public void setShadows(int[] shadows) {

    }





    public void setIconRes(int iconRes) {

        this.iconRes = iconRes;
    }

    public int[] getColors() {
        return colors;
    }

    public int getGravity() {
        return gravity;
    }

    public int getContentSize() {
        return contentSize;
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public int getPositiveColor() {
        return positiveColor;
    }



    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }


    public int getSubtitleColor() {
        return subtitleColor;
    }


    public int getTextColor() {
        return textColor;
    }


    public int getTextSize() {
        return titleSize;
    }







    public void setOffsets(int[] offsets) {
        this.offsets = offsets;
    }

    public void setVisible(boolean visible) {

    }




    public void setClickable(boolean clickable) {

    }
}

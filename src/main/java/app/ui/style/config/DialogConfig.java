/*
 * Holds a dialog's target type and its background gradient as a three-color array, read and
 * written through plain accessors.
 */
package app.ui.style.config;

public class DialogConfig {

    public int[] color;
    public int type;

    public int getType() {
        return this.type;
    }
//    目标类型
    public void setType(int type) {
        this.type = type;
    }
//    获取背景渐变颜色
    public int[] getColors() {
        return this.color;
    }
//    设置背景渐变颜色
    public void setColors(int startColor, int centerColor, int endColor) {
        // Replaces the array with a new one ordered start, center, end on each call; until the
        // first call getColors returns null.
        this.color = new int[]{startColor,centerColor,endColor};
    }
//    设置标题
    public void setTitle(String text){}
//    设置内容
    public void setMessage(String text){}

    public void setButtonText(String text){}
//    列表文本
    public void setItems(String[] items){}
}

/*
 * Serializable image or video record with path, name and size, a mode_type that
 * MediaLibraryScanner sets to 1 or 2, and a selection flag that starts false.
 */
package file.browser.media;

import java.io.Serializable;

public class SelectableFileInfo implements Serializable {
    public String path = null;//文件路径
    public String name  = null;//文件名

    public long size  = 0;//文件大小

    public int  mode_type;//文件类型
    public  boolean isSelect ;
    public  SelectableFileInfo(String path, String name, long size,int mode_type) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.mode_type=mode_type;
        isSelect = false;
    }
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getModeType() {
        return this.mode_type;
    }
    public long getSize() {
        return this.size;
    }
    public boolean isSelect(){
        return this.isSelect;
    }
    public String getPath(){
        return this.path;
    }

    /**
     * Leaves every field at its declared default: null strings, zero size and mode, and
     * unselected.
     */
    public SelectableFileInfo() {

    }
}

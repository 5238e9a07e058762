/*
 * Holds one audio file's name, path and byte size plus a selection flag, as filled from a media
 * query; it is serializable so a record can be passed whole between components.
 */
package file.browser.media;

import java.io.Serializable;

public class AudioFileInfo implements Serializable {
    public String name=null;//文件名

    public String path=null;//路径

    public  long size=0;//文件大小
    public  boolean isSelect ;

    public AudioFileInfo() {}

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public  String getName(){
        return this.name;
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
     * Argument order is name then path, the reverse of SelectableFileInfo's constructor.
     */
    public AudioFileInfo(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
        isSelect = false;
    }
}

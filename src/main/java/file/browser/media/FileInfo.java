/*
 * Serializable record of one document found by a media query, carrying its path, display name,
 * byte size and the numeric type code from FileTypeUtils.getType. Equality rests on the name
 * alone, and the repository's duplicate pass relies on that to merge entries.
 */
package file.browser.media;

import java.io.Serializable;

public class FileInfo implements Serializable {
    public String path;//文件路径
    public String name;//文件名

    public long size;//文件大小

    /**
     * Holds the 1 to 6 code returned by FileTypeUtils.getType.
     */
    public int mode_type;//文件类型

    public FileInfo() {}

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires an exact class match, so an instance of a subclass never equals a FileInfo.
        if (obj == null || FileInfo.class != obj.getClass()) return false;
        FileInfo that = (FileInfo) obj;
        // Two files with the same name in different folders compare equal, so a hash-based set
        // keeps only the first of them.
        return this.name.equals(that.name); // 仅比较名称
    }

    @Override
    public int hashCode() {
        return name.hashCode(); // 仅基于名称计算哈希码
    }
    @Override
    public String toString() {
        return "SSNZBXNJDSKVL{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", mode_type=" + mode_type +
                '}';
    }
    public int getModeType() {
        return this.mode_type;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public String getName() {
        return this.name;
    }

    public FileInfo(String path, String name, long size, int mode_type) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.mode_type = mode_type;
    }
}

/*
 * Plain holder for one indexed file's row. Its text fields start as empty strings and are filled
 * in by the index code.
 */
package app.cache;

/**
 * The columns every table of a volume's index database shares (images, others, documents, audios,
 * videos), keyed by fullPath. The DAOs read and write the fields directly and set the text ones
 * through their setters.
 */
public class FileEntry {
    /**
     * Text fields start as empty strings rather than null, so a row built without setters has no
     * null text.
     */
    public String fullPath = "";
    public String name = "";
    public String fileType = "";
    public String fileExtension = "";
    public String parentPath = "";
    public long modifiedDate;
    public long size;
    public boolean hidden;
    public boolean metaRequested;
    public boolean isDir;

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }
}

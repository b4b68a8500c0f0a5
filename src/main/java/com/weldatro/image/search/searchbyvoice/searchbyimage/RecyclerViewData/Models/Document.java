/*
 * Immutable record of one gallery file; GalleryButtonAdapter decodes the thumbnail from getPath
 * and builds the opened Uri from getFile, while the other five values are stored without getters.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.RecyclerViewData.Models;

import java.io.File;

/**
 * One image of the gallery, as GalleryShowActivity lists it.
 */
public class Document {
    private final String name;
    private final String extension;
    private final int type;
    private final File file;
    private final int size;
    private final String path;
    private final double date;

    /**
     * Values are kept as given, with no null or range checks.
     */
    public Document(String name, String extension, int type, File file, int size, String path, double date) {
        this.name = name;
        this.extension = extension;
        this.type = type;
        this.file = file;
        this.size = size;
        this.path = path;
        this.date = date;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }
}
